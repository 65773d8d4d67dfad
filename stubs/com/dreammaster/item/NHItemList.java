// Stand-in for the NH core mod: item list.
package com.dreammaster.item;

import net.minecraft.item.ItemStack;

public enum NHItemList {

    MicaInsulatorFoil,
    AluminoSilicateWool,
    RawNeutronium;

    private ItemStack mStack;

    public NHItemList set(ItemStack aStack) {
        mStack = aStack == null ? null : aStack.func_77946_l();
        return this;
    }

    public ItemStack get(long aAmount) {
        if (mStack == null) return null;
        ItemStack stack = mStack.func_77946_l();
        stack.field_77994_a = (int) aAmount;
        return stack;
    }

    public ItemStack get() {
        return get(1);
    }
}
