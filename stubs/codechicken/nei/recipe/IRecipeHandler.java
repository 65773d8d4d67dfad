// Stand-in for NotEnoughItems: a recipe handler as the recipe screen shows it.
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IRecipeHandler {

    String getRecipeName();

    int numRecipes();

    PositionedStack getResultStack(int recipe);

    List<PositionedStack> getIngredientStacks(int recipe);

    List<PositionedStack> getOtherStacks(int recipe);

    void drawBackground(int recipe);

    void drawForeground(int recipe);

    boolean mouseClicked(GuiRecipe<?> gui, int button, int recipe);

    /** The tooltip of a stack on the shown recipe, with what the handler adds. */
    List<String> handleItemTooltip(GuiRecipe<?> gui, ItemStack stack, List<String> currenttip, int recipe);
}
