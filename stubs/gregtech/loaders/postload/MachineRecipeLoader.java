// Stand-in for GregTech 5U's machine recipe loaders: the machine recipes GT and its add-ons register at postInit.
package gregtech.loaders.postload;

import static gregtech.api.recipe.RecipeMaps.*;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/** One method per mod or area; a mod's recipes are registered only when it is loaded. */
public class MachineRecipeLoader implements Runnable {

    @Override
    public void run() {
        slime();
        new gregtech.loaders.postload.recipes.AssemblyLineRecipes().run();
        if (Mods.TinkerConstruct.isModLoaded()) tinkersSlime();
        new gregtech.loaders.postload.recipes.MetallurgyRecipes().run();
        new gregtech.loaders.postload.recipes.TungstenSteelRecipes().run();
        new gregtech.loaders.postload.recipes.ChemistryRecipes().run();
        new gregtech.loaders.postload.recipes.CuttingSawRecipes().run();
        new gregtech.loaders.postload.recipes.ComponentRecipes().run();
        new gregtech.loaders.postload.recipes.ProcessingRecipes().run();
    }

    /** Slime balls give rubber; a slime ball glues a piston into a sticky piston. */
    private static void slime() {
        ItemStack slime = new ItemStack(Items.field_151123_aH);
        extractAndCentrifuge(slime);
        GTValues.RA.stdBuilder()
            .itemInputs(new ItemStack(Blocks.field_150331_J, 1, OreDictionary.WILDCARD_VALUE),
                new ItemStack(Items.field_151123_aH, 1, OreDictionary.WILDCARD_VALUE))
            .itemOutputs(new ItemStack(Blocks.field_150320_F))
            .duration(100)
            .eut(4)
            .addTo(assemblerRecipes);
    }

    /** Tinkers' slimy food, congealed slime, slime leaves and slimy soil. */
    private static void tinkersSlime() {
        extractAndCentrifuge(tinkers("strangeFood", 0));
        extractAndCentrifuge(tinkers("slime.gel", 0));
        extractAndCentrifuge(tinkers("slime.gel", 1));
        centrifuge(tinkers("slime.gel", 2));
        centrifuge(tinkers("CraftedSoil", 0));
        GTValues.RA.stdBuilder()
            .itemInputs(tinkers("slime.leaves", 0))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dustSmall, Materials.Rubber, 1))
            .duration(300)
            .eut(2)
            .addTo(extractorRecipes);
    }

    private static void extractAndCentrifuge(ItemStack input) {
        GTValues.RA.stdBuilder()
            .itemInputs(input)
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Rubber, 1))
            .duration(300)
            .eut(2)
            .addTo(extractorRecipes);
        centrifuge(input);
    }

    /** The large centrifuge runs the single-block centrifuge's recipes too. */
    private static void centrifuge(ItemStack input) {
        GTRecipeBuilder builder = GTValues.RA.stdBuilder()
            .itemInputs(input)
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Rubber, 1))
            .duration(250)
            .eut(5);
        builder.copy().addTo(centrifugeRecipes);
        builder.addTo(centrifugeNonCellRecipes);
    }

    private static ItemStack tinkers(String name, int meta) {
        return GTModHandler.getModItem(Mods.TinkerConstruct.ID, name, 1, meta);
    }
}
