// Stand-in for ModularUI 2: item slot backed by an item handler.
package com.cleanroommc.modularui.widgets.slot;

import com.cleanroommc.modularui.utils.item.IItemHandler;

public class ModularSlot {

    private final IItemHandler itemHandler;
    private final int index;
    private boolean singletonSlotGroup;

    public ModularSlot(IItemHandler itemHandler, int index) {
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    public ModularSlot singletonSlotGroup() {
        this.singletonSlotGroup = true;
        return this;
    }
}
