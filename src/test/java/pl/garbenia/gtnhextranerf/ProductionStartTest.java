/*
 * Starts a server whose GregTech complete-load hook first empties the vacuum freezer map, and
 * checks that the start is refused with a single LoaderException. The message must open with the
 * integrity prefix and a line naming ADD_BRAINROTTER_RECIPES, contain that prefix only once, and
 * be shared by the direct cause, whose own cause is the RecipeValidationException.
 */
package pl.garbenia.gtnhextranerf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.LoaderException;

import gregtech.api.GregTechAPI;
import gregtech.api.recipe.RecipeMaps;

import java.nio.file.Path;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

class ProductionStartTest {

    private static final String PREFIX = "GTNH Extra Nerf integrity check failed:";

    @TempDir
    Path run;

    @Test
    void aRejectedScopeStopsTheStartWithOneIntegrityFailure() {
        // Another GregTech add-on's complete-load task takes the recipe the Brainrotter copies.
        GregTechAPI.sGTCompleteLoad.add(() -> RecipeMaps.vacuumFreezerRecipes.getBackend()
            .removeRecipes(RecipeMaps.vacuumFreezerRecipes.getAllRecipes()));
        LoaderException failure = assertThrows(LoaderException.class,
            () -> Launch.startServer(run.resolve("world").toFile()));

        String message = failure.getMessage();
        assertTrue(message.startsWith(PREFIX + "\n- Recipe modifier ADD_BRAINROTTER_RECIPES: "), message);
        // startsWith already proves the prefix is present, so equal first and last positions mean
        // it occurs exactly once.
        assertEquals(message.indexOf(PREFIX), message.lastIndexOf(PREFIX));
        // The first failing step stays the cause; the rejected audit report does not replace it.
        Throwable integrity = failure.getCause();
        assertEquals(message, integrity.getMessage());
        assertInstanceOf(RecipeValidationException.class, integrity.getCause());
        // After the refused start, MinecraftServer's static accessor must return null.
        assertNull(MinecraftServer.func_71276_C());
    }
}
