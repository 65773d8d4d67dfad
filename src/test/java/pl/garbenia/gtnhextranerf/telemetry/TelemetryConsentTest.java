/*
 * Tests how a world's telemetry and team choice is stored. TelemetryConsent is saved through the
 * world's MapStorage and seeded from the legacy cfg values, and Config's world loading sits on top
 * of it. The tests cover carrying the legacy settings into the first world only, keeping each
 * change across reloads, and what happens when the saved data cannot be read or written. Worlds
 * are switched by registering a new overworld with DimensionManager and then calling
 * Config.loadWorld.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.DimensionManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.Config;

class TelemetryConsentTest {

    /**
     * Fixed ids, so values read back after a reload can be compared.
     */
    private static final String TEAM = "6f0c5e4e-8a44-4b35-9a4c-0d1e2f3a4b5c";
    private static final String LEADER = "0b8f6c1d-2e3f-4a5b-8c7d-9e0f1a2b3c4d";

    @TempDir
    Path saves;

    /**
     * Each call opens the same world folder with a new MapStorage, so the result comes from what
     * was saved and not from an object already in memory.
     */
    private TelemetryConsent load(TelemetryConsent.Legacy legacy) {
        SaveHandler world = new SaveHandler(saves.toFile(), "world", false);
        return TelemetryConsent.load(world, new MapStorage(world), legacy);
    }

    private static TelemetryConsent.Legacy legacy(boolean optedOut, boolean team) {
        // The team fields are empty strings when team is false.
        return new TelemetryConsent.Legacy(optedOut, team, team ? TEAM : "", team ? LEADER : "", team ? "Alex" : "");
    }

    private void loadWorld(String name) {
        // Registers an overworld for the named save so that Config.loadWorld reads that world's
        // consent.
        DimensionManager.setWorld(0, new WorldServer(null, new SaveHandler(saves.toFile(), name, false), new WorldProvider()));
        Config.loadWorld();
    }

    @Test
    void legacyConfigurationIsCarriedIntoTheFirstWorldOnly() throws Exception {
        Path file = saves.resolve("gtnhextranerf.cfg");
        // A cfg with telemetry off and a team with id, leader and leader name, in Forge's B: and
        // S: syntax.
        Files.writeString(file, "telemetry {\n    B:enabled=false\n}\nteam_tracking {\n    B:enabled=true\n    S:id=" + TEAM
            + "\n    S:leader=" + LEADER + "\n    S:leaderName=Alex\n}\n");
        Config.synchronizeConfiguration(file.toFile());
        loadWorld("first");
        // The first world takes the team from the file: team on, telemetry off.
        assertTrue(Config.teamTrackingEnabled && !Config.telemetryEnabled);
        assertEquals(TEAM, Config.teamId);
        assertEquals("Alex", Config.teamLeaderName);

        // The team left the file; the next start's new world keeps only the refusal.
        Config.synchronizeConfiguration(file.toFile());
        // Read again, the file shows an empty id after the carry-over.
        assertTrue(Files.readString(file).contains("S:id=\n"));
        loadWorld("second");
        // The second world counts the question as answered, with both options off: only the
        // refusal came over.
        assertTrue(Config.telemetryAsked);
        assertFalse(Config.telemetryEnabled || Config.teamTrackingEnabled);

        // A world that already holds a choice keeps it.
        Files.writeString(file, "telemetry {\n    B:enabled=true\n}\n");
        Config.synchronizeConfiguration(file.toFile());
        // Back in the first world, its stored team choice outweighs the file's enabled=true.
        loadWorld("first");
        assertTrue(Config.teamTrackingEnabled);
        Config.unloadWorld();
    }

    @Test
    void choicesSurviveAReloadOfTheSameWorld() throws Exception {
        TelemetryConsent first = load(legacy(false, false));
        assertFalse(first.asked());
        // Each change is saved at once, so a fresh load sees the renamed leader.
        first.enableTeam(TEAM, LEADER, "Alex");
        first.renameLeader("Steve");
        assertEquals("Steve", load(legacy(false, false)).leaderName());

        TelemetryConsent reloaded = load(legacy(false, false));
        reloaded.disableTeam();
        TelemetryConsent afterDisable = load(legacy(false, false));
        assertFalse(afterDisable.team());
        // Disabling keeps the team id, both in the stored data and in the text file.
        assertEquals(TEAM, afterDisable.teamId());
        assertEquals(TEAM, Files.readString(saves.resolve("world/gtnhextranerf-team-id.txt")).trim());

        afterDisable.answerTelemetry(true);
        TelemetryConsent answered = load(legacy(false, false));
        assertTrue(answered.asked() && answered.telemetry());
        // Answering the telemetry question clears the stored team id.
        assertEquals("", answered.teamId());
    }

    @Test
    void aFailedSaveThrowsUncheckedIOException() throws Exception {
        TelemetryConsent consent = load(legacy(false, false));
        File data = saves.resolve("world/data/" + TelemetryConsent.NAME + ".dat").toFile();
        // Replacing the data file with a directory of the same name makes both the next save and
        // the next load fail.
        assertTrue(data.delete() && data.mkdir());
        assertThrows(UncheckedIOException.class, () -> consent.answerTelemetry(false));
        assertThrows(UncheckedIOException.class, () -> load(legacy(false, false)));

        // A world whose choice cannot be read is not loaded; a command whose choice cannot be saved says so.
        SaveHandler world = new SaveHandler(saves.toFile(), "world", false);
        Config.loadWorld(world, new MapStorage(world), legacy(false, false));
        // When a world's consent cannot be loaded, worldAvailable stays false.
        assertFalse(Config.worldAvailable());
        SaveHandler other = new SaveHandler(saves.toFile(), "other", false);
        Config.loadWorld(other, new MapStorage(other), legacy(false, false));
        // The other world loads first and its file is broken afterwards, so the load succeeds and
        // only the later save fails.
        File otherData = other.func_75758_b(TelemetryConsent.NAME);
        assertTrue(otherData.delete() && otherData.mkdir());
        EntityPlayerMP alex = new EntityPlayerMP(null, null, new GameProfile(UUID.randomUUID(), "Alex"));
        // The command reports save_failed, and the telemetry status is inactive.
        new TelemetryCommand().func_71515_b(alex, new String[] { "on" });
        assertEquals("gtnhextranerf.telemetry.save_failed", ReportingServer.key(alex.receivedChat.get(0)));
        assertEquals("gtnhextranerf.telemetry.status.inactive", ReportingServer.key(ServerTelemetry.status()));
    }
}
