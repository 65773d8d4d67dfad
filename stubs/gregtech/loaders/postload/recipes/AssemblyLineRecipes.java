// Stand-in for GregTech 5U: assembly line recipe loader.
package gregtech.loaders.postload.recipes;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTRecipeConstants;

public class AssemblyLineRecipes implements Runnable {

    @Override
    public void run() {
        GTRecipeBuilder.builder()
            .itemInputs(
                ItemList.Casing_Coil_Superconductor.get(1L),
                GTOreDictUnificator.get(OrePrefixes.plateDense, Materials.Netherite, 1L))
            .itemOutputs(ItemList.FusionComputer_LuV.get(1L))
            .duration(1000)
            .eut(30720)
            .addTo(GTRecipeConstants.AssemblyLine);
    }
}
