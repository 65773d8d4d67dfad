// Stand-in for GregTech 5U and its add-ons (bartworks, GT++, gtnhlanth): chemistry, fusion and related recipes.
package gregtech.loaders.postload.recipes;

import static gregtech.api.enums.Materials.*;
import static gregtech.api.enums.OrePrefixes.*;
import static gregtech.api.recipe.RecipeMaps.*;

import bartworks.system.material.WerkstoffLoader;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;

import gtPlusPlus.core.material.MaterialsAlloy;
import gtPlusPlus.core.material.MaterialsElements;

import gtnhlanth.common.register.WerkstoffMaterialPool;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class ChemistryRecipes implements Runnable {

    @Override
    public void run() {
        both(b(175, TierEU.RECIPE_EV).itemInputs(ore(dust, Titanium, 3), ore(dust, Platinum, 3), ore(dust, Vanadium, 1),
            circuit(1)).itemOutputs(ore(dust, TPV, 7)), mixerRecipes, mixerNonCellRecipes);
        chemical(b(50, TierEU.RECIPE_HV).itemInputs(ore(dust, Aluminium, 4), circuit(1))
            .itemOutputs(ore(dustTiny, Indium, 1)).fluidInputs(new FluidStack(ItemList.sIndiumConcentrate, 8000))
            .fluidOutputs(new FluidStack(ItemList.sLeadZincSolution, 8000)));
        b(1500, TierEU.RECIPE_HV).itemInputs(ore(ingot, Plutonium, 64), ore(dust, Uranium, 1), circuit(8))
            .itemOutputs(ore(dust, Plutonium, 64)).fluidInputs(Air.getGas(8000)).fluidOutputs(Radon.getGas(800))
            .addTo(multiblockChemicalReactorRecipes);
        silicon();
        for (Object[] oil : new Object[][] { { OilLight, 3 }, { OilMedium, 6 }, { OilHeavy, 9 } })
            b(16, TierEU.RECIPE_LV).itemInputs(circuit(24)).fluidInputs(((Materials) oil[0]).getFluid(12))
                .fluidOutputs(Lubricant.getFluid((int) oil[1])).addTo(distilleryRecipes);
        fusion();
        b(1920, 384).itemInputs(ore(gem, NetherStar, 1)).itemOutputs(ItemList.QuantumStar.get(1))
            .fluidInputs(Radon.getGas(1250)).addTo(chemicalBathRecipes);
        b(80, TierEU.RECIPE_MV).itemInputs(ore(crushed, Lead, 1), circuit(17))
            .itemOutputs(Lead.getIngots(1), Tellurium.getNuggets(2)).metadata(GTRecipeConstants.COIL_HEAT, 722)
            .addTo(blastFurnaceRecipes);
        if (WerkstoffLoader.PTMetallicPowder != null) bartworks();
        if (MaterialsAlloy.STABALLOY != null) both(b(960, TierEU.RECIPE_HV).itemInputs(MaterialsAlloy.STABALLOY.getDust(10))
            .itemOutputs(MaterialsElements.getInstance().URANIUM238.getDust(9), MaterialsElements.getInstance().TITANIUM
                .getDust(1))
            .outputChances(10000, 10000), centrifugeRecipes, centrifugeNonCellRecipes);
        if (WerkstoffMaterialPool.DephosphatedSamariumConcentrate != null) samarium();
    }

    private static void silicon() {
        chemical(b(100, TierEU.RECIPE_LV).itemInputs(ore(dust, Sodium, 4), circuit(1))
            .itemOutputs(ore(dust, SiliconSG, 1), ore(dust, Salt, 8)).fluidInputs(SiliconTetrachloride.getFluid(1000)));
        b(300, TierEU.RECIPE_LV).itemInputs(ore(cell, Hydrogen, 2), circuit(1))
            .itemOutputs(ore(dust, SiliconSG, 1), ItemList.Cell_Empty.get(2)).fluidInputs(Trichlorosilane.getFluid(1000))
            .fluidOutputs(HydrochloricAcid.getFluid(3000)).addTo(chemicalReactorRecipes);
        b(300, TierEU.RECIPE_LV).itemInputs(ore(cell, Trichlorosilane, 1), circuit(1))
            .itemOutputs(ore(dust, SiliconSG, 1), ItemList.Cell_Empty.get(1)).fluidInputs(Hydrogen.getGas(2000))
            .fluidOutputs(HydrochloricAcid.getFluid(3000)).addTo(chemicalReactorRecipes);
        b(300, TierEU.RECIPE_LV).itemInputs(circuit(1)).itemOutputs(ore(dust, SiliconSG, 1))
            .fluidInputs(Trichlorosilane.getFluid(1000), Hydrogen.getGas(2000))
            .fluidOutputs(HydrochloricAcid.getFluid(3000)).addTo(multiblockChemicalReactorRecipes);
        // bartworks' zinc chloride dust (Werkstoff id 10052).
        Item bartworksDust = WerkstoffLoader.items.get(dust);
        if (bartworksDust != null) chemical(b(400, TierEU.RECIPE_LV).itemInputs(ore(dust, Zinc, 2), circuit(1))
            .itemOutputs(ore(dust, SiliconSG, 1), new ItemStack(bartworksDust, 6, 10052))
            .fluidInputs(SiliconTetrachloride.getFluid(1000)));
    }

    /** Each fusion recipe needs its ignition threshold (EU). */
    private static void fusion() {
        Object[][] recipes = { { Neodymium.getMolten(16), Hydrogen.getGas(48), Europium.getMolten(16), 32, 24 * 1024, 150 },
            { Neodymium.getMolten(32), Promethium.getMolten(16), Europium.getMolten(32), 8, 24 * 1024, 150 },
            { Lutetium.getMolten(16), Chrome.getMolten(16), Americium.getMolten(16), 96, 48 * 1024, 200 },
            { Lutetium.getMolten(32), Promethium.getMolten(16), Americium.getMolten(32), 24, 38764, 200 },
            { Plutonium241.getMolten(144), Hydrogen.getGas(2000), Americium.getPlasma(144), 64, 96 * 1024, 500 } };
        for (Object[] fusion : recipes)
            b((int) fusion[3], (int) fusion[4]).fluidInputs((FluidStack) fusion[0], (FluidStack) fusion[1])
                .fluidOutputs((FluidStack) fusion[2]).metadata(GTRecipeConstants.FUSION_THRESHOLD, 1000000L * (int) fusion[5])
                .addTo(fusionRecipes);
    }

    private static void bartworks() {
        both(b(11520, 20).itemInputs(ore(dust, Endstone, 36))
            .itemOutputs(ore(dust, Tungstate, 3), WerkstoffLoader.PTMetallicPowder.get(dust, 2), new ItemStack(Blocks.field_150354_m, 36))
            .outputChances(3750, 2500, 9000).fluidOutputs(Helium.getGas(4320)), centrifugeRecipes, centrifugeNonCellRecipes);
        b(200, TierEU.RECIPE_MV).itemInputs(WerkstoffLoader.PTSaltRefined.get(dust), circuit(1))
            .itemOutputs(WerkstoffLoader.PTMetallicPowder.get(dust)).fluidOutputs(Chlorine.getGas(87))
            .metadata(GTRecipeConstants.COIL_HEAT, 900).addTo(blastFurnaceRecipes);
        chemical(b(30, TierEU.RECIPE_LV).itemInputs(WerkstoffLoader.PTRawPowder.get(dust, 4), Calcium.getDust(1))
            .itemOutputs(Platinum.getDust(2), WerkstoffLoader.CalciumChloride.get(dust, 3)));
    }

    private static void samarium() {
        both(b(200, TierEU.RECIPE_EV).itemInputs(WerkstoffMaterialPool.DephosphatedSamariumConcentrate.get(dust, 6))
            .itemOutputs(Samarium.getDust(1), WerkstoffLoader.Thorianit.get(dust, 2)).outputChances(9000, 8000),
            centrifugeRecipes, centrifugeNonCellRecipes);
        for (int batch : new int[] { 1, 9 }) both(b(batch == 1 ? 20 : 40, batch == 1 ? TierEU.RECIPE_IV : TierEU.RECIPE_LuV)
            .itemInputs(WerkstoffMaterialPool.SamariumChlorideSodiumChlorideBlend.get(dust, 6 * batch), circuit(batch))
            .itemOutputs(Samarium.getDust(batch), Sodium.getDust(batch),
                WerkstoffMaterialPool.RarestEarthResidue.get(batch == 1 ? dustTiny : dust, 2))
            .fluidOutputs(Chlorine.getGas(4000L * batch)), electrolyzerRecipes, electrolyzerNonCellRecipes);
    }

    /** The large chemical reactor runs the chemical reactor's recipes too. */
    private static void chemical(GTRecipeBuilder builder) {
        both(builder, chemicalReactorRecipes, multiblockChemicalReactorRecipes);
    }

    private static void both(GTRecipeBuilder builder, RecipeMap<?> first, RecipeMap<?> second) {
        builder.copy().addTo(first);
        builder.addTo(second);
    }

    private static GTRecipeBuilder b(int duration, long eut) {
        return GTValues.RA.stdBuilder().duration(duration).eut(eut);
    }

    private static ItemStack ore(OrePrefixes prefix, Materials material, long amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }

    private static ItemStack circuit(int config) {
        return GTUtility.getIntegratedCircuit(config);
    }
}
