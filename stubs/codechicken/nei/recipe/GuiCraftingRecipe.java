// Stand-in for NotEnoughItems: the screen of the recipes that make something, from every registered crafting handler that has some.
package codechicken.nei.recipe;

import java.util.ArrayList;

public class GuiCraftingRecipe extends GuiRecipe<ICraftingHandler> {

    public static final ArrayList<ICraftingHandler> craftinghandlers = new ArrayList<>();

    private GuiCraftingRecipe(ArrayList<ICraftingHandler> handlers) {
        super(handlers);
    }

    public static boolean openRecipeGui(String outputId, Object... results) {
        return open(craftinghandlers, handler -> handler.getRecipeHandler(outputId, results), GuiCraftingRecipe::new);
    }
}
