// Stand-in for bartworks: its bacterial vat, platinum-group distillation and Roquesit comb recipes.
package bartworks.system.material;

import static bartworks.system.material.WerkstoffLoader.*;

import bartworks.API.recipe.BartWorksRecipeMaps;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTUtility;
import gregtech.common.items.CombType;
import gregtech.loaders.misc.GTBees;

import net.minecraftforge.fluids.FluidStack;

public class BWRecipeLoader implements Runnable {

    /**
     * Only these few recipes are added; real bartworks adds far more.
     */
    @Override
    public void run() {
        // Raw bio medium from three waters, each culture fed with a little more sugar.
        FluidStack[] waters = { Materials.Water.getFluid(1000), Materials.Grade1PurifiedWater.getFluid(1000),
            Materials.Grade2PurifiedWater.getFluid(1000) };
        for (int i = 0; i < waters.length; i++) GTValues.RA.stdBuilder()
            .itemInputs(GTUtility.getIntegratedCircuit(i + 1), Materials.Calcium.getDust(i + 1))
            .fluidInputs(waters[i]).fluidOutputs(Materials.BioMediumRaw.getFluid(10L * (i + 1)))
            .duration(1200).eut(7680).specialValue(i + 1).addTo(BartWorksRecipeMaps.bacterialVatRecipes);
        GTValues.RA.stdBuilder().itemOutputs(Materials.Salt.getDust(6))
            .fluidInputs(HotRutheniumTetroxideSollution.getFluidOrGas(9000))
            .fluidOutputs(Materials.Water.getFluid(1800), RutheniumTetroxide.getFluidOrGas(7200))
            .duration(1500).eut(480).addTo(RecipeMaps.distillationTowerRecipes);
        if (Mods.Forestry.isModLoaded()) GTValues.RA.stdBuilder()
            .itemInputs(Roquesit.get(OrePrefixes.dust, 4), GTBees.combs.getStackForType(CombType.INDIUM, 4))
            .itemOutputs(Materials.Copper.getDust(1), Materials.Indium.getDust(3), Materials.Sulfur.getDust(2))
            .fluidInputs(Materials.PhthalicAcid.getFluid(90)).duration(64).eut(480)
            .addTo(RecipeMaps.multiblockChemicalReactorRecipes);
    }
}
