// Stand-in for NotEnoughItems: the screen of the recipes that use something, from every registered usage handler that has some.
package codechicken.nei.recipe;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

public class GuiUsageRecipe extends GuiRecipe<IUsageHandler> {

    public static final ArrayList<IUsageHandler> usagehandlers = new ArrayList<>();

    private GuiUsageRecipe(ArrayList<IUsageHandler> handlers) {
        super(handlers);
    }

    public static boolean openRecipeGui(String inputId, Object... ingredients) {
        ArrayList<IUsageHandler> handlers = new ArrayList<>();
        for (IUsageHandler registered : usagehandlers) {
            IUsageHandler handler = registered.getUsageAndCatalystHandler(inputId, ingredients);
            if (handler.numRecipes() > 0) handlers.add(handler);
        }
        if (handlers.isEmpty()) return false;
        Minecraft.func_71410_x().func_147108_a(new GuiUsageRecipe(handlers));
        return true;
    }
}
