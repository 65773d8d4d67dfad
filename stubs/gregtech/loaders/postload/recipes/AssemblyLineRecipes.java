// Stand-in for GregTech 5U: assembly line recipe loader.
package gregtech.loaders.postload.recipes;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTRecipeConstants;

public class AssemblyLineRecipes implements Runnable {

    /** The fusion computers: LuV researched from the superconductor coil, ZPM from the LuV computer. */
    @Override
    public void run() {
        ItemList[][] steps = { { ItemList.Casing_Coil_Superconductor, ItemList.FusionComputer_LuV },
            { ItemList.FusionComputer_LuV, ItemList.FusionComputer_ZPMV } };
        for (ItemList[] step : steps) GTRecipeBuilder.builder()
            .itemInputs(step[0].get(1L), GTOreDictUnificator.get(OrePrefixes.plateDense, Materials.Netherite, 1L))
            .metadata(GTRecipeConstants.RESEARCH_ITEM, step[0].get(1L))
            .itemOutputs(step[1].get(1L))
            .duration(1000)
            .eut(30720)
            .addTo(GTRecipeConstants.AssemblyLine);
    }
}
