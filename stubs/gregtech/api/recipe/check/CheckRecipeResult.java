// Stand-in for GregTech 5U: recipe check outcome.
package gregtech.api.recipe.check;

public interface CheckRecipeResult {

    String getID();

    boolean wasSuccessful();
}
