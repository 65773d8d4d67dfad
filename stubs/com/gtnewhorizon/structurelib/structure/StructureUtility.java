// Stand-in for StructureLib: factories of structure elements and shape helpers.
package com.gtnewhorizon.structurelib.structure;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public final class StructureUtility {

    private StructureUtility() {}

    public static String[][] transpose(String[][] shape) {
        if (shape.length == 0) return new String[0][];
        String[][] transposed = new String[shape[0].length][shape.length];
        for (int i = 0; i < shape.length; i++) {
            for (int j = 0; j < shape[i].length; j++) transposed[j][i] = shape[i][j];
        }
        return transposed;
    }

    public static <T> IStructureElement<T> ofBlock(Block block, int meta) {
        return new BlockElement<>(block, meta, false);
    }

    public static <T> IStructureElement<T> ofBlockAnyMeta(Block block) {
        return new BlockElement<>(block, 0, true);
    }

    @SafeVarargs
    public static <T> IStructureElement<T> ofChain(IStructureElement<T>... elements) {
        return new ChainElement<>(Arrays.asList(elements.clone()));
    }

    public static <T, E extends TileEntity> IStructureElement<T> ofSpecificTileAdder(BiPredicate<T, E> tileAdder,
        Class<E> tileClass, Block hintBlock, int hintMeta) {
        return new TileAdderElement<>(tileAdder, tileClass, hintBlock, hintMeta);
    }

    public static <T> IStructureElement<T> ofBlockAdder(IBlockAdder<T> blockAdder, Block hintBlock, int hintMeta) {
        return new BlockAdderElement<>(blockAdder, hintBlock, hintMeta);
    }

    /** Elements checked and placed in a world; automatic survival placement is not written. */
    private abstract static class HeldElement<T> implements IStructureElement<T> {

        /**
         * Spawns no hint and just reports success, where StructureLib's block elements show a hint
         * particle of their block at the spot.
         */
        @Override
        public boolean spawnHint(T t, World world, int x, int y, int z, ItemStack trigger) {
            return true;
        }

        @Override
        public BlocksToPlace getBlocksToPlace(T t, World world, int x, int y, int z, ItemStack trigger,
            AutoPlaceEnvironment env) {
            throw new UnsupportedOperationException("Automatic survival placement is not written");
        }

        @Override
        public PlaceResult survivalPlaceBlock(T t, World world, int x, int y, int z, ItemStack trigger,
            AutoPlaceEnvironment env) {
            throw new UnsupportedOperationException("Automatic survival placement is not written");
        }
    }

    private static final class BlockElement<T> extends HeldElement<T> {

        private final Block block;
        private final int meta;
        private final boolean anyMeta;

        BlockElement(Block block, int meta, boolean anyMeta) {
            this.block = block;
            this.meta = meta;
            this.anyMeta = anyMeta;
        }

        @Override
        public boolean check(T t, World world, int x, int y, int z) {
            return world.func_147439_a(x, y, z) == block && (anyMeta || world.func_72805_g(x, y, z) == meta);
        }

        @Override
        public boolean placeBlock(T t, World world, int x, int y, int z, ItemStack trigger) {
            return world.func_147465_d(x, y, z, block, meta, 2);
        }
    }

    private static final class ChainElement<T> extends HeldElement<T> {

        private final List<IStructureElement<T>> elements;

        ChainElement(List<IStructureElement<T>> elements) {
            this.elements = elements;
        }

        @Override
        public boolean check(T t, World world, int x, int y, int z) {
            for (IStructureElement<T> element : elements) if (element.check(t, world, x, y, z)) return true;
            return false;
        }

        @Override
        public boolean placeBlock(T t, World world, int x, int y, int z, ItemStack trigger) {
            for (IStructureElement<T> element : elements) if (element.placeBlock(t, world, x, y, z, trigger)) return true;
            return false;
        }
    }

    private static final class TileAdderElement<T, E extends TileEntity> extends HeldElement<T> {

        private final BiPredicate<T, E> tileAdder;
        private final Class<E> tileClass;
        private final Block hintBlock;
        private final int hintMeta;

        TileAdderElement(BiPredicate<T, E> tileAdder, Class<E> tileClass, Block hintBlock, int hintMeta) {
            this.tileAdder = tileAdder;
            this.tileClass = tileClass;
            this.hintBlock = hintBlock;
            this.hintMeta = hintMeta;
        }

        @Override
        public boolean check(T t, World world, int x, int y, int z) {
            TileEntity tile = world.func_147438_o(x, y, z);
            return tileClass.isInstance(tile) && tileAdder.test(t, tileClass.cast(tile));
        }

        @Override
        public boolean placeBlock(T t, World world, int x, int y, int z, ItemStack trigger) {
            return world.func_147465_d(x, y, z, hintBlock, hintMeta, 2);
        }
    }

    private static final class BlockAdderElement<T> extends HeldElement<T> {

        private final IBlockAdder<T> blockAdder;
        private final Block hintBlock;
        private final int hintMeta;

        BlockAdderElement(IBlockAdder<T> blockAdder, Block hintBlock, int hintMeta) {
            this.blockAdder = blockAdder;
            this.hintBlock = hintBlock;
            this.hintMeta = hintMeta;
        }

        @Override
        public boolean check(T t, World world, int x, int y, int z) {
            return blockAdder.apply(t, world.func_147439_a(x, y, z), world.func_72805_g(x, y, z));
        }

        @Override
        public boolean placeBlock(T t, World world, int x, int y, int z, ItemStack trigger) {
            return world.func_147465_d(x, y, z, hintBlock, hintMeta, 2);
        }
    }
}
