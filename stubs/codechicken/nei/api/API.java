// Stand-in for NotEnoughItems: handler registration.
package codechicken.nei.api;

import codechicken.nei.recipe.GuiCraftingRecipe;
import codechicken.nei.recipe.GuiUsageRecipe;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

/**
 * Registered handlers go straight into the screens' lists.
 */
public class API {

    public static void registerRecipeHandler(ICraftingHandler handler) {
        GuiCraftingRecipe.craftinghandlers.add(handler);
    }

    public static void registerUsageHandler(IUsageHandler handler) {
        GuiUsageRecipe.usagehandlers.add(handler);
    }
}
