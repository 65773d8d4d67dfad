package pl.garbenia.gtnhextranerf.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.SaveHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.Config;

class TelemetryConsentTest {

    private static final String TEAM = "6f0c5e4e-8a44-4b35-9a4c-0d1e2f3a4b5c";
    private static final String LEADER = "0b8f6c1d-2e3f-4a5b-8c7d-9e0f1a2b3c4d";

    @TempDir
    Path saves;

    private TelemetryConsent load(TelemetryConsent.Legacy legacy) {
        SaveHandler world = new SaveHandler(saves.toFile(), "world", false);
        return TelemetryConsent.load(world, new MapStorage(world), legacy);
    }

    private static TelemetryConsent.Legacy legacy(boolean optedOut, boolean team) {
        return new TelemetryConsent.Legacy(optedOut, team, team ? TEAM : "", team ? LEADER : "", team ? "Alex" : "");
    }

    @Test
    void legacyConfigurationIsCarriedIntoTheFirstWorldOnly() throws Exception {
        SaveHandler world = new SaveHandler(saves.toFile(), "world", false);
        Config.loadWorld(world, new MapStorage(world), legacy(true, false));
        assertTrue(Config.telemetryAsked);
        assertFalse(Config.telemetryEnabled);

        TelemetryConsent team = TelemetryConsent.load(new SaveHandler(saves.toFile(), "other", false),
            new MapStorage(new SaveHandler(saves.toFile(), "other", false)), legacy(false, true));
        assertTrue(team.carriedTeam());
        assertTrue(team.asked() && team.team() && !team.telemetry());
        assertEquals(TEAM, team.teamId());
        assertEquals("Alex", team.leaderName());

        // A world that already holds a choice ignores whatever the configuration says now.
        TelemetryConsent again = load(legacy(false, true));
        assertFalse(again.carriedTeam());
        assertFalse(again.team());
        assertTrue(again.asked());
    }

    @Test
    void choicesSurviveAReloadOfTheSameWorld() throws Exception {
        TelemetryConsent first = load(legacy(false, false));
        assertFalse(first.asked());
        first.enableTeam(TEAM, LEADER, "Alex");
        first.renameLeader("Steve");
        assertEquals("Steve", load(legacy(false, false)).leaderName());

        TelemetryConsent reloaded = load(legacy(false, false));
        reloaded.disableTeam();
        TelemetryConsent afterDisable = load(legacy(false, false));
        assertFalse(afterDisable.team());
        assertEquals(TEAM, afterDisable.teamId());
        assertEquals(TEAM, Files.readString(saves.resolve("world/gtnhextranerf-team-id.txt")).trim());

        afterDisable.answerTelemetry(true);
        TelemetryConsent answered = load(legacy(false, false));
        assertTrue(answered.asked() && answered.telemetry());
        assertEquals("", answered.teamId());
    }

    @Test
    void aFailedSaveThrowsUncheckedIOException() throws Exception {
        TelemetryConsent consent = load(legacy(false, false));
        File data = saves.resolve("world/data/" + TelemetryConsent.NAME + ".dat").toFile();
        assertTrue(data.delete() && data.mkdir());
        assertThrows(UncheckedIOException.class, () -> consent.answerTelemetry(false));
        assertThrows(UncheckedIOException.class, () -> load(legacy(false, false)));
    }
}
