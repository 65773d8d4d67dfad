// Stand-in for GoodGenerator: item list.
package goodgenerator.util;

import net.minecraft.item.ItemStack;

public enum ItemRefer {

    Coolant_Tower,
    Extreme_Heat_Exchanger,
    Compact_Fusion_MK1,
    Compact_Fusion_MK2,
    Compact_Fusion_MK3,
    Compact_Fusion_MK4,
    Compact_Fusion_MK5;

    private ItemStack mStack;

    public ItemRefer set(ItemStack aStack) {
        mStack = aStack == null ? null : aStack.func_77946_l();
        return this;
    }

    public ItemStack get(long aAmount) {
        if (mStack == null) return null;
        ItemStack stack = mStack.func_77946_l();
        stack.field_77994_a = (int) aAmount;
        return stack;
    }
}
