/*
 * Runs one opt-in team report session per server. The session tells players how to object when
 * they join, and it periodically snapshots the saved leader, the online players and the
 * progression tier for a background sender. start and stop swap the static active session, and the
 * instance registers on the FML event bus so that serverTick drives request on every tick. The
 * send itself runs on a one-thread daemon executor. Schedule fields are touched only on the owning
 * server thread, while the worker hands results back through the volatile lastResponse and the
 * inFlight flag.
 */
package pl.garbenia.gtnhextranerf.teams;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.event.ClickEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.progression.ProgressionData;
import pl.garbenia.gtnhextranerf.telemetry.ServerTelemetry;
import pl.garbenia.gtnhextranerf.telemetry.TelemetryClient;

public final class TeamTracking implements AutoCloseable {

    /**
     * A JVM system property can replace the endpoint; otherwise the built-in default is used.
     */
    public static final String ENDPOINT = System.getProperty("gtnhextranerf.teamEndpoint", "https://reports.example/teamtracking");
    static final String SITE = "https://reports.example";
    public static final String POLICY_URL = SITE + "/team-tracking";
    static final String CONTACT = "contact@reports.example";
    /**
     * Reports go every 15 minutes (900000 ms), and the first one goes 10 minutes (600000 ms) after
     * the session is built.
     */
    private static final long INTERVAL = 15 * 60 * 1000L;
    private static final long FIRST_REPORT_DELAY = 10 * 60 * 1000L;
    /**
     * The single running session. Handlers compare themselves against it and ignore events once
     * they have been replaced.
     */
    private static volatile TeamTracking active;
    private static File modSource;
    private static boolean development;
    /**
     * Short reason reported while no session runs; a successful start clears it to an empty
     * string.
     */
    private static String inactiveReason = "not started";

    /**
     * The thread that built the session; assertOwner rejects request and capture calls from any
     * other thread.
     */
    private final Thread owner = Thread.currentThread();
    private final Sender sender;
    private final ExecutorService executor;
    private final long intervalMillis;
    /**
     * Set while one report is being captured or sent, so at most one send is queued or running at
     * a time.
     */
    private final AtomicBoolean inFlight = new AtomicBoolean();
    private volatile boolean closed;
    /**
     * Written by the worker after each send, and read on the server thread by request and
     * status().
     */
    private volatile TelemetryClient.Response lastResponse;
    /**
     * Compared by reference with lastResponse in request(); touched only on the owner thread.
     */
    private TelemetryClient.Response observedResponse;
    private MinecraftServer server;
    private boolean registered;
    /**
     * Earliest monotonic millisecond at which another report may go; Long.MIN_VALUE means no retry
     * delay has been applied yet.
     */
    private long blockedUntil = Long.MIN_VALUE;
    /**
     * Earliest monotonic millisecond for the next scheduled report.
     */
    private long nextDue;

    public TeamTracking(MinecraftServer server, TeamClient client) {
        // Wraps TeamClient.send as the Sender and uses a daemon worker thread, so a pending send
        // does not keep the JVM alive.
        this(client::send,
            Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "ExtraNerf-Teams");
                thread.setDaemon(true);
                return thread;
            }),
            INTERVAL,
            nowMillis() + FIRST_REPORT_DELAY);
        this.server = Objects.requireNonNull(server);
    }

    /**
     * Takes any sender and executor and a schedule given directly; a zero or negative interval
     * throws, while 1 ms is accepted.
     */
    public TeamTracking(Sender sender, ExecutorService executor, long intervalMillis, long firstDue) {
        if (intervalMillis < 1) throw new IllegalArgumentException("Team tracking interval must be positive");
        this.sender = Objects.requireNonNull(sender);
        this.executor = Objects.requireNonNull(executor);
        this.intervalMillis = intervalMillis;
        this.nextDue = firstDue;
    }

    /**
     * Must run before start so the session can pass the mod's source path to TeamClient; with a
     * null source the client gets a null path. In a development environment start never creates a
     * session.
     */
    public static void initialize(File source, boolean developmentEnvironment) {
        modSource = source;
        development = developmentEnvironment;
    }

    public static void start(MinecraftServer server) {
        // Any earlier session is stopped first, so at most one instance stays active and
        // registered.
        stop();
        if (!Config.teamTrackingEnabled || development) {
            inactiveReason = !Config.teamTrackingEnabled ? "off" : "development environment";
            return;
        }
        try {
            // savedTeam returns null when either saved id is not a UUID or the leader name fails
            // the pattern, so the session never starts on a broken record.
            if (savedTeam() == null) {
                inactiveReason = "the saved team is incomplete; run /extranerfteam on again";
                return;
            }
            TeamClient client = new TeamClient(modSource == null ? null : modSource.toPath(),
                new URL(ENDPOINT),
                new SecureRandom());
            TeamTracking session = new TeamTracking(server, client);
            // The session is made active before registration, so its handlers already see
            // themselves as current on their first event.
            active = session;
            FMLCommonHandler.instance().bus().register(session);
            session.registered = true;
            inactiveReason = "";
            GTNHExtraNerf.LOG.info(
                "Team tracking is on for {}. Turn it off with /extranerfteam off",
                teamName());
        } catch (Exception failure) {
            // Any failure, including a malformed endpoint URL or a registration error, rolls back
            // through stop, and the exception's simple class name becomes the reason.
            stop();
            inactiveReason = failure.getClass().getSimpleName();
            GTNHExtraNerf.LOG.warn(
                "Team tracking could not start: {}. Gameplay remains available",
                inactiveReason);
        }
    }

    public static void stop() {
        TeamTracking previous = active;
        // active is cleared before close, so close sees itself as no longer current and leaves the
        // reason to the "stopped" set here.
        active = null;
        if (previous != null) previous.close();
        inactiveReason = "stopped";
    }

    @SubscribeEvent
    public void playerJoined(PlayerEvent.PlayerLoggedInEvent event) {
        // Only the current, open session sends notices, so a replaced session still on the bus
        // stays silent.
        if (!closed && active == this && event.player instanceof EntityPlayerMP) notifyPlayer(
            (EntityPlayerMP) event.player);
    }

    public static ChatComponentTranslation joinNotice() {
        return new ChatComponentTranslation(
            "gtnhextranerf.team.notice",
            policyLink(POLICY_URL));
    }

    public static ChatComponentTranslation objectionNotice() {
        return new ChatComponentTranslation(
            "gtnhextranerf.team.objection",
            policyLink(POLICY_URL + "#removal"));
    }

    /**
     * The URL is shown as its own text, styled aqua with a ClickEvent that opens the same URL.
     */
    private static IChatComponent policyLink(String url) {
        return new ChatComponentText(url).func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.AQUA)
            .func_150228_d(true)
            .func_150241_a(new ClickEvent(ClickEvent.Action.OPEN_URL, url)));
    }

    /**
     * Sends the join notice and the objection notice, both restyled yellow; enable also calls this
     * for every player already online.
     */
    private static void notifyPlayer(EntityPlayerMP player) {
        player.func_145747_a(joinNotice().func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.YELLOW)));
        player.func_145747_a(
            objectionNotice().func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.YELLOW)));
    }

    public static ChatComponentTranslation removalNotice() {
        return new ChatComponentTranslation("gtnhextranerf.team.removed", CONTACT, "gtnhextranerf-team-id.txt");
    }

    @SubscribeEvent
    public void serverTick(TickEvent.ServerTickEvent event) {
        // Acts once per tick, in the END phase, and only for the current session.
        if (event.phase != TickEvent.Phase.END || active != this) return;
        // Turning the config flag off stops the session on the next tick, even without the
        // command.
        if (!Config.teamTrackingEnabled) {
            stop();
            inactiveReason = "off";
            return;
        }
        try {
            assertOwner();
            request(nowMillis(), this::capture);
        } catch (RuntimeException failure) {
            stop();
            inactiveReason = failure.getClass().getSimpleName();
            if (failure instanceof ServerTelemetry.WorldNotEligible) GTNHExtraNerf.LOG.info(
                "Team tracking stopped: this world earned a certificate before it had run 5 hours");
            else GTNHExtraNerf.LOG.warn(
                "Team tracking stopped after {}. Gameplay remains available",
                inactiveReason);
        }
    }

    /**
     * Returns true only when a report was handed to the executor. For example, a response with a
     * 60 s retry seen at 1000 ms sets blockedUntil to 61000, and every call before that returns
     * false even if nextDue has passed.
     */
    public boolean request(long nowMillis, Supplier<Snapshot> snapshot) {
        assertOwner();
        if (!Config.teamTrackingEnabled) {
            close();
            return false;
        }
        // Apply the retry delay of each new response only once
        TelemetryClient.Response response = lastResponse;
        if (response != observedResponse) {
            observedResponse = response;
            if (response != null) blockedUntil = nowMillis + response.retryAfterSeconds * 1000L;
        }
        // compareAndSet comes last, so the flag is claimed only when every other gate has passed;
        // claiming it earlier would leave it set after a false return.
        if (closed || nowMillis < blockedUntil || nowMillis < nextDue || !inFlight.compareAndSet(false, true))
            return false;
        try {
            // The snapshot is taken on the server thread. If it throws, nextDue stays unchanged
            // and the flag is released below.
            Snapshot captured = snapshot.get();
            // The next slot counts from this capture, not from the old due time, so a late report
            // pushes later ones back: captured at 700000 with a 900000 interval, the next is due
            // at 1600000.
            nextDue = nowMillis + intervalMillis;
            executor.execute(() -> {
                try {
                    // A task queued before close returns without sending; the cancel supplier lets
                    // a send already running see the close as well.
                    if (closed) return;
                    TelemetryClient.Response delivery = sender.send(captured, () -> closed);
                    // A null delivery, returned on cancellation, leaves lastResponse as it was.
                    if (delivery == null) return;
                    if (delivery.status < 200 || delivery.status >= 300) GTNHExtraNerf.LOG.warn(
                        "Team tracking request returned HTTP {}",
                        delivery.status);
                    // Non-2xx responses are stored too, so status() reports a failure and
                    // request() applies their retry delay.
                    lastResponse = delivery;
                } catch (Exception failure) {
                    GTNHExtraNerf.LOG.warn("Could not send the team report: {}", failure.toString());
                    // A send that throws stores a fallback response built from 0 and 60, which
                    // request() then treats as new and uses for the retry delay.
                    lastResponse = new TelemetryClient.Response(0, 60L);
                } finally {
                    // Released in finally, so every outcome, including the early returns, allows
                    // the next report.
                    inFlight.set(false);
                }
            });
            return true;
        } catch (RuntimeException failure) {
            // If capture or execute throws, for example when execute rejects tasks after
            // shutdownNow, the flag is released before rethrowing.
            inFlight.set(false);
            throw failure;
        }
    }

    /**
     * Reads the saved leader, the online players, the overworld's ProgressionData and the
     * singleplayer flag, all on the server thread.
     */
    public Snapshot capture() {
        assertOwner();
        Member leader = savedTeam();
        if (leader == null) throw new IllegalStateException("Saved team is incomplete");
        List<Member> online = onlinePlayers(server);
        // When the leader is online under a new name with the same id, the name is updated in
        // Config and the online entry is used; otherwise the saved entry is kept, even if the
        // leader is offline.
        for (Member member : online) {
            if (member.id.equals(leader.id) && !member.name.equals(leader.name)) {
                Config.updateTeamLeaderName(member.name);
                leader = member;
                break;
            }
        }
        WorldServer overworld = DimensionManager.getWorld(0);
        if (overworld == null) throw new IllegalStateException("Team overworld unavailable");
        ProgressionData progression = (ProgressionData) overworld.field_72988_C
            .func_75742_a(ProgressionData.class, ProgressionData.NAME);
        // A world whose progression data blocks telemetry throws WorldNotEligible; a missing
        // ProgressionData is passed to highestAvailableTier as null.
        if (progression != null && progression.isTelemetryBlocked()) throw new ServerTelemetry.WorldNotEligible();
        return new Snapshot(UUID.fromString(Config.teamId),
            leader,
            ServerTelemetry.highestAvailableTier(progression),
            !server.func_71262_S(),
            online);
    }

    /**
     * Returns null instead of throwing when the team id or leader id is not a UUID or the saved
     * name fails Member's pattern; the team id is parsed only as a check.
     */
    static Member savedTeam() {
        try {
            UUID.fromString(Config.teamId);
            return new Member(UUID.fromString(Config.teamLeaderId), Config.teamLeaderName);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Stops after MAXIMUM_PLAYERS (256) accepted entries. Players with a null id or a name outside
     * the pattern are skipped and do not count toward the cap.
     */
    public static List<Member> onlinePlayers(MinecraftServer server) {
        List<Member> members = new ArrayList<>();
        for (Object entry : server.func_71203_ab().field_72404_b) {
            if (members.size() >= Snapshot.MAXIMUM_PLAYERS) break;
            EntityPlayerMP player = (EntityPlayerMP) entry;
            UUID id = player.func_146103_bH().getId();
            String name = player.func_70005_c_();
            if (id != null && Member.validName(name)) members.add(new Member(id, name));
        }
        return members;
    }

    /**
     * Returns false without touching Config when sender is null or has a null id or an invalid
     * name. Otherwise it reuses a saved team id that is already a valid UUID, so re-enabling keeps
     * the same team, and generates a random one only when none is valid.
     */
    public static boolean enable(MinecraftServer server, EntityPlayerMP sender) {
        Member leader = null;
        if (sender != null) {
            UUID id = sender.func_146103_bH()
                .getId();
            if (id != null && Member.validName(sender.func_70005_c_())) leader = new Member(
                id,
                sender.func_70005_c_());
        }
        if (leader == null) return false;
        String teamId = isUuid(Config.teamId) ? Config.teamId : UUID.randomUUID()
            .toString();
        Config.enableTeamTracking(teamId, leader.id.toString(), leader.name);
        ServerTelemetry.stop();
        // Every player already online gets the notices when tracking is turned on, not only those
        // who join later.
        for (Object entry : server.func_71203_ab().field_72404_b) notifyPlayer((EntityPlayerMP) entry);
        start(server);
        return true;
    }

    private static boolean isUuid(String value) {
        try {
            UUID.fromString(value);
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    /**
     * For example, "Builder_1" gives "Builder_1's team".
     */
    public static String teamName(String leaderName) {
        return leaderName + "'s team";
    }

    public static String teamName() {
        return teamName(Config.teamLeaderName);
    }

    /**
     * Checks in this order: telemetry prompt unanswered, config off, no session, send in progress,
     * no response yet, then 2xx as sent and anything else as failed.
     */
    public static IChatComponent status() {
        TeamTracking current = active;
        if (!Config.telemetryAsked) return new ChatComponentTranslation("gtnhextranerf.telemetry.status.unanswered");
        if (!Config.teamTrackingEnabled) return new ChatComponentTranslation("gtnhextranerf.team.status.off");
        if (current == null) return new ChatComponentTranslation("gtnhextranerf.team.status.inactive");
        if (current.inFlight.get()) return new ChatComponentTranslation(
            "gtnhextranerf.team.status.sending",
            teamName());
        TelemetryClient.Response response = current.lastResponse;
        if (response == null) return new ChatComponentTranslation("gtnhextranerf.team.status.waiting", teamName());
        if (response.status >= 200 && response.status < 300) return new ChatComponentTranslation(
            "gtnhextranerf.team.status.sent",
            teamName(),
            ServerTelemetry.reportAge(response));
        return new ChatComponentTranslation("gtnhextranerf.team.status.failed", teamName());
    }

    private void assertOwner() {
        if (Thread.currentThread() != owner) throw new IllegalStateException("Team tracking requires its server thread");
    }

    /**
     * Based on System.nanoTime, so times are monotonic and only comparable within this JVM, never
     * wall-clock; 5000000000 ns becomes 5000 ms.
     */
    private static long nowMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    @Override
    public void close() {
        closed = true;
        if (active == this) {
            active = null;
            inactiveReason = Config.teamTrackingEnabled ? "stopped" : "off";
        }
        if (registered) {
            FMLCommonHandler.instance()
                .bus()
                .unregister(this);
            registered = false;
        }
        executor.shutdownNow();
    }

    @FunctionalInterface
    public interface Sender {

        /**
         * Returns null when it stopped because cancelled became true. Any exception it throws is
         * turned by request into a fallback response.
         */
        TelemetryClient.Response send(Snapshot snapshot, BooleanSupplier cancelled) throws Exception;
    }

    public static final class Snapshot {

        public static final int MAXIMUM_PLAYERS = 256;
        public final UUID teamId;
        public final Member leader;
        public final String highestTier;
        public final boolean singleplayer;
        public final List<Member> players;

        /**
         * Rejects more than 256 players, duplicate player ids, and a tier that is not a lowercase
         * letter followed by up to 15 lowercase letters, digits or underscores ("lv" passes, "LV"
         * fails). The player list is copied and wrapped unmodifiable.
         */
        public Snapshot(UUID teamId, Member leader, String highestTier, boolean singleplayer, List<Member> players) {
            if (players.size() > MAXIMUM_PLAYERS) throw new IllegalArgumentException("Too many team players");
            if (highestTier == null || !highestTier.matches("[a-z][a-z0-9_]{0,15}"))
                throw new IllegalArgumentException("Invalid progression tier");
            Set<UUID> seen = new HashSet<>();
            for (Member member : players)
                if (!seen.add(member.id)) throw new IllegalArgumentException("Duplicate team player");
            this.teamId = Objects.requireNonNull(teamId);
            this.leader = Objects.requireNonNull(leader);
            this.highestTier = highestTier;
            this.singleplayer = singleplayer;
            this.players = Collections.unmodifiableList(new ArrayList<>(players));
        }
    }

    public static final class Member {

        /**
         * One to 16 ASCII letters, digits or underscores: "Builder_1" passes, "a-b" fails.
         */
        private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]{1,16}");
        public final UUID id;
        public final String name;

        public Member(UUID id, String name) {
            // The name is checked before the id, so an invalid name throws
            // IllegalArgumentException even when the id is also null.
            if (!validName(name)) throw new IllegalArgumentException("Invalid player name");
            this.id = Objects.requireNonNull(id);
            this.name = name;
        }

        public static boolean validName(String name) {
            return name != null && NAME.matcher(name)
                .matches();
        }
    }
}
