// Stand-in for TecTech: recipe maps.
package tectech.recipe;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.recipe.RecipeMapBuilder;

public final class TecTechRecipeMaps {

    public static final RecipeMap<RecipeMapBackend> godforgeMoltenRecipes = RecipeMapBuilder
        .of("tectech.recipe.godforge_molten").maxIO(16, 0, 16, 1).build();
}
