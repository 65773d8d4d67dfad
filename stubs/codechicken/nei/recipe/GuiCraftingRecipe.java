// Stand-in for NotEnoughItems: the screen of the recipes that make something, from every registered crafting handler that has some.
package codechicken.nei.recipe;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

public class GuiCraftingRecipe extends GuiRecipe<ICraftingHandler> {

    public static final ArrayList<ICraftingHandler> craftinghandlers = new ArrayList<>();

    private GuiCraftingRecipe(ArrayList<ICraftingHandler> handlers) {
        super(handlers);
    }

    public static boolean openRecipeGui(String outputId, Object... results) {
        ArrayList<ICraftingHandler> handlers = new ArrayList<>();
        for (ICraftingHandler registered : craftinghandlers) {
            ICraftingHandler handler = registered.getRecipeHandler(outputId, results);
            if (handler.numRecipes() > 0) handlers.add(handler);
        }
        if (handlers.isEmpty()) return false;
        Minecraft.func_71410_x().func_147108_a(new GuiCraftingRecipe(handlers));
        return true;
    }
}
