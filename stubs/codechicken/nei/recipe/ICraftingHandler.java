// Stand-in for NotEnoughItems: handler of the recipes that make something.
package codechicken.nei.recipe;

public interface ICraftingHandler extends IRecipeHandler {

    ICraftingHandler getRecipeHandler(String outputId, Object... results);
}
