// Stand-in for BetterQuesting: item stack with large size.
package betterquesting.api.utils;

import net.minecraft.item.ItemStack;

/**
 * Holds the count beside a one-item copy.
 */
public class BigItemStack {

    private final ItemStack baseStack;
    public int stackSize;

    public BigItemStack(ItemStack stack) {
        this.baseStack = stack.func_77946_l();
        this.stackSize = stack.field_77994_a;
        this.baseStack.field_77994_a = 1;
    }

    public ItemStack getBaseStack() {
        return baseStack;
    }
}
