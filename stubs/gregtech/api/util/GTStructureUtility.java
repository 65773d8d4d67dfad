// Stand-in for GregTech 5U: structure helpers.
package gregtech.api.util;

import com.gtnewhorizon.structurelib.structure.AutoPlaceEnvironment;
import com.gtnewhorizon.structurelib.structure.IStructureElement;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class GTStructureUtility {

    public static <T> HatchElementBuilder<T> buildHatchAdder(Class<T> type) {
        return new HatchElementBuilder<>();
    }

    /**
     * Any tiered glass: bartworks' borosilicate glass, meta m of tier m + 3 (HV up). Mixed glass counts at its
     * lowest tier.
     */
    public static <T> IStructureElement<T> chainAllGlasses(int notSet, BiConsumer<T, Integer> setter,
        Function<T, Integer> getter) {
        return new IStructureElement<>() {

            @Override
            public boolean check(T machine, World world, int x, int y, int z) {
                Block glass = GameRegistry.findBlock("bartworks", "BW_GlasBlocks");
                // GregTech accepts registered tiered glass from several mods and rejects mixed
                // tiers, while this stub takes a single bartworks block and keeps the lowest tier.
                if (glass == null || world.func_147439_a(x, y, z) != glass) return false;
                int tier = world.func_72805_g(x, y, z) + 3;
                int known = getter.apply(machine);
                setter.accept(machine, known == notSet ? tier : Math.min(known, tier));
                return true;
            }

            @Override
            public boolean spawnHint(T machine, World world, int x, int y, int z, ItemStack trigger) {
                return true;
            }

            @Override
            public boolean placeBlock(T machine, World world, int x, int y, int z, ItemStack trigger) {
                Block glass = GameRegistry.findBlock("bartworks", "BW_GlasBlocks");
                return glass != null && world.func_147465_d(x, y, z, glass, 0, 2);
            }

            @Override
            public BlocksToPlace getBlocksToPlace(T machine, World world, int x, int y, int z, ItemStack trigger,
                AutoPlaceEnvironment env) {
                // GregTech's tiered glass chain supports survival autoplace, while here both
                // survival methods throw.
                throw new UnsupportedOperationException("Automatic survival placement is not written");
            }

            @Override
            public PlaceResult survivalPlaceBlock(T machine, World world, int x, int y, int z, ItemStack trigger,
                AutoPlaceEnvironment env) {
                throw new UnsupportedOperationException("Automatic survival placement is not written");
            }
        };
    }
}
