/*
 * Starts a development server after a complete-load hook removes one of the slime resistor
 * crafting recipes. It then checks the audit: only the replacement scope whose recipe is missing
 * fails, and its earlier planned removals are left undone. resistors() reads the crafting grid
 * before and after the start, so the count shows what the failed scope changed.
 */
package pl.garbenia.gtnhextranerf.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.ItemList;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditResult;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.audit.AuditStatus;

class RecipeLoaderTest {

    @TempDir
    Path run;

    @SuppressWarnings("unchecked")
    private static List<IRecipe> resistors() {
        // Collects every grid recipe whose output is a resistor, in list order.
        return ((List<IRecipe>) CraftingManager.func_77594_a().func_77592_b()).stream()
            .filter(recipe -> ItemList.Circuit_Parts_Resistor.isStackEqual(recipe.func_77571_b())).toList();
    }

    @Test
    void developmentSkipsOnlyTheScopeWhoseRecipeIsMissing() {
        // Another add-on's complete-load task takes one of the sixteen slime resistor recipes.
        GregTechAPI.sGTCompleteLoad.add(() -> CraftingManager.func_77594_a().func_77592_b()
            .remove(resistors().get(15)));
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        // A development start still completes; the failing scope is recorded instead of stopping
        // the start.
        assertNotNull(Launch.startServer(run.resolve("world").toFile()));

        AuditResult resistor = AuditManager.finish().result(AuditScope.REPLACE_SLIME_RESISTOR_HAND_CRAFTING.id());
        assertEquals(AuditStatus.FAILED, resistor.status());
        // The first diagnostic names the crafting map and the one expected match that was not
        // found.
        assertTrue(resistor.diagnostics().get(0).endsWith("minecraft crafting: expected 1 matches, observed 0"),
            resistor.diagnostics().toString());
        // The scope's earlier removals were planned but never published; the other scopes committed.
        assertEquals(15, resistors().size());
        // A neighbouring replacement scope must still be accepted, so the failure stayed within
        // its own scope.
        assertTrue(AuditManager.finish().result(AuditScope.REPLACE_SLIME_COATED_BOARD_HAND_CRAFTING.id()).accepted());
    }
}
