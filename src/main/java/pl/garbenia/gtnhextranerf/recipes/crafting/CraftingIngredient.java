package pl.garbenia.gtnhextranerf.recipes.crafting;

import net.minecraft.item.ItemStack;

/** An immutable recipe ingredient definition, not particularly a live item stack. */
public interface CraftingIngredient {

    static CraftingIngredient item(ItemStack stack) {
        return new ItemCraftingIngredient(stack);
    }

    static CraftingIngredient ore(String name) {
        return new OreCraftingIngredient(name);
    }

    /**
     * Returns a concrete stack for one probe grid slot. An implementation may throw if it cannot
     * resolve one.
     */
    ItemStack probe();

    <T> T accept(Visitor<T> visitor);

    /**
     * Lets the factory turn each ingredient into a native recipe argument without instanceof
     * checks.
     */
    interface Visitor<T> {

        T item(ItemStack stack);

        T ore(String name);
    }
}
