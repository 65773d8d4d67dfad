// Stand-in for GT++: its chemical plant solder and flotation-froth vacuum furnace recipes.
package gtPlusPlus.core.recipe;

import static gregtech.api.enums.Materials.*;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;
import gregtech.common.items.CombType;
import gregtech.loaders.misc.GTBees;

import gtPlusPlus.core.fluids.GTPPFluids;
import gtPlusPlus.core.material.MaterialMisc;
import gtPlusPlus.core.material.MaterialsElements;
import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Only three recipes are added here, while GT++'s loader adds a great many across its machines.
 */
public class RecipeLoaderGTPP implements Runnable {

    @Override
    public void run() {
        FluidStack cryotheum = FluidRegistry.getFluidStack("cryotheum", 4000);
        if (cryotheum != null) GTValues.RA.stdBuilder()
            .itemInputs(GregtechItemList.InfiniteMutationCatalyst.get(0), ItemList.Circuit_Chip_Biocell.get(64),
                ItemList.Gravistar.get(8), InfinityCatalyst.getDust(2))
            .fluidInputs(Tin.getPlasma(18000), Bismuth.getPlasma(18000), cryotheum)
            .fluidOutputs(MaterialMisc.MUTATED_LIVING_SOLDER.getFluidStack(40320))
            .metadata(GTRecipeConstants.CHEMPLANT_CASING_TIER, 7).duration(16000).eut(3_842_160L)
            .addTo(RecipeMaps.chemicalPlantRecipes);
        if (!Mods.Forestry.isModLoaded()) return;
        flotation(GTPPFluids.SphaleriteFlotationFroth, 30720, 5500, Zinc, 256,
            MaterialsElements.getInstance().GERMANIUM.getDust(15), Indium.getDust(64), Indium.getDust(64),
            Indium.getDust(64));
        flotation(GTPPFluids.ChalcopyriteFlotationFroth, 7680, 4500, Copper, 40, Cadmium.getDust(50),
            Indium.getDust(30));
    }

    /** Combs with froth give 180 dust of the base metal, 120 iron and the listed extras. */
    private static void flotation(Fluid froth, long eut, int heat, Materials metal, int combs, ItemStack... extras) {
        int stacks = (combs + 63) / 64;
        ItemStack[] inputs = new ItemStack[stacks + 1];
        for (int i = 0; i < stacks; i++) inputs[i] = GTBees.combs.getStackForType(CombType.INDIUM, Math.min(64, combs));
        inputs[stacks] = GTUtility.getIntegratedCircuit(2);
        ItemStack[] outputs = new ItemStack[5 + extras.length];
        outputs[0] = metal.getDust(64);
        outputs[1] = metal.getDust(64);
        outputs[2] = metal.getDust(52);
        outputs[3] = Iron.getDust(64);
        outputs[4] = Iron.getDust(56);
        System.arraycopy(extras, 0, outputs, 5, extras.length);
        GTValues.RA.stdBuilder().itemInputs(inputs).itemOutputs(outputs).fluidInputs(new FluidStack(froth, 4000))
            .fluidOutputs(new FluidStack(GTPPFluids.RedMud, 2000), Water.getFluid(2000)).duration(2400).eut(eut)
            .specialValue(heat).addTo(RecipeMaps.vacuumFurnaceRecipes);
    }
}
