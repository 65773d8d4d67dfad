// Stand-in for Chisel: carving group.
package com.cricketcraft.chisel.api.carving;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface ICarvingGroup {

    String getName();

    List<ItemStack> getItems();
}
