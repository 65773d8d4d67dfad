// Stand-in for GregTech 5U: wire and cable recipes registered per ore-dictionary entry.
package gregtech.loaders.oreprocessing;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

import net.minecraft.item.ItemStack;

public class ProcessingWire {

    public void registerOre(OrePrefixes aPrefix, Materials aMaterial, String aOreDictName, String aModName,
        ItemStack aStack) {
        if (aPrefix != OrePrefixes.wireGt01) return;
        ItemStack cable = GTOreDictUnificator.get(OrePrefixes.cableGt01, aMaterial, 1L);
        if (cable == null) return;
        ItemStack wire = aStack.func_77946_l();
        wire.field_77994_a = 1;
        GTRecipeBuilder.builder()
            .itemInputs(wire, GTUtility.getIntegratedCircuit(24))
            .itemOutputs(cable)
            .fluidInputs(Materials.Rubber.getMolten(144L))
            .duration(100)
            .eut(8)
            .addTo(RecipeMaps.assemblerRecipes);
    }
}
