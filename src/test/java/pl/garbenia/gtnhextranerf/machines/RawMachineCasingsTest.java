/*
 * Starts a full server in a temporary directory and checks the raw casing rework from end to end.
 * The audit report must accept both raw-casing scopes. Production of two finished UEV casings must
 * give two raw casing blocks instead. The finished casing must then be reachable from the raw one
 * in two ways: through the Chisel carving registry and through an industrial chisel recipe.
 */
package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cricketcraft.chisel.api.carving.CarvingUtils;

import gregtech.api.enums.ItemList;
import gregtech.api.recipe.RecipeMaps;

import java.io.File;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

class RawMachineCasingsTest {

    @Test
    void castCasingsComeOutRawAndAreChiseledIntoFinishedOnes(@TempDir File run) {
        // The flag goes on the static Launch blackboard before startServer, so the whole launch
        // sees a development environment.
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startServer(new File(run, "world"));
        // The report is read only after startServer returns, once the launch has run the audited
        // changes.
        AuditReport report = AuditManager.finish();
        assertTrue(report.result(AuditScope.VERIFY_RAW_CASING_FINISHING.id()).accepted());
        assertTrue(report.result(AuditScope.REDIRECT_HIGH_TIER_RAW_CASINGS.id()).accepted());
        ItemStack finished = ItemList.Casing_UEV.get(2);
        ItemStack raw = RawMachineCasings.productionOutput(finished);
        assertEquals("tile.gtnhextranerf.raw_machine_casing", raw.func_77973_b().func_77658_a());
        // The count of two carries over from the finished stack to the raw one, so production
        // swaps the item but keeps the amount.
        assertEquals(2, raw.field_77994_a);
        // Chisel pairs each raw casing with its finished one alone, and the industrial chisel lists the finishing.
        List<ItemStack> options = CarvingUtils.getChiselRegistry().getItemsForChiseling(raw);
        assertEquals(2, options.size());
        assertTrue(options.stream().anyMatch(finished::func_77969_a));
        assertTrue(RecipeMaps.industrialChiselRecipes.getAllRecipes().stream()
            .anyMatch(recipe -> raw.func_77969_a(recipe.mInputs[0]) && finished.func_77969_a(recipe.mOutputs[0])));
    }
}
