// Stand-in for GT++: item list.
package gtPlusPlus.xmod.gregtech.api.enums;

import net.minecraft.item.ItemStack;

public enum GregtechItemList {

    FusionComputer_UV2,
    FusionComputer_UV3,
    Casing_Fusion_External,
    Casing_Fusion_External2,
    InfiniteMutationCatalyst;

    private ItemStack mStack;

    public GregtechItemList set(ItemStack aStack) {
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
