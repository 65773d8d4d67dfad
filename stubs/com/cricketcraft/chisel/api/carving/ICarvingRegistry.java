// Stand-in for Chisel: carving registry.
package com.cricketcraft.chisel.api.carving;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public interface ICarvingRegistry {

    ICarvingGroup getGroup(String name);

    void addVariation(String group, Block block, int meta, int order);

    List<ItemStack> getItemsForChiseling(ItemStack stack);
}
