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

    /**
     * A wire becomes its insulated cable: in the assembler with circuit 24 and molten rubber (144 L
     * per wire), styrene-butadiene rubber (108 L) or silicone rubber (72 L); a 1x wire also four at a
     * time with polyvinyl chloride dust in styrene-butadiene rubber and one at a time with small
     * polydimethylsiloxane dust in silicone rubber; and in the cable coater with molten rubber.
     */
    public void registerOre(OrePrefixes aPrefix, Materials aMaterial, String aOreDictName, String aModName,
        ItemStack aStack) {
        String gauge = aPrefix.name().substring("wireGt".length());
        int size = Integer.parseInt(gauge);
        ItemStack cable = GTOreDictUnificator.get(OrePrefixes.valueOf("cableGt" + gauge), aMaterial, 1L);
        if (cable == null) return;
        Materials[] rubbers = { Materials.Rubber, Materials.StyreneButadieneRubber, Materials.RubberSilicone };
        int[] litres = { 144, 108, 72 };
        for (int i = 0; i < rubbers.length; i++) GTRecipeBuilder.builder()
            .itemInputs(GTUtility.copyAmount(1, aStack), GTUtility.getIntegratedCircuit(24))
            .itemOutputs(cable)
            .fluidInputs(rubbers[i].getMolten((long) litres[i] * size))
            .duration(100)
            .eut(8)
            .addTo(RecipeMaps.assemblerRecipes);
        if (size == 1) {
            GTRecipeBuilder.builder()
                .itemInputs(GTUtility.copyAmount(4, aStack),
                    GTOreDictUnificator.get(OrePrefixes.dust, Materials.PolyvinylChloride, 1L))
                .itemOutputs(GTUtility.copyAmount(4, cable))
                .fluidInputs(Materials.StyreneButadieneRubber.getMolten(144L))
                .duration(200)
                .eut(8)
                .addTo(RecipeMaps.assemblerRecipes);
            GTRecipeBuilder.builder()
                .itemInputs(GTUtility.copyAmount(1, aStack),
                    GTOreDictUnificator.get(OrePrefixes.dustSmall, Materials.Polydimethylsiloxane, 1L))
                .itemOutputs(cable)
                .fluidInputs(Materials.RubberSilicone.getMolten(36L))
                .duration(100)
                .eut(8)
                .addTo(RecipeMaps.assemblerRecipes);
        }
        GTRecipeBuilder.builder()
            .itemInputs(GTUtility.copyAmount(1, aStack))
            .itemOutputs(cable)
            .fluidInputs(Materials.Rubber.getMolten(144L * size))
            .duration(100)
            .eut(8)
            .addTo(RecipeMaps.cableRecipes);
    }
}
