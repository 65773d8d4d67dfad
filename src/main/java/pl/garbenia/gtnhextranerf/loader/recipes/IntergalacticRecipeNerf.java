/*
 * Patches the space assembler recipe that outputs the Crafting Input Proxy hatch, so that it
 * consumes a UQV sensor component from this mod instead of the UEV sensor. The single patch first
 * checks that the recipe map and a solder fluid exist. It then checks through requireExactlyOne
 * that one recipe outputs the proxy. Finally it matches that recipe by its full input, fluid,
 * duration and voltage description and swaps only the sensor stack.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.components.ComponentTier;
import pl.garbenia.gtnhextranerf.components.ComponentType;
import pl.garbenia.gtnhextranerf.loader.ComponentLoader;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeItems;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.machine.MachineRecipes;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

public final class IntergalacticRecipeNerf implements RecipeModule {

    /**
     * Key looked up in RecipeMap.ALL_RECIPE_MAPS. If no map is registered under it, the patch
     * throws instead of skipping.
     */
    private static final String SPACE_ASSEMBLER_MAP = "gt.recipe.spaceAssembler";

    @Override
    public void register(RecipeRegistry registry) {
        registry.register(
            AuditScope.MODIFY_CRAFTING_INPUT_PROXY_RECIPE,
            IntergalacticRecipeNerf::requireQuestionableSensor);
    }

    private static void requireQuestionableSensor(RecipeContext recipes) {
        RecipeMap<?> map = RecipeMap.ALL_RECIPE_MAPS.get(SPACE_ASSEMBLER_MAP);
        if (map == null) {
            throw new RecipeValidationException("Missing recipe map: " + SPACE_ASSEMBLER_MAP);
        }
        // Prefers mutated living solder and falls back to soldering alloy. The chosen fluid goes
        // into the match at 2304 units, and if neither fluid is registered the patch throws.
        Fluid solder = FluidRegistry.getFluid("molten.mutatedlivingsolder");
        if (solder == null) {
            solder = FluidRegistry.getFluid("molten.solderingalloy");
        }
        if (solder == null) {
            throw new RecipeValidationException("Missing Crafting Input Proxy solder fluid");
        }
        ItemStack proxy = ItemList.Hatch_CraftingInput_Bus_Slave.get(1L);
        ItemStack sensor = ItemList.Sensor_UEV.get(1L);
        MachineRecipes assembler = recipes.machine(map);
        // Checks that a proxy-producing recipe is unique before the detailed match, which
        // describes every input, both fluids, no fluid outputs, duration 300 and UIV voltage.
        assembler.requireExactlyOne(
            RecipeMatch.builder()
                .itemOutputs(proxy)
                .build());
        assembler.modifyOne(
            RecipeMatch.builder()
                .itemInputs(
                    ItemList.Hatch_CraftingInput_Bus_ME.get(1L),
                    RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockAdvancedCraftingUnit", 1, 0),
                    RecipeItems.requireModItem(Mods.AppliedEnergistics2, "item.ItemMultiMaterial", 8, 60),
                    RecipeItems.requireModItem(Mods.AE2FluidCraft, "fluid_part", 8, 7),
                    RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockWirelessConnector", 2, 0),
                    sensor,
                    ItemList.EnergisedTesseract.get(1L))
                .itemOutputs(proxy)
                .fluidInputs(
                    new FluidStack(solder, 2304),
                    Materials.DimensionallyShiftedSuperfluid.getFluid(4000))
                .fluidOutputs()
                .duration(300)
                .eut(TierEU.RECIPE_UIV)
                .build(),
            RecipeChange.builder()
                .replaceItemInput(sensor, ComponentLoader.components().stack(ComponentTier.UQV, ComponentType.SENSOR, 1))
                .build());
    }

}
