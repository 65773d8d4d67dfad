// Stand-in for StructureLib: one element of a structure shape.
package com.gtnewhorizon.structurelib.structure;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IStructureElement<T> {

    boolean check(T t, World world, int x, int y, int z);

    boolean spawnHint(T t, World world, int x, int y, int z, ItemStack trigger);

    boolean placeBlock(T t, World world, int x, int y, int z, ItemStack trigger);

    BlocksToPlace getBlocksToPlace(T t, World world, int x, int y, int z, ItemStack trigger, AutoPlaceEnvironment env);

    PlaceResult survivalPlaceBlock(T t, World world, int x, int y, int z, ItemStack trigger,
        AutoPlaceEnvironment env);

    enum PlaceResult {
        SKIP,
        ACCEPT,
        REJECT
    }

    /**
     * Keeps the stacks but gives callers no getter, whereas StructureLib's BlocksToPlace lets them
     * read the stacks back.
     */
    final class BlocksToPlace {

        private final List<ItemStack> stacks;

        private BlocksToPlace(List<ItemStack> stacks) {
            this.stacks = stacks;
        }

        public static BlocksToPlace create(ItemStack... stacks) {
            return new BlocksToPlace(Arrays.asList(stacks.clone()));
        }
    }
}
