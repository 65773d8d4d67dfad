// Stand-in for ModularUI 2: widget showing one item slot.
package com.cleanroommc.modularui.widgets.slot;

import com.cleanroommc.modularui.widget.Widget;

public class ItemSlot extends Widget<ItemSlot> {

    private ModularSlot slot;

    public ItemSlot slot(ModularSlot slot) {
        this.slot = slot;
        return this;
    }

    public ModularSlot getSlot() {
        return slot;
    }
}
