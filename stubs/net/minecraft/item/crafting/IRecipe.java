// Stand-in for Minecraft 1.7.10: crafting recipe.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Minecraft's also has getCraftingResult and getRecipeSize.
 */
public interface IRecipe {

    boolean func_77569_a(InventoryCrafting inventory, World world);

    ItemStack func_77571_b();

    default boolean matches(InventoryCrafting inventory, World world) {
        return func_77569_a(inventory, world);
    }

    default ItemStack getRecipeOutput() {
        return func_77571_b();
    }
}
