// Stand-in for NotEnoughItems: handler listing usages of an ingredient.
package codechicken.nei.recipe;

public interface IUsageHandler extends IRecipeHandler {

    IUsageHandler getUsageHandler(String inputId, Object... ingredients);

    /** The handler a usage lookup asks: usages and the machines that use the ingredient as a catalyst. */
    default IUsageHandler getUsageAndCatalystHandler(String inputId, Object... ingredients) {
        return getUsageHandler(inputId, ingredients);
    }
}
