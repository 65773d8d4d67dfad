// Stand-in for GregTech 5U: hatch structure element builder.
package gregtech.api.util;

import gregtech.api.interfaces.IHatchElement;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;

import com.gtnewhorizon.structurelib.structure.AutoPlaceEnvironment;
import com.gtnewhorizon.structurelib.structure.IStructureElement;
import com.gtnewhorizon.structurelib.structure.StructureUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class HatchElementBuilder<T> {

    private final List<IHatchElement<? super T>> elements = new ArrayList<>();
    /**
     * Casing index and hint are stored but read nowhere here; GregTech passes the casing index to
     * each hatch adder and shows the hint block in spawnHint, which in this stub spawns nothing.
     */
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

    /** A machine tile there whose hatch one of the elements takes is added to the machine; else the fallbacks. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final IStructureElement<T> buildAndChain(IStructureElement<T>... fallbacks) {
        IStructureElement<T> hatch = new IStructureElement<>() {

            @Override
            public boolean check(T machine, World world, int x, int y, int z) {
                if (!(world.func_147438_o(x, y, z) instanceof IGregTechTileEntity tile)
                    || !(tile.getMetaTileEntity() instanceof MetaTileEntity meta)) return false;
                for (IHatchElement<? super T> element : elements) if (element.add(machine, meta)) return true;
                return false;
            }

            @Override
            public boolean spawnHint(T machine, World world, int x, int y, int z, ItemStack trigger) {
                return true;
            }

            @Override
            public boolean placeBlock(T machine, World world, int x, int y, int z, ItemStack trigger) {
                return false;
            }

            @Override
            public BlocksToPlace getBlocksToPlace(T machine, World world, int x, int y, int z, ItemStack trigger,
                AutoPlaceEnvironment env) {
                return BlocksToPlace.create();
            }

            @Override
            public PlaceResult survivalPlaceBlock(T machine, World world, int x, int y, int z, ItemStack trigger,
                AutoPlaceEnvironment env) {
                return PlaceResult.SKIP;
            }
        };
        IStructureElement<T>[] chain = Arrays.copyOf(new IStructureElement[] { hatch }, fallbacks.length + 1);
        System.arraycopy(fallbacks, 0, chain, 1, fallbacks.length);
        return StructureUtility.ofChain(chain);
    }
}
