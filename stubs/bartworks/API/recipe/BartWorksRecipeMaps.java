// Stand-in for bartworks: recipe maps.
package bartworks.API.recipe;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.recipe.RecipeMapBuilder;

public final class BartWorksRecipeMaps {

    /**
     * Six items, one fluid each way.
     */
    public static final RecipeMap<RecipeMapBackend> bacterialVatRecipes = RecipeMapBuilder
        .of("bartworks.recipe.bacterial_vat").maxIO(6, 0, 1, 1).build();
}
