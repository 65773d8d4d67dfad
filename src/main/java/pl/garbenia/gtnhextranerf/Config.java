/*
 * Holds the mod's reporting state: legacy telemetry and team settings from the mod configuration
 * file, and the consent stored in the overworld's save. synchronizeConfiguration must run first to
 * record the legacy values and the file. loadWorld then loads a TelemetryConsent, clears the
 * legacy team once a world has taken it, and copies the consent into the public volatile fields.
 * Each setter changes the loaded consent and re-copies it in a finally block, and unloadWorld
 * resets every field to off or empty.
 */
package pl.garbenia.gtnhextranerf;

import java.io.File;
import java.io.UncheckedIOException;

import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.config.Configuration;

import pl.garbenia.gtnhextranerf.telemetry.TelemetryConsent;

public class Config {

    // Reporting stays disabled until a world has loaded.
    public static volatile boolean telemetryAsked = false;
    /**
     * The effective flags are true only when the world's consent has been asked and the matching
     * choice is on; see apply.
     */
    public static volatile boolean telemetryEnabled = false;
    public static volatile boolean teamTrackingEnabled = false;
    public static volatile String teamId = "";
    public static volatile String teamLeaderId = "";
    public static volatile String teamLeaderName = "";

    /**
     * Kept so clearLegacyTeam can rewrite the legacy team keys in the same file; null until
     * synchronizeConfiguration runs.
     */
    private static Configuration current;
    private static File currentFile;

    // Values left in the old configuration file, carried into the first world that loads.
    private static boolean legacyTelemetryOptedOut;
    private static boolean legacyTeamEnabled;
    private static String legacyTeamId = "";
    private static String legacyTeamLeaderId = "";
    private static String legacyTeamLeaderName = "";

    /**
     * Consent for the loaded world; null means no world, which makes world() throw and
     * worldAvailable return false.
     */
    private static TelemetryConsent consent;

    public static void synchronizeConfiguration(File configFile) {
        Configuration configuration = new Configuration(configFile);
        // The key defaults to true, so only an explicit false in the file counts as a legacy
        // refusal; a missing key leaves the flag false.
        legacyTelemetryOptedOut = !configuration.getBoolean(
            "enabled",
            "telemetry",
            true,
            "Legacy. Telemetry is decided per world now: the first time a world is loaded after an update, "
                + "false here is kept as a refusal; anything else is asked in game. "
                + "Use /extranerftelemetry on|off to change a world. "
                + "Privacy policy: https://mod-privacy.example/privacy");
        legacyTeamEnabled = configuration.getBoolean(
            "enabled",
            "team_tracking",
            false,
            "Legacy. A team that was enabled here is moved into the first world that is loaded and cleared from this file. "
                + "Use /extranerfteam on|off to change a world.");
        legacyTeamId = configuration.getString(
            "id",
            "team_tracking",
            "",
            "Legacy. Moved into a world together with the settings above.");
        legacyTeamLeaderId = configuration.getString(
            "leader",
            "team_tracking",
            "",
            "Legacy. Moved into a world together with the settings above.");
        legacyTeamLeaderName = configuration.getString(
            "leaderName",
            "team_tracking",
            "",
            "Legacy. Moved into a world together with the settings above.");
        current = configuration;
        currentFile = configFile;
        // The file is saved only when Configuration reports a change, such as a missing key that
        // got its default.
        if (configuration.hasChanged()) configuration.save();
    }

    public static void loadWorld() {
        // Dimension 0 is the overworld; without it the call fails here with an
        // IllegalStateException.
        WorldServer overworld = DimensionManager.getWorld(0);
        if (overworld == null) throw new IllegalStateException("The consent overworld is unavailable");
        // The Legacy record is rebuilt from the current fields on every call, so after
        // clearLegacyTeam a later world receives no legacy team.
        loadWorld(
            overworld.func_72860_G(),
            overworld.field_72988_C,
            new TelemetryConsent.Legacy(
                legacyTelemetryOptedOut,
                legacyTeamEnabled,
                legacyTeamId,
                legacyTeamLeaderId,
                legacyTeamLeaderName));
    }

    public static void loadWorld(ISaveHandler saveHandler, MapStorage storage, TelemetryConsent.Legacy legacy) {
        try {
            TelemetryConsent data = TelemetryConsent.load(saveHandler, storage, legacy);
            // Parsed as carriedTeam() || (non-empty id && id equals the world's team id), so the
            // legacy team is cleared once a world has taken it over or already holds it; for
            // example, legacy id "abc" and world team "abc" clear it.
            if (data.carriedTeam()
                || !legacyTeamId.isEmpty()
                && legacyTeamId.equals(data.teamId()))
                clearLegacyTeam();
            consent = data;
            apply();
        } catch (UncheckedIOException failure) {
            unloadWorld();
            GTNHExtraNerf.LOG.error(
                "Could not load or save the world's reporting choice; reporting is disabled",
                failure);
        }
    }

    public static boolean worldAvailable() {
        return consent != null;
    }

    public static void unloadWorld() {
        consent = null;
        telemetryAsked = false;
        telemetryEnabled = false;
        teamTrackingEnabled = false;
        teamId = "";
        teamLeaderId = "";
        teamLeaderName = "";
    }

    private static void apply() {
        telemetryAsked = consent.asked();
        // Example: telemetry chosen on but asked false gives telemetryEnabled false, so nothing
        // counts as enabled before the question is answered.
        telemetryEnabled = consent.asked() && consent.telemetry();
        teamTrackingEnabled = consent.asked() && consent.team();
        teamId = consent.teamId();
        teamLeaderId = consent.leaderId();
        teamLeaderName = consent.leaderName();
    }

    private static TelemetryConsent world() {
        if (consent == null)
            throw new IllegalStateException("No world has been loaded");
        return consent;
    }

    /**
     * Each setter needs a loaded world and re-applies in finally, so the public fields match the
     * consent even when the change throws part way.
     */
    public static void setTelemetryEnabled(boolean enabled) {
        TelemetryConsent data = world();
        try {
            data.answerTelemetry(enabled);
        } finally {
            apply();
        }
    }

    public static void enableTeamTracking(String newTeamId, String leaderId, String leaderName) {
        TelemetryConsent data = world();
        try {
            data.enableTeam(newTeamId, leaderId, leaderName);
        } finally {
            apply();
        }
    }

    public static void disableTeamTracking() {
        TelemetryConsent data = world();
        try {
            data.disableTeam();
        } finally {
            apply();
        }
    }

    public static void updateTeamLeaderName(String leaderName) {
        TelemetryConsent data = world();
        try {
            data.renameLeader(leaderName);
        } finally {
            apply();
        }
    }

    /**
     * The in-memory legacy team is cleared first, even without a configuration; the file is
     * rewritten only after synchronizeConfiguration has run. The telemetry opt-out key is left
     * unchanged.
     */
    private static void clearLegacyTeam() {
        legacyTeamEnabled = false;
        legacyTeamId = "";
        legacyTeamLeaderId = "";
        legacyTeamLeaderName = "";
        if (current == null) return;
        current.get("team_tracking", "enabled", false).set(false);
        current.get("team_tracking", "id", "").set("");
        current.get("team_tracking", "leader", "").set("");
        current.get("team_tracking", "leaderName", "").set("");
        current.save();
    }

    public static File configurationFile() {
        // Throws until synchronizeConfiguration has recorded a file.
        if (currentFile == null)
            throw new IllegalStateException("Configuration has not been initialized");
        return currentFile;
    }
}
