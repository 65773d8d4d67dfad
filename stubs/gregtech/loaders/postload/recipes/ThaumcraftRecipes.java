// Stand-in for GregTech 5U: Thaumcraft recipe loader.
package gregtech.loaders.postload.recipes;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TCAspects;
import gregtech.api.util.GTOreDictUnificator;

import java.util.Collections;

public class ThaumcraftRecipes implements Runnable {

    @Override
    public void run() {
        if (GregTechAPI.sThaumcraftCompat == null) return;
        // Only one crucible recipe is added here, whereas GregTech's loader registers many
        // Thaumcraft recipes and research entries.
        GregTechAPI.sThaumcraftCompat.addCrucibleRecipe(
            "GT_IRON_TO_STEEL",
            OrePrefixes.nugget.get(Materials.Iron),
            GTOreDictUnificator.get(OrePrefixes.nugget, Materials.Steel, 1L),
            Collections.singletonList(new TCAspects.TC_AspectStack(TCAspects.ORDO, 1)));
    }
}
