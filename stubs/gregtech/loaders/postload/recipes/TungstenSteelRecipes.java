// Stand-in for GregTech 5U and GT++: tungstensteel recipes (mixers, blast furnace, Quantum Force Transformer).
package gregtech.loaders.postload.recipes;

import static gregtech.api.enums.Materials.*;
import static gregtech.api.enums.OrePrefixes.*;
import static gregtech.api.recipe.RecipeMaps.*;

import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

import gtPlusPlus.api.recipe.GTPPRecipeMaps;

import net.minecraft.item.ItemStack;

public class TungstenSteelRecipes implements Runnable {

    @Override
    public void run() {
        // Steel and tungsten dust mix into tungstensteel dust.
        for (RecipeMap<?> mixer : new RecipeMap<?>[] { mixerRecipes, mixerNonCellRecipes })
            GTRecipeBuilder.builder().itemInputs(ore(dust, Steel, 1), ore(dust, Tungsten, 1), GTUtility.getIntegratedCircuit(1))
                .itemOutputs(ore(dust, TungstenSteel, 2)).duration(200).eut(TierEU.RECIPE_HV).addTo(mixer);
        // The dust melts into a hot ingot: without gas, or faster under each inert gas (two amounts).
        blast(1).duration(5000).addTo(blastFurnaceRecipes);
        for (Materials gas : new Materials[] { Nitrogen, Helium, Argon, Radon }) {
            blast(11).fluidInputs(gas.getGas(1000)).duration(4000).addTo(blastFurnaceRecipes);
            blast(12).fluidInputs(gas.getGas(2000)).duration(3400).addTo(blastFurnaceRecipes);
        }
        // The Quantum Force Transformer makes tungstensteel dust among its other products.
        if (Mods.GTPlusPlus.isModLoaded()) {
            GTRecipeBuilder.builder().itemInputs(Lead.getDust(16), Bauxite.getDust(32), Tungstate.getDust(16))
                .itemOutputs(ore(dust, TungstenSteel, 64), ore(dust, Titanium, 64), ore(dust, Aluminium, 64))
                .duration(400).eut(TierEU.RECIPE_UV).addTo(GTPPRecipeMaps.quantumForceTransformerRecipes);
            GTRecipeBuilder.builder().itemInputs(Rutile.getDust(32), Scheelite.getDust(16), Ilmenite.getDust(16))
                .itemOutputs(ore(dust, TungstenSteel, 64), ore(dust, Titanium, 64), ore(dust, Iron, 64))
                .duration(400).eut(TierEU.RECIPE_UV).addTo(GTPPRecipeMaps.quantumForceTransformerRecipes);
        }
    }

    private static GTRecipeBuilder blast(int circuit) {
        return GTRecipeBuilder.builder().itemInputs(ore(dust, TungstenSteel, 1), GTUtility.getIntegratedCircuit(circuit))
            .itemOutputs(ore(ingotHot, TungstenSteel, 1)).eut(TierEU.RECIPE_EV).specialValue(3000);
    }

    private static ItemStack ore(OrePrefixes prefix, Materials material, int amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }
}
