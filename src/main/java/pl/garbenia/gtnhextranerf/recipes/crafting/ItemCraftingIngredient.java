/*
 * Item-stack ingredient. The constructor rejects a null stack, a null func_77973_b, or a
 * field_77994_a of zero or less. Both probe and accept hand out func_77946_l of the stored stack.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import net.minecraft.item.ItemStack;

final class ItemCraftingIngredient implements CraftingIngredient {

    private final ItemStack stack;

    ItemCraftingIngredient(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null || stack.field_77994_a <= 0)
            throw new IllegalArgumentException("Expected a nonempty crafting ingredient");
        this.stack = stack.func_77946_l();
    }

    @Override
    public ItemStack probe() {
        return stack.func_77946_l();
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.item(stack.func_77946_l());
    }
}
