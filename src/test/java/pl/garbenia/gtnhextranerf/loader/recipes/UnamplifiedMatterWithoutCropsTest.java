package pl.garbenia.gtnhextranerf.loader.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import gregtech.api.recipe.RecipeMaps;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;

import java.io.File;
import java.util.List;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditResult;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

class UnamplifiedMatterWithoutCropsTest {

    @Test
    void missingCropsLeafRejectsTheUuScopeAfterTheAmplifierChecks(@TempDir File run) {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.loadedMods.remove("cropsnh");
        // With amplifier required GT shows no plain mass-fab page, and the scope must expect none
        // there, so the run gets as far as the CropsNH lookup.
        MTEMassfabricator.sRequiresUUA = true;
        Launch.startServer(new File(run, "world"));
        AuditResult uu = AuditManager.finish().result(AuditScope.REMOVE_UNAMPLIFIED_UU_RECIPES.id());
        assertFalse(uu.accepted());
        assertEquals(List.of("Missing CropsNH material leaf item"),
            uu.diagnostics().stream().map(line -> line.substring(line.indexOf(": ") + 2)).toList());
        // The rejected scope leaves the matter fabricator's three modes in place.
        assertEquals(3, RecipeMaps.multiblockMassFabricatorRecipes.getAllRecipes().size());
    }
}
