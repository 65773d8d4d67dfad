// Stand-in for Enhanced Loot Bags: its NEI page, one loot group a page, each drop with its chance and amount as tooltip lines.
package eu.usrv.enhancedlootbags.integration.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.TemplateRecipeHandler;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

import eu.usrv.enhancedlootbags.EnhancedLootBags;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

public class LootBagRecipeHandler extends TemplateRecipeHandler {

    public class CachedLootGroup extends CachedRecipe {

        private final PositionedStack bag;
        private final Map<PositionedStack, List<String>> drops = new LinkedHashMap<>();

        CachedLootGroup(LootGroups.LootGroup group) {
            bag = new PositionedStack(
                new ItemStack(GameRegistry.findItem("enhancedlootbags", "lootbag"), 1, group.getGroupID()), 75, 4, false);
            for (LootGroups.LootGroup.Drop drop : group.getDrops()) {
                ItemStack stack = drop.getItemStack();
                if (stack == null) continue;
                List<String> lines = new ArrayList<>();
                lines.add("Chance: " + drop.getChance() * 100 / Math.max(1, group.getMaxWeight()) + "%");
                lines.add("Amount: " + (drop.getIsRandomAmount() ? "1-" : "") + drop.getAmount());
                drops.put(new PositionedStack(stack, 4 + drops.size() % 9 * 18, 26 + drops.size() / 9 * 18, false), lines);
            }
        }

        @Override
        public PositionedStack getResult() {
            return bag;
        }

        @Override
        public List<PositionedStack> getIngredients() {
            return new ArrayList<>(drops.keySet());
        }
    }

    @Override
    public String getRecipeName() {
        return "Loot Bags";
    }

    @Override
    public String getGuiTexture() {
        return "enhancedlootbags:textures/gui/nei_lootbag.png";
    }

    /** The groups that can drop the item. */
    @Override
    public void loadCraftingRecipes(ItemStack result) {
        for (LootGroups.LootGroup group : EnhancedLootBags.LootGroupHandler.getLootGroups().getLootTable())
            for (LootGroups.LootGroup.Drop drop : group.getDrops())
                if (same(drop.getItemStack(), result)) {
                    arecipes.add(new CachedLootGroup(group));
                    break;
                }
    }

    /** A loot bag shows its own group. */
    @Override
    public void loadUsageRecipes(ItemStack ingredient) {
        if (ingredient.func_77973_b() != GameRegistry.findItem("enhancedlootbags", "lootbag")) return;
        LootGroups.LootGroup group = EnhancedLootBags.LootGroupHandler.getGroupByID(ingredient.func_77960_j());
        if (group != null) arecipes.add(new CachedLootGroup(group));
    }

    /** A drop's tooltip gets its cached chance and amount lines. */
    @Override
    public List<String> handleItemTooltip(GuiRecipe<?> gui, ItemStack stack, List<String> currenttip, int recipe) {
        for (Map.Entry<PositionedStack, List<String>> drop : ((CachedLootGroup) arecipes.get(recipe)).drops.entrySet())
            if (same(drop.getKey().item, stack)) {
                currenttip.addAll(drop.getValue());
                break;
            }
        return currenttip;
    }

    private static boolean same(ItemStack first, ItemStack second) {
        return first != null && second != null && first.func_77973_b() == second.func_77973_b()
            && first.func_77960_j() == second.func_77960_j();
    }
}
