// Stand-in for StructureLib: callback accepting a found block.
package com.gtnewhorizon.structurelib.structure;

import net.minecraft.block.Block;

@FunctionalInterface
public interface IBlockAdder<T> {

    boolean apply(T t, Block block, int meta);
}
