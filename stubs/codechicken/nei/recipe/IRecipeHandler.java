// Stand-in for NotEnoughItems: a recipe handler as the recipe screen shows it.
package codechicken.nei.recipe;

public interface IRecipeHandler {

    String getRecipeName();

    int numRecipes();

    void drawBackground(int recipe);

    void drawForeground(int recipe);

    boolean mouseClicked(GuiRecipe<?> gui, int button, int recipe);
}
