// Stand-in for GregTech 5U: structure helpers.
package gregtech.api.util;

import com.gtnewhorizon.structurelib.structure.IStructureElement;
import com.gtnewhorizon.structurelib.structure.StructureUtility;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class GTStructureUtility {

    public static <T> HatchElementBuilder<T> buildHatchAdder(Class<T> type) {
        return new HatchElementBuilder<>();
    }

    @SuppressWarnings("unchecked")
    public static <T> IStructureElement<T> chainAllGlasses(int notSet, BiConsumer<T, Integer> setter,
        Function<T, Integer> getter) {
        return StructureUtility.ofChain();
    }
}
