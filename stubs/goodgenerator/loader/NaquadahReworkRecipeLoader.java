// Stand-in for GoodGenerator: its naquadah-line recipes and the indium and thorium-fuel comb processing it adds.
package goodgenerator.loader;

import static goodgenerator.items.GGMaterial.*;
import static gregtech.api.recipe.RecipeMaps.*;

import bartworks.system.material.Werkstoff;
import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.Loader;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;
import gregtech.common.items.CombType;
import gregtech.loaders.misc.GTBees;

public class NaquadahReworkRecipeLoader implements Runnable {

    @Override
    public void run() {
        // GoodGenerator's materials and several products are bartworks materials.
        if (!Loader.isModLoaded("bartworks")) return;
        GTValues.RA.stdBuilder().itemInputs(naquadahine.get(OrePrefixes.dust, 3), Materials.Carbon.getDust(1))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingotHot, Materials.Naquadah, 1))
            .fluidOutputs(Materials.CarbonDioxide.getGas(1000)).duration(40).eut(7680).specialValue(5000)
            .addTo(blastFurnaceRecipes);
        GTValues.RA.stdBuilder().itemInputs(enrichedNaquadahSulphate.get(OrePrefixes.dust, 11), Materials.Zinc.getDust(2))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingotHot, Materials.NaquadahEnriched, 1),
                WerkstoffLoader.ZincSulfate.get(OrePrefixes.dust, 12))
            .duration(100).eut(7680).specialValue(7500).addTo(blastFurnaceRecipes);
        GTValues.RA.stdBuilder().itemInputs(naquadriaSulphate.get(OrePrefixes.dust, 11), Materials.Magnesium.getDust(2))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingotHot, Materials.Naquadria, 1),
                magnesiumSulphate.get(OrePrefixes.dust, 12))
            .duration(100).eut(122880).specialValue(9100).addTo(blastFurnaceRecipes);
        GTRecipeBuilder reduction = GTValues.RA.stdBuilder()
            .itemInputs(naquadahine.get(OrePrefixes.dust, 3), Materials.Sodium.getDust(4))
            .itemOutputs(Materials.Naquadah.getDust(1), Materials.SodiumOxide.getDust(6)).duration(100).eut(1920);
        reduction.copy().addTo(chemicalReactorRecipes);
        reduction.addTo(multiblockChemicalReactorRecipes);
        electrolysis(enrichedNaquadahSulphate, Materials.NaquadahEnriched, 260);
        electrolysis(naquadriaSulphate, Materials.Naquadria, 300);
        if (!Mods.Forestry.isModLoaded()) return;
        GTValues.RA.stdBuilder()
            .itemInputs(indiumPhosphate.get(OrePrefixes.dust, 12), Materials.Calcium.getDust(3),
                GTBees.combs.getStackForType(CombType.INDIUM, 8), GTUtility.getIntegratedCircuit(2))
            .itemOutputs(Materials.Indium.getDust(6), Materials.TricalciumPhosphate.getDust(5))
            .duration(20).eut(30).addTo(multiblockChemicalReactorRecipes);
        GTRecipeBuilder thorium = GTValues.RA.stdBuilder()
            .itemInputs(GTBees.combs.getStackForType(CombType.INDIUM, 8), GTUtility.getIntegratedCircuit(2))
            .itemOutputs(WerkstoffLoader.Thorium232.get(OrePrefixes.dust, 64),
                WerkstoffLoader.Thorium232.get(OrePrefixes.dust, 16), Materials.Praseodymium.getDust(64),
                Materials.Praseodymium.getDust(32), Materials.Boron.getDust(2), Materials.Indium.getDust(12))
            .outputChances(10000, 8000, 10000, 8000, 3000, 5000)
            .fluidInputs(thoriumBasedLiquidFuelDepleted.getFluidOrGas(1000)).duration(1500).eut(960);
        thorium.copy().addTo(centrifugeRecipes);
        thorium.addTo(centrifugeNonCellRecipes);
    }

    private static void electrolysis(Werkstoff sulphate, Materials metal, int ticks) {
        GTRecipeBuilder builder = GTValues.RA.stdBuilder().itemInputs(sulphate.get(OrePrefixes.dust, 11))
            .itemOutputs(metal.getDust(1), Materials.Sulfur.getDust(2)).fluidOutputs(Materials.Oxygen.getGas(8000))
            .duration(ticks).eut(1920);
        builder.copy().addTo(electrolyzerRecipes);
        builder.addTo(electrolyzerNonCellRecipes);
    }
}
