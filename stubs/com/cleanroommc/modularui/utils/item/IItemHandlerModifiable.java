// Stand-in for ModularUI 2: item inventory whose slots can be set.
package com.cleanroommc.modularui.utils.item;

import net.minecraft.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {

    void setStackInSlot(int slot, ItemStack stack);
}
