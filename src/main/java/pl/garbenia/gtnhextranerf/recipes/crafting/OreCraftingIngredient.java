/*
 * OreDict-name ingredient. accept passes the raw name to the visitor, and probe resolves it with
 * GTOreDictUnificator.getFirstOre at amount 1.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

final class OreCraftingIngredient implements CraftingIngredient {

    private final String name;

    OreCraftingIngredient(String name) {
        // Empty and whitespace-only names are rejected; an accepted name is stored untrimmed.
        if (name == null || name.trim()
            .isEmpty()) throw new IllegalArgumentException("Expected an OreDict name");
        this.name = name;
    }

    @Override
    public ItemStack probe() {
        ItemStack stack = GTOreDictUnificator.getFirstOre(name, 1L);
        // An unresolved name fails only when probed, which makes the definition's probe() and
        // target() throw.
        if (stack == null) throw new RecipeValidationException("Could not resolve crafting ingredient " + name);
        return stack.func_77946_l();
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.ore(name);
    }
}
