/*
 * Checks that a start without the development flag fails at once when the loot patch cannot be
 * applied. overflowingTables is shared with the development test: it copies the bundled tables
 * into the run's config directory with some weights raised to near Integer.MAX_VALUE.
 */
package pl.garbenia.gtnhextranerf.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LootPatchProductionTest {

    @TempDir
    Path run;

    /** The published tables with group 38's weights summing past Integer.MAX_VALUE, which ELB's own check lets pass. */
    static void overflowingTables(Path run) throws IOException {
        // Creates the config directory if it is missing and points at LootBags.xml inside it.
        Path tables = Files.createDirectories(run.resolve("config/EnhancedLootBags")).resolve("LootBags.xml");
        try (var defaults = LootPatchProductionTest.class.getResourceAsStream("/hostdata/LootBags.xml")) {
            String published = new String(defaults.readAllBytes(), StandardCharsets.UTF_8);
            // Every Chance="40" becomes 2147483600, which is only 47 below Integer.MAX_VALUE
            // (2147483647), so two such weights in one group overflow an int sum.
            Files.writeString(tables, published.replace("Chance=\"40\"", "Chance=\"2147483600\""));
        }
    }

    @Test
    void aFailedPatchStopsTheStart() throws Exception {
        // This test sets no development flag, so a failed patch is expected to abort the start.
        overflowingTables(run);
        IllegalStateException failure =
            assertThrows(IllegalStateException.class, () -> Launch.startServer(run.resolve("world").toFile()));
        assertEquals("GTNH Extra Nerf integrity check failed: native loot patch", failure.getMessage());
        // The cause is a LootValidationException that names group 38 as the group whose weights
        // overflow.
        assertEquals("Loot weight overflow in 38", assertInstanceOf(LootValidationException.class, failure.getCause()).getMessage());
    }
}
