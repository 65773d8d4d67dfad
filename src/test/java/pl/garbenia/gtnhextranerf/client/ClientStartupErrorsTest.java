/*
 * Starts a production client whose GregTech complete-load hook empties the vacuum freezer map, and
 * checks that the real failure screen is shown without the preview note. A second test queues
 * requests with ClientStartupErrors directly. A preview must give way to the first real failure,
 * later failures must be ignored, and raisePending must throw once and then do nothing.
 */
package pl.garbenia.gtnhextranerf.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.client.GuiCustomModLoadingErrorScreen;

import gregtech.api.GregTechAPI;
import gregtech.api.recipe.RecipeMaps;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientStartupErrorsTest {

    @TempDir
    Path run;

    @Test
    void aProductionClientOnAFailingHostShowsTheFailureScreen() {
        // Another GregTech add-on's complete-load task takes the recipe the Brainrotter copies.
        GregTechAPI.sGTCompleteLoad.add(() -> RecipeMaps.vacuumFreezerRecipes.getBackend()
            .removeRecipes(RecipeMaps.vacuumFreezerRecipes.getAllRecipes()));
        // Without the development flag, the client start does not throw here; the failure ends up
        // as the shown error screen.
        Launch.startClient(run.toFile());
        assertInstanceOf(GuiCustomModLoadingErrorScreen.class, Minecraft.func_71410_x().field_71462_r);
        List<String> screen = Launch.drawScreen();
        assertTrue(screen.contains("Extra Nerf cannot start"), screen::toString);
        // A real failure must not carry the note that a JVM flag forced the screen.
        assertFalse(screen.contains("Development preview - forced by JVM flag"), screen::toString);
    }

    @Test
    void aPreviewGivesWayToTheFirstRealFailure() {
        // With a false first argument no preview request is produced at all.
        assertTrue(StartupErrorRequest.developmentPreview(false, true).isEmpty());
        RuntimeException first = new IllegalStateException("first");
        // A preview queued first does not block the real failure queued after it.
        ClientStartupErrors.request(StartupErrorRequest.developmentPreview(true, true).orElseThrow());
        ClientStartupErrors.request(StartupErrorRequest.failure(first));
        // The second failure is dropped; only the first is kept.
        ClientStartupErrors.request(StartupErrorRequest.failure(new IllegalStateException("second")));
        // The pending failure is raised as a StartupErrorDisplay whose cause is the same first
        // exception object.
        assertSame(first, assertThrows(StartupErrorDisplay.class, ClientStartupErrors::raisePending).getCause());
        // Raising clears the pending request, so a second call finds nothing to throw.
        assertDoesNotThrow(ClientStartupErrors::raisePending);
    }
}
