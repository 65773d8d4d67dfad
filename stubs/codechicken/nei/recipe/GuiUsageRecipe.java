// Stand-in for NotEnoughItems: the screen of the recipes that use something, from every registered usage handler that has some.
package codechicken.nei.recipe;

import java.util.ArrayList;

public class GuiUsageRecipe extends GuiRecipe<IUsageHandler> {

    public static final ArrayList<IUsageHandler> usagehandlers = new ArrayList<>();

    private GuiUsageRecipe(ArrayList<IUsageHandler> handlers) {
        super(handlers);
    }

    public static boolean openRecipeGui(String inputId, Object... ingredients) {
        return open(usagehandlers, handler -> handler.getUsageAndCatalystHandler(inputId, ingredients), GuiUsageRecipe::new);
    }
}
