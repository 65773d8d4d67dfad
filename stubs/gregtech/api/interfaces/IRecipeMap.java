// Stand-in for GregTech 5U: recipe map target.
package gregtech.api.interfaces;

import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.Collection;

public interface IRecipeMap {

    Collection<GTRecipe> doAdd(GTRecipeBuilder builder);
}
