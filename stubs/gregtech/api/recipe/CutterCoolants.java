// Stand-in for GregTech 5U: the cutting saw's recipe emitter, one variant per coolant for a recipe that names none.
package gregtech.api.recipe;

import gregtech.api.enums.Materials;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

final class CutterCoolants {

    private CutterCoolants() {}

    /** Water takes 4 parts, distilled water 3 and lubricant 1, a part growing with the recipe's energy. */
    static List<GTRecipe> emit(GTRecipeBuilder builder) {
        List<GTRecipe> recipes = new ArrayList<>();
        builder.build().ifPresent(recipe -> {
            if (recipe.mFluidInputs.length > 0) {
                recipes.add(recipe);
                return;
            }
            int part = (int) Math.max(1, Math.min(250, (long) recipe.mDuration * recipe.mEUt / 320));
            for (FluidStack coolant : new FluidStack[] { new FluidStack(FluidRegistry.WATER, part * 4),
                GTModHandler.getDistilledWater(part * 3L), Materials.Lubricant.getFluid(part) }) {
                GTRecipe variant = recipe.copy();
                variant.mFluidInputs = new FluidStack[] { coolant };
                recipes.add(variant);
            }
        });
        return recipes;
    }
}
