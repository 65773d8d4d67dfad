/*
 * Asks players who pass the telemetry command's permission check how this world may report, once
 * per world. start registers a single active instance on the FML bus only if a world config exists
 * and no answer is recorded. In a development launch it also needs the preview property, and stop
 * unregisters the instance. Each qualifying login queues a per-UUID countdown; server ticks count
 * it down and open the consent window at zero. On servers where func_71262_S is true, ticks also
 * drive a console question and one reminder. answer applies a choice and ends the prompt.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.teams.TeamTracking;

/**
 * Opens the consent question for players who may answer it while the world
 * has no answer yet, and logs a console equivalent for dedicated servers.
 *
 * <p>
 * Only players allowed to use the telemetry command are asked.
 * Without an answer nothing is sent.
 */
public final class ConsentPrompt {

    /** Valid answers. */
    public static final int DECLINE = 0;
    public static final int MINIMAL = 1;
    public static final int TEAM = 2;

    /**
     * Set to true to show the question in a development launch.
     */
    public static final String PREVIEW_PROPERTY = "gtnhextranerf.consentPreview";

    /* Pause after login before the window opens. */
    static final int OPEN_DELAY_TICKS = 60;
    /* Console question after 15 seconds, one reminder after 135 seconds. */
    static final int CONSOLE_QUESTION_TICKS = 300;
    static final int CONSOLE_REMINDER_TICKS = 2700;

    /**
     * Holds the one running prompt, and every handler returns early unless it is this instance.
     */
    private static ConsentPrompt active;

    private final MinecraftServer server;
    /**
     * A LinkedHashMap keeps login order, so players whose delays end on the same tick are handled
     * in that order. If the same UUID logs in again, put resets its delay to OPEN_DELAY_TICKS.
     */
    private final Map<UUID, Integer> pending = new LinkedHashMap<>();
    /**
     * Both messages compare with ==, so each one is logged once: the question at tick 300 and the
     * reminder at tick 2700.
     */
    private int consoleTicks;

    private ConsentPrompt(MinecraftServer server) {
        this.server = server;
    }

    public static void start(MinecraftServer server, boolean developmentLaunch) {
        // Stopping first means a restart replaces any earlier instance and never leaves two
        // registered on the bus.
        stop();
        if (!Config.worldAvailable() || Config.telemetryAsked) return;
        // Boolean.getBoolean reads a JVM system property, so a development launch stays silent
        // unless PREVIEW_PROPERTY is set to true.
        if (developmentLaunch && !Boolean.getBoolean(PREVIEW_PROPERTY)) return;
        active = new ConsentPrompt(server);
        FMLCommonHandler.instance()
            .bus()
            .register(active);
    }

    public static void stop() {
        ConsentPrompt previous = active;
        // active is cleared before unregistering, so any handler of the old instance that still
        // runs sees active != this and returns.
        active = null;
        if (previous != null) FMLCommonHandler.instance()
            .bus()
            .unregister(previous);
    }

    /**
     * Match the operator gate used by the slash command.
     */
    @SuppressWarnings("deprecation")
    static boolean mayAnswer(EntityPlayerMP player) {
        // Uses the same permission check as the command, so the window and the command accept the
        // same players.
        return new TelemetryCommand().func_71519_b(player);
    }

    @SubscribeEvent
    public void playerJoined(PlayerEvent.PlayerLoggedInEvent event) {
        if (active != this || Config.telemetryAsked || !(event.player instanceof EntityPlayerMP player)) return;
        UUID id = player.func_110124_au();
        // Each player who may answer gets their own delayed question.
        if (mayAnswer(player)) pending.put(id, OPEN_DELAY_TICKS);
    }

    @SubscribeEvent
    public void serverTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each countdown drops by one per server tick rather
        // than two.
        if (event.phase != TickEvent.Phase.END || active != this) return;
        // Once any path sets telemetryAsked, the next tick unregisters the prompt.
        if (Config.telemetryAsked) {
            stop();
            return;
        }

        Iterator<Map.Entry<UUID, Integer>> iterator = pending.entrySet()
            .iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            // Example: a player queued with 60 stores 59, 58 and so on, and on the 60th tick
            // remaining reaches 0, so the window opens.
            int remaining = entry.getValue() - 1;
            if (remaining > 0) {
                entry.setValue(remaining);
                continue;
            }

            // The entry is removed before the checks, so a player who is offline or busy is not
            // asked again until they log in again.
            iterator.remove();
            EntityPlayerMP player = online(entry.getKey());
            // Skip players who are offline or have another container open.
            if (player == null || player.field_71070_bA != player.field_71069_bz) continue;
            ConsentGui.factory()
                .open(player);
        }

        if (server.func_71262_S()) {
            consoleTicks++;
            if (consoleTicks == CONSOLE_QUESTION_TICKS) logQuestion();
            else if (consoleTicks == CONSOLE_REMINDER_TICKS) logReminder();
        }
    }

    private EntityPlayerMP online(UUID id) {
        // Scans the server's player list in a linear pass, comparing each player's UUID.
        for (Object candidate : server.func_71203_ab().field_72404_b) {
            EntityPlayerMP player = (EntityPlayerMP) candidate;
            if (id.equals(player.func_110124_au())) return player;
        }
        // The player left before the delayed question opened.
        return null;
    }

    /**
     * Applies an operator's answer. Ignored once the question is answered, for
     * an invalid choice, or for a player without permission.
     */
    public static void answer(MinecraftServer server, EntityPlayerMP player, int choice) {
        // The sync handler reads an unsigned byte from 0 to 255, so any value outside
        // DECLINE..TEAM (0..2) is dropped here.
        if (Config.telemetryAsked || choice < ConsentPrompt.DECLINE || choice > ConsentPrompt.TEAM
            || !mayAnswer(player)) return;

        if (choice == ConsentPrompt.TEAM) {
            // If enabling team tracking fails, the method returns before logging and before stop,
            // so the prompt stays registered.
            if (!TeamTracking.enable(server, player)) {
                player.func_145747_a(new ChatComponentTranslation("gtnhextranerf.team.needs_player"));
                return;
            }
            player.func_145747_a(TeamTracking.status());
        } else {
            // DECLINE passes false and MINIMAL passes true. Team tracking is then stopped, because
            // team and basic reports are mutually exclusive.
            Config.setTelemetryEnabled(choice == ConsentPrompt.MINIMAL);
            TeamTracking.stop();
            ServerTelemetry.start(server);
            player.func_145747_a(ServerTelemetry.status());
        }
        GTNHExtraNerf.LOG.info(
            "{} answered the telemetry question: {}",
            player.func_70005_c_(),
            choice == ConsentPrompt.DECLINE ? "disable reporting"
                : choice == ConsentPrompt.MINIMAL ? "basic statistics" : "team tracking");
        // The prompt is unregistered only after a choice has been applied.
        stop();
    }

    private static void logQuestion() {
        GTNHExtraNerf.LOG.info("GTNH Extra Nerf asks how this world may contribute to the Extra Nerf website.");
        GTNHExtraNerf.LOG.info(
            "Basic statistics contribute to anonymous, aggregated statistics on the Extra Nerf website. " +
                "Reports include a random ID for this server run, the number of players online, the highest progression tier, " +
                "whether this is singleplayer and an optional randomized build proof. They never include player names, UUIDs, chat or coordinates. " +
                "Privacy policy: " + ConsentGui.PRIVACY_URL);
        GTNHExtraNerf.LOG.info("No statistics or team reports are sent until you answer. Type one of these here, or run it as an operator in game:");
        GTNHExtraNerf.LOG.info("  extranerftelemetry on    send basic statistics");
        GTNHExtraNerf.LOG.info("  extranerftelemetry off   disable telemetry");
        GTNHExtraNerf.LOG.info(
            "An operator who joins can instead select team tracking, which lets the team appear publicly on the website. " +
                "It sends a team ID, the leader's and online players' names and UUIDs, plus basic statistics. " +
                "Team and basic reports are mutually exclusive.");
    }

    private static void logReminder() {
        GTNHExtraNerf.LOG.info(
            "No answer about telemetry yet. The server carries on without statistics or team reports; you will be asked again at the next start. " +
                "Answer any time with extranerftelemetry on or extranerftelemetry off.");
    }
}
