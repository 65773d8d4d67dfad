/*
 * Selects recipes that produce a given output and accept a given 3x3 probe grid. test first checks
 * the output via GTUtility.areStacksEqual, func_77960_j and field_77994_a, then the optional
 * recipe class. Only after those pass does it fill a fresh InventoryCrafting with the probe and
 * ask the recipe to match it. Probe and output are stored via func_77946_l when the target is
 * built.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import gregtech.api.util.GTUtility;

import java.util.function.Predicate;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

final class CraftingTarget implements Predicate<CraftingRecipe> {

    private final ItemStack[] probe;
    private final ItemStack output;
    private final CraftingRecipeType type;

    private CraftingTarget(ItemStack[] probe, ItemStack output, CraftingRecipeType type) {
        if (probe == null || probe.length != 9 || output == null)
            throw new IllegalArgumentException("A crafting target needs a 3x3 probe and an output");
        this.probe = new ItemStack[9];
        for (int i = 0; i < 9; i++) this.probe[i] = probe[i] == null ? null : probe[i].func_77946_l();
        this.output = output.func_77946_l();
        this.type = type;
    }

    static CraftingTarget matching(ItemStack[] probe, ItemStack output) {
        return new CraftingTarget(probe, output, null);
    }

    CraftingTarget ofType(CraftingRecipeType type) {
        return new CraftingTarget(probe, output, type);
    }

    @Override
    public boolean test(CraftingRecipe recipe) {
        ItemStack actual = recipe.output();
        // The amounts must match exactly: a recipe whose output amount was set to 2 fails a target
        // built with amount 1.
        if (actual == null || !GTUtility.areStacksEqual(actual, output, true)
            || actual.func_77960_j() != output.func_77960_j()
            || actual.field_77994_a != output.field_77994_a)
            return false;
        if (type != null && !type.matches(recipe)) return false;

        // The container exists only to own the inventory; its func_75145_c always answers false.
        InventoryCrafting inventory = new InventoryCrafting(new Container() {

            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        // Each call fills a new inventory with func_77946_l of the probe stacks.
        for (int i = 0; i < probe.length; i++) inventory.func_70299_a(i, probe[i] == null ? null : probe[i].func_77946_l());
        return recipe.matches(inventory);
    }
}
