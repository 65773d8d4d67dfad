// Stand-in for NotEnoughItems: handler listing usages of an ingredient.
package codechicken.nei.recipe;

public interface IUsageHandler extends IRecipeHandler {}
