// Stand-in for GregTech 5U: hatch structure element builder.
package gregtech.api.util;

import gregtech.api.interfaces.IHatchElement;

import com.gtnewhorizon.structurelib.structure.IStructureElement;
import com.gtnewhorizon.structurelib.structure.StructureUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HatchElementBuilder<T> {

    private final List<IHatchElement<? super T>> elements = new ArrayList<>();
    private int casingIndex = -1;
    private int hint;

    @SafeVarargs
    public final HatchElementBuilder<T> atLeast(IHatchElement<? super T>... elements) {
        this.elements.addAll(Arrays.asList(elements));
        return this;
    }

    public HatchElementBuilder<T> casingIndex(int casingIndex) {
        this.casingIndex = casingIndex;
        return this;
    }

    public HatchElementBuilder<T> hint(int hint) {
        this.hint = hint;
        return this;
    }

    @SafeVarargs
    public final IStructureElement<T> buildAndChain(IStructureElement<T>... fallbacks) {
        return StructureUtility.ofChain(fallbacks);
    }
}
