// Stand-in for GregTech 5U: cutting saw recipes, registered without coolant so the map adds one variant per coolant.
package gregtech.loaders.postload.recipes;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;

public class CuttingSawRecipes implements Runnable {

    @Override
    public void run() {
        for (Materials material : new Materials[] { Materials.Iron, Materials.Steel }) {
            GTValues.RA.stdBuilder()
                .itemInputs(GTOreDictUnificator.get(OrePrefixes.stickLong, material, 1L))
                .itemOutputs(GTOreDictUnificator.get(OrePrefixes.stick, material, 2L))
                .duration(64)
                .eut(4)
                .addTo(RecipeMaps.cutterRecipes);
            GTValues.RA.stdBuilder()
                .itemInputs(GTOreDictUnificator.get(OrePrefixes.stick, material, 1L))
                .itemOutputs(GTOreDictUnificator.get(OrePrefixes.bolt, material, 4L))
                .duration(32)
                .eut(4)
                .addTo(RecipeMaps.cutterRecipes);
        }
    }
}
