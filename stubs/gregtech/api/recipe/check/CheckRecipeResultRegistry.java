// Stand-in for GregTech 5U: recipe check outcomes.
package gregtech.api.recipe.check;

public final class CheckRecipeResultRegistry {

    public static final CheckRecipeResult SUCCESSFUL = new SimpleCheckRecipeResult(true, "success");

    private CheckRecipeResultRegistry() {}
}
