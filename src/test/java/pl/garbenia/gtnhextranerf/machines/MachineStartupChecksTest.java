/*
 * Checks the state a start leaves, through the audit report inherited from AuditedHost and
 * GregTech's live registries. Scope results are read by id, and their counts and diagnostics are
 * used as evidence. The recipe maps, metatileentity slots and fusion controllers are then
 * inspected directly. fusion turns a controller enum entry, from GregTech's ItemList or GT++'s
 * GregtechItemList, into the metatileentity registered under its stack's func_77960_j value.
 */
package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.ItemList;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTRecipe;
import gregtech.common.tileentities.machines.basic.MTEBasicMachineWithRecipeBuilder;
import gregtech.common.tileentities.machines.multi.MTEFusionComputer;

import gtPlusPlus.core.block.ModBlocks;
import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;
import gtPlusPlus.xmod.gregtech.registration.gregtech.GregtechCustomHatches;

import java.util.List;

import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.AuditedHost;

/** What a start leaves behind: the machine checks, the widened assembler, the cutter coolants, GT++'s hatches. */
class MachineStartupChecksTest extends AuditedHost {

    static MTEFusionComputer fusion(Object controller) {
        // Any argument that is not an ItemList is cast to GregtechItemList, so other types throw
        // ClassCastException.
        var stack = controller instanceof ItemList item ? item.get(1) : ((GregtechItemList) controller).get(1);
        return (MTEFusionComputer) GregTechAPI.METATILEENTITIES[stack.func_77960_j()];
    }

    @Test
    void everyProgressionMachineCheckPassesAtLoadComplete() {
        for (String scope : List.of("VERIFY_LEGACY_FUSION_COILS", "VERIFY_OZONE_SAFETY", "VERIFY_PLASMA_FORGE_COILS",
            "VERIFY_COOLANT_TOWER", "VERIFY_MASS_FABRICATOR_AMPLIFIER", "VERIFY_EVERGLADES_MACHINE_BAN",
            "VERIFY_SINGLEBLOCK_TRANSFORMER_PORTS", "VERIFY_VOID_MINER_GAS_USAGE", "VERIFY_LIGHTNING_RODS",
            "VERIFY_ASSEMBLY_LINE_SPATIAL_DIMENSION")) {
            var result = report.result(scope);
            // Each scope must be accepted and must have run exactly once. Its diagnostics are the
            // failure message.
            assertTrue(result.accepted() && result.successfulRuns() == 1, scope + " " + result.diagnostics());
        }
    }

    @Test
    void assemblersAndTheirMapGetASecondOutput() {
        assertTrue(report.result("EXPAND_ASSEMBLER_OUTPUTS").accepted());
        // The assembler map's frontend must show two item outputs.
        assertEquals(2, RecipeMaps.assemblerRecipes.getFrontend().getUIProperties().maxItemOutputs);
        var assembler = (MTEBasicMachineWithRecipeBuilder) GregTechAPI.METATILEENTITIES[20001];
        assertSame(RecipeMaps.assemblerRecipes, assembler.getRecipeMap());
        assertEquals(2, assembler.mOutputItems.length);
        // Slot 20001 holds an assembler on that map with two output slots, while slot 201 still
        // has one.
        assertEquals(1, ((MTEBasicMachineWithRecipeBuilder) GregTechAPI.METATILEENTITIES[201]).mOutputItems.length);
    }

    @Test
    void cutterRecipesKeepOnlyTheirLubricantVariant() {
        // Eight cutter recipes are modified, four remain in the map, and none of the remaining
        // ones takes plain or distilled water as its first fluid.
        assertEquals(8, report.result("FILTER_WATER_CUTTER_VARIANTS").counts().modified());
        var distilled = GTModHandler.getDistilledWater(1).getFluid();
        List<GTRecipe> recipes = List.copyOf(RecipeMaps.cutterRecipes.getAllRecipes());
        assertEquals(4, recipes.size());
        for (GTRecipe recipe : recipes) {
            FluidStack coolant = recipe.mFluidInputs[0];
            assertFalse(coolant.getFluid() == FluidRegistry.WATER || coolant.getFluid() == distilled);
        }
    }

    @Test
    void gtPlusPlusSteamInputHatchesHoldTenTimesAsMuch() {
        // Ten times 64,000 gives 640,000.
        assertEquals(640000, GregtechCustomHatches.steamInputHatchCapacity);
    }

    @Test
    void legacyFusionReactorsNeedIsolationCoilsButKeepTheirCasings() {
        for (Object controller : List.of(ItemList.FusionComputer_ZPMV, ItemList.FusionComputer_UV,
            GregtechItemList.FusionComputer_UV2, GregtechItemList.FusionComputer_UV3)) {
            MTEFusionComputer reactor = fusion(controller);
            // Each of the four listed reactors needs sBlockCasingsBEC with meta 1 as its coil.
            assertSame(GregTechAPI.sBlockCasingsBEC, reactor.getFusionCoil());
            assertEquals(1, reactor.getFusionCoilMeta());
        }
        // The two GT++ reactors keep their own casing blocks.
        assertSame(ModBlocks.blockCasings3Misc, fusion(GregtechItemList.FusionComputer_UV2).getCasing());
        assertSame(ModBlocks.blockCasings6Misc, fusion(GregtechItemList.FusionComputer_UV3).getCasing());
        // LuV is not in the list and still uses sBlockCasings1 coils.
        assertSame(GregTechAPI.sBlockCasings1, fusion(ItemList.FusionComputer_LuV).getFusionCoil());
    }
}
