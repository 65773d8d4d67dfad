// Stand-in for GregTech 5U: ore processing and blast furnace recipes (aluminium, ilmenite, ruby, steel).
package gregtech.loaders.postload.recipes;

import static gregtech.api.enums.Materials.*;
import static gregtech.api.enums.OrePrefixes.*;
import static gregtech.api.recipe.RecipeMaps.*;

import bartworks.system.material.WerkstoffLoader;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class MetallurgyRecipes implements Runnable {

    @Override
    public void run() {
        ilmeniteAndRuby();
        primitiveBlastFurnace();
        steel();
        aluminium(Materials.Aluminium.getDust(1), TierEU.RECIPE_HV, 2054);
        if (Mods.TinkerConstruct.isModLoaded())
            aluminium(GTModHandler.getModItem(Mods.TinkerConstruct.ID, "materials", 1, 12), TierEU.RECIPE_MV, 1300);
        ebf(1200, TierEU.RECIPE_MV, 2054).itemInputs(ore(dust, Aluminiumoxide, 10), ore(dust, Carbon, 3))
            .itemOutputs(ore(ingot, Aluminium, 4)).fluidOutputs(CarbonDioxide.getGas(3000)).addTo(blastFurnaceRecipes);
        ebf(1600, TierEU.RECIPE_MV, 963).itemInputs(ore(dust, Aluminiumoxide, 10), ore(dust, Cryolite, 5))
            .itemOutputs(ore(ingot, Aluminium, 4)).addTo(blastFurnaceRecipes);
        ebf(3200, TierEU.RECIPE_HV, 1700).itemInputs(ore(dust, Ilmenite, 5), ore(dust, Carbon, 1))
            .itemOutputs(ore(ingot, WroughtIron, 1), ore(dust, Rutile, 3)).fluidOutputs(CarbonMonoxide.getGas(1000))
            .addTo(blastFurnaceRecipes);
        ebf(800, TierEU.RECIPE_HV, 2140).itemInputs(ore(dust, Magnesium, 2), circuit(12))
            .itemOutputs(ore(ingotHot, Titanium, 1), ore(dust, Magnesiumchloride, 6))
            .fluidInputs(Titaniumtetrachloride.getFluid(1000)).addTo(blastFurnaceRecipes);
    }

    private static void ilmeniteAndRuby() {
        for (Object[] bath : new Object[][] { { crushedPurified, 3000 }, { crushed, 6000 } })
            GTValues.RA.stdBuilder().itemInputs(ore((OrePrefixes) bath[0], Ilmenite, 1))
                .itemOutputs(Rutile.getDust(2), IlmeniteSlag.getDust(1)).outputChances(10000, (int) bath[1])
                .fluidInputs(SulfuricAcid.getFluid(1000)).fluidOutputs(new FluidStack(ItemList.sGreenVitriol, 2000))
                .duration(420).eut(1000).addTo(chemicalBathRecipes);
        // A small and a bulk batch per ruby form dissolve in hydrochloric acid.
        for (OrePrefixes ruby : new OrePrefixes[] { crushed, crushedPurified, dustImpure, dustPure }) {
            both(GTValues.RA.stdBuilder().itemInputs(ore(ruby, Ruby, 1), ore(dustTiny, SodiumHydroxide, 1), circuit(1))
                .fluidInputs(HydrochloricAcid.getFluid(1000)).fluidOutputs(RubyJuice.getFluid(1000)).duration(40)
                .eut(TierEU.RECIPE_MV), mixerRecipes, mixerNonCellRecipes);
            both(GTValues.RA.stdBuilder().itemInputs(ore(ruby, Ruby, 9), ore(dust, SodiumHydroxide, 1), circuit(9))
                .fluidInputs(HydrochloricAcid.getFluid(9000)).fluidOutputs(RubyJuice.getFluid(9000)).duration(60)
                .eut(TierEU.RECIPE_HV), mixerRecipes, mixerNonCellRecipes);
        }
        both(GTValues.RA.stdBuilder().itemInputs(circuit(1))
            .itemOutputs(Aluminiumhydroxide.getDust(2), Chrome.getDust(1), Iron.getDust(1), Vanadium.getDust(1),
                Magnesium.getDust(1))
            .outputChances(10000, 5000, 300, 200, 200).fluidInputs(RubyJuice.getFluid(1000))
            .fluidOutputs(HydrochloricAcid.getFluid(1000)).duration(45).eut(100), centrifugeRecipes,
            centrifugeNonCellRecipes);
        both(GTValues.RA.stdBuilder().itemInputs(IlmeniteSlag.getDust(1))
            .itemOutputs(Iron.getDust(1), Niobium.getDust(1), Tantalum.getDust(1), Manganese.getDust(1),
                Magnesium.getDust(1))
            .outputChances(8000, 500, 2000, 5000, 6000).duration(40).eut(TierEU.RECIPE_MV), centrifugeRecipes,
            centrifugeNonCellRecipes);
    }

    /**
     * Steel from each iron form with each fuel, and bulk batches of nine from the first three forms;
     * coke (and the coke block for bulk) is one fuel among several.
     */
    private static void primitiveBlastFurnace() {
        Object[][] fuels = { { gem, Coke, 1 }, { gem, Coal, 2 }, { dust, Coal, 2 }, { gem, Charcoal, 2 },
            { dust, Charcoal, 2 }, { gem, Lignite, 3 }, { dust, Lignite, 3 } };
        Object[][] irons = { { ingot, Iron }, { dust, Iron }, { ingot, WroughtIron }, { dust, WroughtIron } };
        ItemStack cokeBlock = GTModHandler.getModItem("Railcraft", "cube", 1, 0);
        for (int source = 0; source < irons.length; source++) {
            for (Object[] fuel : fuels) pbf(irons[source], 1, fuel, 1);
            if (source == 3) continue;
            for (int fuel = 1; fuel < 6; fuel++) pbf(irons[source], 9, fuels[fuel], 9);
            if (cokeBlock != null) GTValues.RA.stdBuilder()
                .itemInputs(ore((OrePrefixes) irons[source][0], (Materials) irons[source][1], 9), cokeBlock)
                .itemOutputs(ore(ingot, Steel, 9)).duration(16200).eut(0).addTo(primitiveBlastRecipes);
        }
    }

    private static void pbf(Object[] iron, int amount, Object[] fuel, int batches) {
        GTValues.RA.stdBuilder()
            .itemInputs(ore((OrePrefixes) iron[0], (Materials) iron[1], amount),
                ore((OrePrefixes) fuel[0], (Materials) fuel[1], batches * (int) fuel[2]))
            .itemOutputs(ore(ingot, Steel, amount), ore(dustTiny, Ash, batches))
            .duration(1800L * amount).eut(0).addTo(primitiveBlastRecipes);
    }

    private static void steel() {
        Object carbon = new Object[] { dust.name() + AnyCarbon.mName, 1 };
        ebf(500, TierEU.RECIPE_MV, 1000).itemInputs(ore(dust, Iron, 1), circuit(11), carbon)
            .itemOutputs(ore(ingot, Steel, 1), Ash.getDust(1)).fluidInputs(Oxygen.getGas(1000))
            .fluidOutputs(CarbonDioxide.getGas(250)).addTo(blastFurnaceRecipes);
        ebf(100, TierEU.RECIPE_MV, 1000).itemInputs(ore(dust, CastIron, 1), circuit(11))
            .itemOutputs(ore(ingot, Steel, 1), Ash.getDust(1)).fluidInputs(Oxygen.getGas(1000))
            .addTo(blastFurnaceRecipes);
        ebf(3000, TierEU.RECIPE_EV, 2000).itemInputs(ore(dust, Iron, 50), circuit(2), carbon)
            .itemOutputs(ore(ingot, Steel, 50), Ash.getDust(1)).addTo(blastFurnaceRecipes);
        GTValues.RA.stdBuilder().itemInputs(Iron.getDust(1), Coal.getDust(1), circuit(11))
            .fluidInputs(Oxygen.getGas(1000)).fluidOutputs(Steel.getMolten(144)).duration(400).eut(TierEU.RECIPE_MV)
            .addTo(alloyBlastSmelterRecipes);
        GTValues.RA.stdBuilder().itemInputs(CastIron.getDust(1), circuit(11)).fluidInputs(Oxygen.getGas(1000))
            .fluidOutputs(Steel.getMolten(144)).duration(80).eut(TierEU.RECIPE_MV).addTo(alloyBlastSmelterRecipes);
    }

    /** Aluminium smelted plain (circuit 1) or under a gas (circuit 11); the alloy blast smelter takes 4/5. */
    private static void aluminium(ItemStack input, long eut, int heat) {
        // bartworks adds the variants under its noble gases.
        FluidStack[] gases = WerkstoffLoader.Neon == null
            ? new FluidStack[] { Nitrogen.getGas(1000), Helium.getGas(1000), Argon.getGas(850), Radon.getGas(700) }
            : new FluidStack[] { Nitrogen.getGas(1000), Helium.getGas(1000), Argon.getGas(850), Radon.getGas(700),
                WerkstoffLoader.Neon.getFluidOrGas(550), WerkstoffLoader.Krypton.getFluidOrGas(400),
                WerkstoffLoader.Xenon.getFluidOrGas(250), WerkstoffLoader.Oganesson.getFluidOrGas(100) };
        int[] durations = { 1200, 1080, 960, 840, 720, 600, 480, 360 };
        for (int i = -1; i < gases.length; i++) {
            FluidStack[] gas = i < 0 ? new FluidStack[0] : new FluidStack[] { gases[i] };
            int duration = i < 0 ? 1500 : durations[i];
            ebf(duration, eut, heat).itemInputs(input, circuit(i < 0 ? 1 : 11)).fluidInputs(gas)
                .itemOutputs(Aluminium.getIngots(1)).addTo(blastFurnaceRecipes);
            GTValues.RA.stdBuilder().itemInputs(input, circuit(i < 0 ? 1 : 11)).fluidInputs(gas)
                .fluidOutputs(Aluminium.getMolten(144)).duration(duration * 4 / 5).eut(eut)
                .addTo(alloyBlastSmelterRecipes);
        }
    }

    private static GTRecipeBuilder ebf(int duration, long eut, int heat) {
        return GTValues.RA.stdBuilder().duration(duration).eut(eut).metadata(GTRecipeConstants.COIL_HEAT, heat);
    }

    private static void both(GTRecipeBuilder builder, RecipeMap<?> first, RecipeMap<?> second) {
        builder.copy().addTo(first);
        builder.addTo(second);
    }

    private static ItemStack ore(OrePrefixes prefix, Materials material, long amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }

    private static ItemStack circuit(int config) {
        return GTUtility.getIntegratedCircuit(config);
    }
}
