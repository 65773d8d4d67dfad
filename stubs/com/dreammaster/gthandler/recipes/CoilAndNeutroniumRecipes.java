// Stand-in for the NH core mod: its heating-coil, superconductor-coil and raw neutronium recipes.
package com.dreammaster.gthandler.recipes;

import static gregtech.api.enums.ItemList.*;

import com.dreammaster.item.NHItemList;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class CoilAndNeutroniumRecipes implements Runnable {

    /** Wire material, coil, insulation (mica foil, from Trinium on Naquarite foil), solder, ticks, EU/t. */
    private static final Object[][] COILS = {
        { Materials.Kanthal, Casing_Coil_Kanthal, 12, Materials.Cupronickel, 300, 120 },
        { Materials.Nichrome, Casing_Coil_Nichrome, 16, Materials.Kanthal, 400, 480 },
        { Materials.TPV, Casing_Coil_TungstenSteel, 20, Materials.Nichrome, 500, 1920 },
        { Materials.HSSG, Casing_Coil_HSSG, 24, Materials.TPV, 600, 7680 },
        { Materials.HSSS, Casing_Coil_HSSS, 28, Materials.HSSG, 700, 7680 },
        { Materials.Naquadah, Casing_Coil_Naquadah, 32, Materials.HSSS, 800, 30720 },
        { Materials.NaquadahAlloy, Casing_Coil_NaquadahAlloy, 36, Materials.Naquadah, 900, 30720 },
        { Materials.Trinium, Casing_Coil_Trinium, -8, Materials.NaquadahAlloy, 1000, 122880 },
        { Materials.ElectrumFlux, Casing_Coil_ElectrumFlux, -12, Materials.Trinium, 1100, 491520 },
        { Materials.DraconiumAwakened, Casing_Coil_AwakenedDraconium, -16, Materials.ElectrumFlux, 1200, 1966080 } };

    @Override
    public void run() {
        coil(Casing_Coil_Cupronickel, 100, 7, Materials.Tin.getMolten(288), wire(Materials.Cupronickel, 8),
            NHItemList.AluminoSilicateWool.get(12), GTUtility.getIntegratedCircuit(3));
        coil(Casing_Coil_Cupronickel, 200, 30, Materials.Tin.getMolten(144), wire(Materials.Cupronickel, 8),
            NHItemList.MicaInsulatorFoil.get(8), GTUtility.getIntegratedCircuit(3));
        for (Object[] c : COILS) {
            int foils = (Integer) c[2];
            coil((ItemList) c[1], (Integer) c[4], (Integer) c[5], ((Materials) c[3]).getMolten(144),
                wire((Materials) c[0], 8), foils > 0 ? NHItemList.MicaInsulatorFoil.get(foils)
                    : Naquarite_Universal_Insulator_Foil.get(-foils),
                GTUtility.getIntegratedCircuit(3));
        }
        coil(Casing_Coil_Superconductor, 1000, 9001, Materials.Trinium.getMolten(1440),
            wire(Materials.SuperconductorLuV, 64), NHItemList.MicaInsulatorFoil.get(48));
        coil(Casing_Coil_Superconductor, 1000, 9001, Materials.Trinium.getMolten(576),
            wire(Materials.SuperconductorZPM, 32), Naquarite_Universal_Insulator_Foil.get(4));
        GTRecipeBuilder neutronium = GTValues.RA.stdBuilder()
            .itemInputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Neutronium, 1L),
                GTUtility.getIntegratedCircuit(1))
            .itemOutputs(NHItemList.RawNeutronium.get())
            .fluidInputs(Materials.Helium.getPlasma(144))
            .duration(225)
            .eut(122880);
        neutronium.copy().addTo(RecipeMaps.mixerRecipes);
        neutronium.addTo(RecipeMaps.mixerNonCellRecipes);
    }

    private static ItemStack wire(Materials material, long amount) {
        return GTOreDictUnificator.get(OrePrefixes.wireGt02, material, amount);
    }

    private static void coil(ItemList coil, int ticks, long eut, FluidStack solder, ItemStack... inputs) {
        GTValues.RA.stdBuilder()
            .itemInputs(inputs)
            .itemOutputs(coil.get(1))
            .fluidInputs(solder)
            .duration(ticks)
            .eut(eut)
            .addTo(RecipeMaps.assemblerRecipes);
    }
}
