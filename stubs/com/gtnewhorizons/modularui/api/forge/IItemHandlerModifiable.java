// Stand-in for ModularUI 1: item inventory whose slots can be set.
package com.gtnewhorizons.modularui.api.forge;

import net.minecraft.item.ItemStack;

public interface IItemHandlerModifiable {

    int getSlots();

    ItemStack getStackInSlot(int slot);

    void setStackInSlot(int slot, ItemStack stack);
}
