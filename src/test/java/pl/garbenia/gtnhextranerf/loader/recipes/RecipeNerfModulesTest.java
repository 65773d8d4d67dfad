/*
 * Integration tests that read the host's crafting list and GregTech maps after the crafting and
 * slime nerf scopes are accepted. crafting returns the crafting-table recipes for a given output,
 * and hasInput asks whether any recipe in a map takes a stack. Both rescan the whole list on every
 * call. The checks count recipes by output, read their yields, and match one shaped grid against
 * the ULV casing recipe.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

class RecipeNerfModulesTest extends AuditedHost {

    /**
     * The crafting manager returns a raw List, so the cast is unchecked; each recipe's output is
     * compared with the given stack.
     */
    @SuppressWarnings("unchecked")
    private static Stream<IRecipe> crafting(ItemStack output) {
        return ((List<IRecipe>) CraftingManager.func_77594_a().func_77592_b()).stream()
            .filter(recipe -> recipe.func_77571_b().func_77969_a(output));
    }

    /**
     * True when any recipe in the map lists an input equal to the stack under
     * GTUtility.areStacksEqual.
     */
    private static boolean hasInput(RecipeMap<?> map, ItemStack input) {
        return map.getAllRecipes().stream().anyMatch(recipe -> Stream.of(recipe.mInputs)
            .anyMatch(stack -> GTUtility.areStacksEqual(stack, input, true)));
    }

    @Test
    void craftingNerfChangesLandInTheCraftingList() {
        // Twelve scopes must be accepted; the checks below sample the bronze dust, energy hatch,
        // fertilizer and ULV casing changes.
        assertAccepted(AuditScope.MODIFY_HV_MOTOR_HAND_CRAFTING, AuditScope.MODIFY_MV_MOTOR_HAND_CRAFTING,
            AuditScope.ADD_LV_FLORAL_FERTILIZER, AuditScope.REDUCE_BRONZE_DUST_HAND_CRAFTING_OUTPUT,
            AuditScope.MODIFY_LARGE_CHEMICAL_REACTOR_HAND_CRAFTING, AuditScope.MODIFY_LV_CIRCUIT_ASSEMBLER_HAND_CRAFTING,
            AuditScope.MODIFY_FLINT_AND_STEEL_HAND_CRAFTING, AuditScope.MODIFY_TOOL_STATION_SLAB_HAND_CRAFTING,
            AuditScope.REPLACE_MACHINE_CASING_HAND_CRAFTING, AuditScope.REMOVE_GOOD_CIRCUIT_HAND_CRAFTING,
            AuditScope.MODIFY_DIAMOND_SAWBLADE_HAND_CRAFTING, AuditScope.REMOVE_MV_ENERGY_HATCH_HAND_CRAFTING);
        // Bronze dust now yields one, the MV energy hatch is gone and the fertilizer recipe is new.
        assertEquals(List.of(1), crafting(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Bronze, 1))
            .map(recipe -> recipe.func_77571_b().field_77994_a).toList());
        // A count of zero proves the MV energy hatch has no crafting-table recipe left at all.
        assertEquals(0, crafting(ItemList.Hatch_Energy_MV.get(1)).count());
        // Exactly one recipe may produce the fertilizer, so a duplicate registration fails the
        // check.
        assertEquals(1, crafting(GTModHandler.getModItem("Botania", "fertilizer", 1, 0)).count());
        // The ULV casing takes double plates around the wrench at the crafting table.
        InventoryCrafting grid = new InventoryCrafting(new Container() {

            // An anonymous Container is built only because InventoryCrafting needs one; the grid
            // is used for matching alone.
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        // Slot 4 is the centre of the row-major 3x3 grid and holds a wrench, taken as the first
        // item registered under craftingToolWrench. The other eight slots each hold one double
        // wrought iron plate.
        for (int slot = 0; slot < 9; slot++) grid.func_70299_a(slot, slot == 4
            ? GTOreDictUnificator.getFirstOre("craftingToolWrench", 1)
            : GTOreDictUnificator.get(OrePrefixes.plateDouble, Materials.WroughtIron, 1));
        // There must be exactly one ULV casing recipe, and it must match the grid; a second
        // recipe, or a failed match, changes the list.
        assertEquals(List.of(true), crafting(ItemList.Casing_ULV.get(1)).map(recipe -> recipe.func_77569_a(grid, null))
            .toList());
    }

    @Test
    void slimeRecipeNerfSwapsSlimeForGlue() {
        assertAccepted(AuditScope.REMOVE_SLIME_EXTRACTOR_RECIPES, AuditScope.REMOVE_SLIME_CENTRIFUGE_RECIPES,
            AuditScope.REMOVE_SLIME_MULTIBLOCK_CENTRIFUGE_RECIPES, AuditScope.REPLACE_SLIME_STICKY_PISTON_ASSEMBLER_RECIPE,
            AuditScope.REPLACE_SLIME_STICKY_PISTON_HAND_CRAFTING, AuditScope.REPLACE_SLIME_COATED_BOARD_HAND_CRAFTING,
            AuditScope.REPLACE_SLIME_RESISTOR_HAND_CRAFTING);
        // The slime item is compared against recipe inputs below, and the glue item from meta 8 is
        // what replaces it.
        ItemStack slime = new ItemStack(Items.field_151123_aH);
        ItemStack glue = GTModHandler.getModItem("EMT", "EMTItems", 1, 8);
        // Slime may not appear as an input in the extractor, either centrifuge map or the
        // assembler.
        assertTrue(Stream.of(RecipeMaps.extractorRecipes, RecipeMaps.centrifugeRecipes,
            RecipeMaps.centrifugeNonCellRecipes, RecipeMaps.assemblerRecipes).noneMatch(map -> hasInput(map, slime)));
        // Assembler recipes whose first output matches the Blocks.field_150320_F block; there must
        // be exactly one, and it takes glue.
        List<GTRecipe> pistons = RecipeMaps.assemblerRecipes.getAllRecipes().stream()
            .filter(recipe -> recipe.mOutputs[0].func_77969_a(new ItemStack(Blocks.field_150320_F))).toList();
        assertEquals(1, pistons.size());
        assertTrue(Stream.of(pistons.get(0).mInputs).anyMatch(glue::func_77969_a));
        // Sixteen slime resistors and eight slime boards became four and two glue recipes.
        assertEquals(4, crafting(ItemList.Circuit_Parts_Resistor.get(1)).count());
        assertEquals(2, crafting(ItemList.Circuit_Board_Coated.get(1)).count());
    }
}
