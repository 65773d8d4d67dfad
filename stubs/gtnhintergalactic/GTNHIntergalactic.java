// Stand-in for GTNH Intergalactic's mod class: its space assembler recipe map and the recipes it adds there.
package gtnhintergalactic;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.recipe.RecipeMapBuilder;
import gregtech.api.util.GTModHandler;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

@Mod(modid = "gtnhintergalactic")
public class GTNHIntergalactic {

    public static final RecipeMap<RecipeMapBackend> spaceAssemblerRecipes = RecipeMapBuilder
        .of("gt.recipe.spaceAssembler").maxIO(16, 1, 8, 0).build();

    /** The Crafting Input Proxy, soldered with mutated living solder when GT++ provides it. */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        Fluid solder = FluidRegistry.getFluid("molten.mutatedlivingsolder");
        if (solder == null) solder = FluidRegistry.getFluid("molten.solderingalloy");
        GTValues.RA.stdBuilder()
            .itemInputs(ItemList.Hatch_CraftingInput_Bus_ME.get(1L), ae2("tile.BlockAdvancedCraftingUnit", 1, 0),
                ae2("item.ItemMultiMaterial", 8, 60), GTModHandler.getModItem("ae2fc", "fluid_part", 8, 7),
                ae2("tile.BlockWirelessConnector", 2, 0), ItemList.Sensor_UEV.get(1L), ItemList.EnergisedTesseract.get(1L))
            .itemOutputs(ItemList.Hatch_CraftingInput_Bus_Slave.get(1L))
            .fluidInputs(new FluidStack(solder, 2304), Materials.DimensionallyShiftedSuperfluid.getFluid(4000))
            .duration(300).eut(TierEU.RECIPE_UIV).addTo(spaceAssemblerRecipes);
    }

    private static ItemStack ae2(String name, int amount, int meta) {
        return GTModHandler.getModItem("appliedenergistics2", name, amount, meta);
    }
}
