// Stand-in for GT++: its recipe maps.
package gtPlusPlus.api.recipe;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.recipe.RecipeMapBuilder;

public final class GTPPRecipeMaps {

    public static final RecipeMap<RecipeMapBackend> quantumForceTransformerRecipes = RecipeMapBuilder
        .of("gt.recipe.quantumforcesmelter").maxIO(6, 6, 6, 6).build();
}
