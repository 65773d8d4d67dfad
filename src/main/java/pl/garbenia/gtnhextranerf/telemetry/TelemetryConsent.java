/*
 * Keeps a world's telemetry and team answer in its own NBT file in the world's data folder. Each
 * mutator updates the fields and calls save, which writes the whole compressed tag immediately
 * instead of marking the data dirty. load reads that file, or seeds it once from the legacy
 * configuration, and then registers the instance with MapStorage. Telemetry and a team exclude
 * each other: answering about telemetry clears the team, and setting a team turns telemetry off.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;

/**
 * One world's reporting choice. Every change is written to the world at once, and a read or write
 * that fails throws UncheckedIOException.
 */
public final class TelemetryConsent extends WorldSavedData {

    public static final String NAME = "gtnhextranerf_reporting";
    static final String TEAM_ID_FILE = "gtnhextranerf-team-id.txt";

    /**
     * Only load sets this; both constructors leave it null, so save and disableTeam work only on
     * an instance that came from load.
     */
    private ISaveHandler saveHandler;
    private boolean asked;
    private boolean telemetry;
    private boolean team;
    /**
     * The strings start empty, never null, so writing the tag and teamId().isEmpty() never meet a
     * null.
     */
    private String teamId = "";
    private String leaderId = "";
    private String leaderName = "";
    /**
     * Not written to NBT, so any load that finds an existing file leaves it false.
     */
    private boolean carriedTeam;

    public TelemetryConsent() {
        super(NAME);
    }

    public TelemetryConsent(String name) {
        super(name);
    }

    /**
     * A world without a saved choice takes the legacy values once: a refusal becomes an answered
     * no, and an enabled team moves into the world.
     */
    public static TelemetryConsent load(ISaveHandler saveHandler, MapStorage storage, Legacy legacy) {
        TelemetryConsent data = new TelemetryConsent();
        data.saveHandler = saveHandler;
        File file = saveHandler.func_75758_b(NAME);
        if (file.exists()) {
            try (InputStream input = new FileInputStream(file)) {
                // save wraps the fields in a child compound named data, so reading takes that same
                // child.
                data.func_76184_a(CompressedStreamTools.func_74796_a(input)
                    .func_74775_l("data"));
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        } else {
            // A team takes precedence: a legacy config with both flags set becomes a team, and the
            // opt-out is recorded only when there is no team.
            if (legacy.teamEnabled) {
                data.setTeam(legacy.teamId, legacy.leaderId, legacy.leaderName);
                data.carriedTeam = true;
            } else if (legacy.telemetryOptedOut) {
                data.asked = true;
            }
            // Writing the file here makes the seeding happen once, because the next load finds the
            // file and skips the legacy values.
            data.save();
        }
        // Registering the filled instance makes lookups of NAME through this storage return it.
        storage.func_75745_a(NAME, data);
        return data;
    }

    public boolean asked() {
        return asked;
    }

    public boolean telemetry() {
        return telemetry;
    }

    public boolean team() {
        return team;
    }

    public String teamId() {
        return teamId;
    }

    public String leaderId() {
        return leaderId;
    }

    public String leaderName() {
        return leaderName;
    }

    /** True when this load moved the legacy team into the world. */
    public boolean carriedTeam() {
        return carriedTeam;
    }

    /** An answer about telemetry ends any team. */
    public void answerTelemetry(boolean enabled) {
        asked = true;
        telemetry = enabled;
        team = false;
        teamId = "";
        leaderId = "";
        leaderName = "";
        save();
    }

    /** A team answers the question and turns telemetry off. */
    public void enableTeam(String id, String leaderId, String leaderName) {
        setTeam(id, leaderId, leaderName);
        save();
    }

    /**
     * The team id stays, and is written beside the world so that the team can be removed from the
     * website on request.
     */
    public void disableTeam() {
        team = false;
        save();
        // save runs before the empty check, so the team flag is stored off even when there is no
        // id to write.
        if (teamId.isEmpty()) return;
        try {
            // Files.write replaces any earlier content, so the file holds only the latest team id
            // followed by a line separator.
            Files.write(
                new File(saveHandler.func_75765_b(), TEAM_ID_FILE).toPath(),
                (teamId + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    public void renameLeader(String name) {
        leaderName = name;
        save();
    }

    private void setTeam(String id, String leader, String name) {
        asked = true;
        telemetry = false;
        team = true;
        teamId = id;
        leaderId = leader;
        leaderName = name;
    }

    private void save() {
        NBTTagCompound data = new NBTTagCompound();
        func_76187_b(data);
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("data", data);
        File file = saveHandler.func_75758_b(NAME);
        try {
            // The parent folder is created first so that the first save of a new world can open
            // the file.
            Files.createDirectories(file.getParentFile().toPath());
            try (OutputStream output = new FileOutputStream(file)) {
                CompressedStreamTools.func_74799_a(root, output);
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        // Keys that are absent read as false or as an empty string, so a tag with fewer keys still
        // loads without error.
        asked = tag.func_74767_n("asked");
        telemetry = tag.func_74767_n("telemetry");
        team = tag.func_74767_n("team");
        teamId = tag.func_74779_i("teamId");
        leaderId = tag.func_74779_i("leaderId");
        leaderName = tag.func_74779_i("leaderName");
    }

    @Override
    public void func_76187_b(NBTTagCompound tag) {
        tag.func_74757_a("asked", asked);
        tag.func_74757_a("telemetry", telemetry);
        tag.func_74757_a("team", team);
        tag.func_74778_a("teamId", teamId);
        tag.func_74778_a("leaderId", leaderId);
        tag.func_74778_a("leaderName", leaderName);
    }

    /** The choice left in the old configuration file. */
    public static final class Legacy {

        final boolean telemetryOptedOut;
        final boolean teamEnabled;
        final String teamId;
        final String leaderId;
        final String leaderName;

        public Legacy(boolean telemetryOptedOut, boolean teamEnabled, String teamId, String leaderId,
            String leaderName) {
            this.telemetryOptedOut = telemetryOptedOut;
            this.teamEnabled = teamEnabled;
            this.teamId = teamId;
            this.leaderId = leaderId;
            this.leaderName = leaderName;
        }
    }
}
