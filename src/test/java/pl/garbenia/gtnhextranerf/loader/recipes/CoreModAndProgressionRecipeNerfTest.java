/*
 * Checks, on an audited host, that the core-mod and progression recipe nerfs were accepted and
 * that the changed recipes look as intended. assertAccepted comes from AuditedHost. producing
 * finds recipes by output item in a given map; has checks an input array for an exact stack. The
 * tests use both to check clean room flags, fluids, input counts, raw casing redirects, the
 * ruthenium move and the UU matter removals.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.audit.AuditScope.*;

import bartworks.system.material.WerkstoffLoader;

import com.dreammaster.item.NHItemList;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeConstants;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;
import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;
import pl.garbenia.gtnhextranerf.machines.RawMachineCasings;

class CoreModAndProgressionRecipeNerfTest extends AuditedHost {

    /**
     * Keeps the recipes with any output that matches the given stack by func_77969_a; the expected
     * stacks below use a count of 1 to look for an item.
     */
    private static List<GTRecipe> producing(RecipeMap<?> map, ItemStack output) {
        return map.getAllRecipes().stream()
            .filter(recipe -> Stream.of(recipe.mOutputs).anyMatch(output::func_77969_a)).toList();
    }

    private static boolean has(ItemStack[] stacks, ItemStack expected) {
        // func_77989_b also compares stack sizes, so an input matches only with the expected
        // count, e.g. 24 mica foils, not 12.
        return Stream.of(stacks).anyMatch(stack -> ItemStack.func_77989_b(stack, expected));
    }

    @Test
    void coreModRecipeNerfChangesMachineRecipes() {
        // Each listed scope must have been accepted by the audit before its recipes are looked at.
        assertAccepted(MODIFY_HV_MOTOR_ASSEMBLER, ADD_AUTOMATED_MANASTEEL_ROD, ADD_MAGICNETIZED_VOID_METAL_ROD,
            MODIFY_MV_MOTOR_ASSEMBLER, REMOVE_IRON_LV_MOTOR_ASSEMBLER_RECIPE, MODIFY_SUPERCONDUCTOR_COIL_RECIPE,
            MODIFY_LARGE_CHEMICAL_REACTOR_ASSEMBLER_RECIPE, MODIFY_ELITE_CIRCUIT_RECIPES, MODIFY_PPIC_WAFER_RECIPES,
            REMOVE_DIODE_ASSEMBLER_RECIPES, MODIFY_DIAMOND_SAWBLADE_RECIPE, MODIFY_MACHINE_CASING_RECIPES,
            MODIFY_ADVANCED_CIRCUIT_INPUTS, MODIFY_INTEGRATED_LOGIC_CIRCUIT_INPUTS, MODIFY_GOOD_CIRCUIT_INPUTS,
            MODIFY_CUPRONICKEL_COIL_INPUTS, MODIFY_HEATING_COIL_INPUTS, MODIFY_MV_ENERGY_HATCH_INPUTS,
            MODIFY_RAW_NEUTRONIUM_RECIPE, MODIFY_INDIUM_COMB_RECIPES, MODIFY_PRASEODYMIUM_CENTRIFUGE_RECIPE,
            MODIFY_VACUUM_FURNACE_INDIUM_RECIPES);
        // Both elite circuit recipes now need a clean room and soul-infused medium.
        List<GTRecipe> elite = producing(RecipeMaps.circuitAssemblerRecipes, ItemList.Circuit_Elite.get(1));
        // Exactly two elite circuit recipes remain, and each is checked.
        assertEquals(2, elite.size());
        for (GTRecipe recipe : elite) {
            // Clean room metadata defaults to false, so it must be set explicitly on the recipe.
            assertTrue(recipe.getMetadataOrDefault(GTRecipeConstants.CLEANROOM, false));
            // The first fluid input is compared by fluid only; its amount is not checked.
            assertTrue(recipe.mFluidInputs[0].isFluidEqual(Materials.SoulInfusedMedium.getFluid(1)));
        }
        // The Kanthal coil takes 8 octuple wires and 24 mica foils instead of 8 double wires and 12.
        GTRecipe kanthal = producing(RecipeMaps.assemblerRecipes, ItemList.Casing_Coil_Kanthal.get(1)).get(0);
        // 8 octuple Kanthal wires must be present with exactly that count.
        assertTrue(has(kanthal.mInputs, GTOreDictUnificator.get(OrePrefixes.wireGt08, Materials.Kanthal, 8)));
        assertTrue(has(kanthal.mInputs, NHItemList.MicaInsulatorFoil.get(24)));
    }

    @Test
    void progressionRecipeNerfChangesMachineAndCraftingRecipes() {
        // Each progression scope must be accepted before its recipe changes are checked.
        assertAccepted(ADD_NAQUADAH_PURIFICATION_WATER, MODIFY_HIGHEST_OZONATION_RECIPE,
            REMOVE_FLOCCULATION_WASTE_RECYCLING, MODIFY_HIGH_TIER_HULL_INSULATION, MODIFY_AMERICIUM_BOULE,
            MODIFY_PCB_FACTORY_WET_BIO_PLASMA, ADD_MINERAL_MIX_TO_RAW_BIO_MEDIUM, MODIFY_MUTATED_SOLDER_STAR,
            ADD_NEPTUNIUM_FLUORIDE_TO_EUROPIUM_BOULE, REMOVE_EV_CABLE_ASSEMBLER_RECIPES,
            MOVE_RUTHENIUM_TO_COOLANT_TOWER, REMOVE_UNAMPLIFIED_UU_RECIPES, REDIRECT_HIGH_TIER_RAW_CASINGS);
        // Naquadah smelting now consumes grade 1 purified water.
        GTRecipe naquadah = producing(RecipeMaps.blastFurnaceRecipes,
            GTOreDictUnificator.get(OrePrefixes.ingotHot, Materials.Naquadah, 1)).get(0);
        // Exactly one fluid input remains, so the purified water is the only fluid fed.
        assertEquals(1, naquadah.mFluidInputs.length);
        // isFluidStackIdentical also compares the amount, so 1000 of grade 1 purified water is
        // required.
        assertTrue(naquadah.mFluidInputs[0].isFluidStackIdentical(Materials.Grade1PurifiedWater.getFluid(1000)));
        // The UEV casing comes out raw from the assembler, and the grid no longer yields the finished one.
        ItemStack casing = ItemList.Casing_UEV.get(1);
        // productionOutput gives the raw stack the assembler now makes in place of the finished
        // casing.
        ItemStack raw = RawMachineCasings.productionOutput(casing);
        // The raw stack must be a different item, or the redirect would be invisible to the next
        // checks.
        assertFalse(raw.func_77969_a(casing));
        // No assembler recipe outputs the finished casing any more.
        assertEquals(List.of(), producing(RecipeMaps.assemblerRecipes, casing));
        GTRecipe rawRecipe = producing(RecipeMaps.assemblerRecipes, raw).get(0);
        // The raw casing recipe takes 8 Infinity double plates.
        assertTrue(has(rawRecipe.mInputs, GTOreDictUnificator.get(OrePrefixes.plateDouble, Materials.Infinity, 8)));
        @SuppressWarnings("unchecked")
        List<IRecipe> grid = CraftingManager.func_77594_a().func_77592_b();
        // No crafting grid recipe outputs the finished UEV casing.
        assertTrue(grid.stream().noneMatch(recipe -> casing.func_77969_a(recipe.func_77571_b())));
    }

    @Test
    void rutheniumMovesToTheCoolantTowerAndUuNeedsAmplifier() {
        FluidStack hot = WerkstoffLoader.HotRutheniumTetroxideSollution.getFluidOrGas(1);
        // Among the coolant tower recipes' fluid inputs, exactly one is hot ruthenium tetroxide
        // solution, with an amount of 9000.
        assertEquals(List.of(9000), ProgressionMachineNerf.COOLANT_RECIPES.getAllRecipes().stream()
            .flatMap(recipe -> Stream.of(recipe.mFluidInputs)).filter(hot::isFluidEqual).map(f -> f.amount).toList());
        // The distillation tower no longer accepts the hot solution.
        assertFalse(RecipeMaps.distillationTowerRecipes.containsInput(hot));
        // Of the matter fabricator's modes only the one that uses amplifier stays; the one listing
        // 0 L of it counted as unamplified. No fluid extractor makes UU matter any more.
        FluidStack matter = Materials.UUMatter.getFluid(1);
        // Each map must have exactly one recipe left, and its first fluid input has an amount of
        // 1.
        for (RecipeMap<?> map : List.of(RecipeMaps.multiblockMassFabricatorRecipes, RecipeMaps.massFabFakeRecipes))
            assertEquals(List.of(1), map.getAllRecipes().stream().map(recipe -> recipe.mFluidInputs[0].amount).toList());
        // No fluid extraction recipe has UU matter among its fluid outputs.
        assertTrue(RecipeMaps.fluidExtractionRecipes.getAllRecipes().stream()
            .noneMatch(recipe -> Stream.of(recipe.mFluidOutputs).anyMatch(matter::isFluidEqual)));
    }
}
