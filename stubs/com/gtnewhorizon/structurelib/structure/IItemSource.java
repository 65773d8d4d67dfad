// Stand-in for StructureLib: source of items for survival building.
package com.gtnewhorizon.structurelib.structure;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;

public interface IItemSource {

    ItemStack takeOne(Predicate<ItemStack> predicate, boolean simulate);

    boolean takeOne(ItemStack stack, boolean simulate);
}
