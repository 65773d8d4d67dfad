// Stand-in for GregTech 5U: processing recipes (boules, PCB factory, water purification, distillation, UU matter, indium combs).
package gregtech.loaders.postload.recipes;

import static gregtech.api.recipe.RecipeMaps.*;

import bartworks.system.material.Werkstoff;
import bartworks.system.material.WerkstoffLoader;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.metadata.PurificationPlantBaseChanceKey;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;
import gregtech.common.items.CombType;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;
import gregtech.loaders.misc.GTBees;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class ProcessingRecipes implements Runnable {

    @Override
    public void run() {
        boules();
        pcbFactory();
        purification();
        massFabrication();
        if (Mods.Forestry.isModLoaded()) indiumCombs();
    }

    /** Europium and Americium boules, one variant per protective gas (bartworks' noble gases when loaded). */
    private static void boules() {
        List<FluidStack> gases = new ArrayList<>(List.of(Materials.Nitrogen.getGas(8000),
            Materials.Helium.getGas(6400), Materials.Argon.getGas(4800), Materials.Radon.getGas(4000)));
        for (Werkstoff gas : new Werkstoff[] { WerkstoffLoader.Neon, WerkstoffLoader.Krypton, WerkstoffLoader.Xenon,
            WerkstoffLoader.Oganesson }) if (gas != null) gases.add(gas.getFluidOrGas(3200 - 400 * (gases.size() - 3)));
        int[] percent = { 100, 95, 90, 85, 80, 75, 75, 70 };
        for (int i = 0; i < gases.size(); i++) {
            boule(ItemList.Circuit_Silicon_Ingot4, gases.get(i), 7200 * percent[i] / 100, 7680, 6484,
                GTOreDictUnificator.get(OrePrefixes.block, Materials.SiliconSG, 32),
                GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Europium, 2), GTUtility.getIntegratedCircuit(2));
            boule(ItemList.Circuit_Silicon_Ingot5, gases.get(i), 9000 * percent[i] / 100, 30720, 9000,
                GTOreDictUnificator.get(OrePrefixes.block, Materials.SiliconSG, 64), ItemList.GalliumArsenideCrystal.get(4),
                GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Americium, 4), GTUtility.getIntegratedCircuit(3));
        }
    }

    private static void boule(ItemList boule, FluidStack gas, int ticks, int eut, int heat, ItemStack... inputs) {
        GTValues.RA.stdBuilder().itemInputs(inputs).itemOutputs(boule.get(1)).fluidInputs(gas).duration(ticks)
            .eut(eut).specialValue(heat).addTo(blastFurnaceRecipes);
    }

    /** Wetware boards at four tray sizes per factory tier, bio boards at three; both etched in sulfuric acid. */
    private static void pcbFactory() {
        for (int tier = 1; tier <= 3; tier++) {
            for (int size = 1; size <= 4; size++) board(ItemList.Circuit_Board_Wetware_Extreme, tier, size,
                Materials.Polybenzimidazole, 1966080);
            for (int size = 1; size <= 3; size++) board(ItemList.Circuit_Board_Bio_Ultra, tier, size,
                Materials.Neutronium, 7864320);
        }
    }

    private static void board(ItemList board, int tier, int size, Materials sheet, int eut) {
        GTValues.RA.stdBuilder()
            .itemInputs(GTOreDictUnificator.get(OrePrefixes.plate, sheet, 8L * size),
                GTOreDictUnificator.get(OrePrefixes.foil, Materials.Platinum, 16L * size))
            .itemOutputs(board.get(Math.min(64, 4L * size * tier)))
            .fluidInputs(Materials.SulfuricAcid.getFluid(500L * size), Materials.Grade1PurifiedWater.getFluid(250L * size))
            .duration(1200 / tier)
            .eut(eut)
            .addTo(pcbFactoryRecipes);
    }

    /** Ozonation grades by ozone and base success chance; flocculation waste is recycled in the tower. */
    private static void purification() {
        for (int grade = 1; grade <= 4; grade++) GTValues.RA.stdBuilder()
            .itemOutputs(Materials.Manganese.getDust(1), Materials.Iron.getDust(1), Materials.Sulfur.getDust(1))
            .outputChances(500, 500, 500)
            .fluidInputs(Materials.Grade1PurifiedWater.getFluid(1000), Materials.Ozone.getGas(64_000L << grade))
            .fluidOutputs(Materials.Grade2PurifiedWater.getFluid(900))
            .metadata(PurificationPlantBaseChanceKey.INSTANCE, 20.0F * grade)
            .duration(2400)
            .eut(30720)
            .addTo(purificationOzonationRecipes);
        GTValues.RA.stdBuilder()
            .itemOutputs(Materials.Aluminium.getDust(20))
            .fluidInputs(Materials.FlocculationWasteLiquid.getFluid(10_000))
            .fluidOutputs(Materials.Oxygen.getGas(30_000), Materials.HydrochloricAcid.getFluid(30_000))
            .duration(20)
            .eut(1920)
            .addTo(distillationTowerRecipes);
    }

    /**
     * The mass fabricator's NEI page (the plain page only while UU amplifier is optional), the
     * matter fabricator's modes (the catalyst mode lists amplifier at 0 L) and the CropsNH leaves.
     */
    private static void massFabrication() {
        FluidStack matter = Materials.UUMatter.getFluid(1);
        if (!MTEMassfabricator.sRequiresUUA)
            GTValues.RA.stdBuilder().fluidOutputs(matter).duration(3215).eut(256).fake().addTo(massFabFakeRecipes);
        GTValues.RA.stdBuilder().fluidInputs(Materials.UUAmplifier.getFluid(MTEMassfabricator.sUUAperUUM))
            .fluidOutputs(matter).duration(803).eut(256).fake().addTo(massFabFakeRecipes);
        for (int mode = 1; mode <= 3; mode++) {
            GTRecipeBuilder fab = GTValues.RA.stdBuilder().itemInputs(GTUtility.getIntegratedCircuit(mode))
                .fluidOutputs(matter.copy()).duration(mode == 1 ? 3200 : 800).eut(256);
            if (mode > 1) fab.fluidInputs(Materials.UUAmplifier.getFluid(mode == 2 ? 0 : 1));
            fab.addTo(multiblockMassFabricatorRecipes);
        }
        if (!Mods.CropsNH.isModLoaded()) return;
        for (int leaf : new int[] { 17, 23 }) GTValues.RA.stdBuilder()
            .itemInputs(GTModHandler.getModItem(Mods.CropsNH.ID, "materialLeaf", 1, leaf))
            .fluidOutputs(Materials.UUMatter.getFluid(4))
            .duration(128)
            .eut(4)
            .addTo(fluidExtractionRecipes);
    }

    private static void indiumCombs() {
        GTValues.RA.stdBuilder()
            .itemInputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminium, 36),
                GTBees.combs.getStackForType(CombType.INDIUM, 4), GTUtility.getIntegratedCircuit(3))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 3))
            .fluidInputs(new FluidStack(ItemList.sIndiumConcentrate, 72000))
            .fluidOutputs(new FluidStack(ItemList.sLeadZincSolution, 72000))
            .duration(450)
            .eut(480)
            .addTo(multiblockChemicalReactorRecipes);
        GTRecipeBuilder purified = GTValues.RA.stdBuilder()
            .itemInputs(GTOreDictUnificator.get(OrePrefixes.crushed, Materials.Indium, 4),
                GTBees.combs.getStackForType(CombType.INDIUM, 16))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.crushedPurified, Materials.Indium, 12))
            .fluidInputs(Materials.PhthalicAcid.getFluid(2688))
            .duration(288)
            .eut(7680);
        purified.copy().addTo(chemicalReactorRecipes);
        purified.addTo(multiblockChemicalReactorRecipes);
    }
}
