// Stand-in for TecTech: godforge recipe loader; molten module recipes are derived from blast furnace ones.
package tectech.loader.recipe;

import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import net.minecraftforge.fluids.FluidStack;

import tectech.recipe.TecTechRecipeMaps;

public class Godforge {

    public static void initMoltenModuleRecipes() {
        for (GTRecipe blast : RecipeMaps.blastFurnaceRecipes.getAllRecipes()) {
            if (blast.mOutputs == null || blast.mOutputs.length == 0) continue;
            ItemData data = GTOreDictUnificator.getAssociation(blast.mOutputs[0]);
            if (data == null || data.mMaterial == null
                || (data.mPrefix != OrePrefixes.ingotHot && data.mPrefix != OrePrefixes.ingot)) continue;
            FluidStack molten = data.mMaterial.mMaterial.getMolten(144L);
            if (molten == null) continue;
            GTRecipeBuilder.builder()
                .itemInputs(blast.mInputs)
                .fluidInputs(blast.mFluidInputs)
                .fluidOutputs(molten)
                .duration(blast.mDuration)
                .eut(blast.mEUt)
                .specialValue(blast.mSpecialValue)
                .addTo(TecTechRecipeMaps.godforgeMoltenRecipes);
        }
    }
}
