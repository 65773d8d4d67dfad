// Stand-in for GregTech 5U: recipe category.
package gregtech.api.recipe;

public final class RecipeCategory {

    public final String unlocalizedName;
    public final RecipeMap<?> recipeMap;

    public RecipeCategory(String unlocalizedName, RecipeMap<?> recipeMap) {
        this.unlocalizedName = unlocalizedName;
        this.recipeMap = recipeMap;
    }
}
