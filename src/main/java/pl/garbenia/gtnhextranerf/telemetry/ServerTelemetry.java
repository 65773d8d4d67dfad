/*
 * Runs at most one reporting session per server run, which periodically sends a small statistics
 * snapshot from the server thread to a background sender. The static start and stop methods swap
 * the session held in `active`. Tick and login handlers on the event bus compare themselves
 * against `active`, so a replaced session ignores events. Each END server tick calls `request`,
 * which checks opt-out, the server's retry delay, the interval and the single in-flight slot. Only
 * then does it capture a Snapshot and hand it to a one-thread executor. The executor publishes the
 * HTTP result through `lastResponse`, which the next tick turns into a retry block. `status` reads
 * the same state to build the chat reply for the command.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.progression.ProgressionData;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

public final class ServerTelemetry implements AutoCloseable {

    /**
     * Read once when the class loads, so changing the gtnhextranerf.telemetryEndpoint system
     * property afterwards has no effect.
     */
    public static final String ENDPOINT = System.getProperty("gtnhextranerf.telemetryEndpoint", "https://telemetry.example/iamalive");
    static final String PRIVACY_URL = "https://telemetry.example/privacy";
    /**
     * One hour between reports; the first report of a session is due ten minutes after it is
     * created.
     */
    private static final long INTERVAL = 3_600_000L;
    private static final long FIRST_REPORT_DELAY = 600_000L;
    /**
     * The single current session. Event handlers check `active != this`, so a session that was
     * stopped or replaced stops acting even before it is unregistered.
     */
    private static volatile ServerTelemetry active;
    private static UUID serverRunId;
    private static File modSource;
    private static boolean development;
    /**
     * Human-readable reason the session is not running; set to empty only when `start` succeeds.
     */
    private static String inactiveReason = "not started";
    /**
     * The thread that built the session; `request`, `capture` and `serverTick` throw if called
     * from any other thread.
     */
    private final Thread owner = Thread.currentThread();
    private final TelemetryClient.Sender sender;
    private final ExecutorService executor;
    private final long intervalMillis;
    /**
     * True from the moment a report is claimed until its background task ends, so at most one send
     * is queued or running.
     */
    private final AtomicBoolean inFlight = new AtomicBoolean();
    private volatile boolean closed;
    /**
     * Written by the executor thread after each attempt and read on the server thread.
     * `observedResponse` remembers which response instance already set `blockedUntil`, so each
     * response applies its retry delay once.
     */
    private volatile TelemetryClient.Response lastResponse;
    private TelemetryClient.Response observedResponse;
    private MinecraftServer server;
    private boolean registered;
    /**
     * Starts at Long.MIN_VALUE so no response-based block applies before the first reply arrives.
     */
    private long blockedUntil = Long.MIN_VALUE;
    private long nextDue;

    /**
     * The daemon thread keeps a pending send from holding the JVM open at shutdown. The first
     * report is due FIRST_REPORT_DELAY after construction on the nanoTime-based clock.
     */
    public ServerTelemetry(MinecraftServer server, TelemetryClient client) {
        this(
            client::send,
            Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "ExtraNerf-Telemetry");
                thread.setDaemon(true);
                return thread;
            }),
            INTERVAL,
            nowMillis() + FIRST_REPORT_DELAY);
        this.server = Objects.requireNonNull(server);
    }

    /**
     * Rejects an interval of zero or less, so `nextDue` always moves forward after each report.
     */
    public ServerTelemetry(TelemetryClient.Sender sender, ExecutorService executor, long intervalMillis,
        long firstDue) {
        if (intervalMillis < 1) {
            throw new IllegalArgumentException("Telemetry interval must be positive");
        }
        this.sender = Objects.requireNonNull(sender);
        this.executor = Objects.requireNonNull(executor);
        this.intervalMillis = intervalMillis;
        nextDue = firstDue;
    }

    public static void initialize(File source, boolean developmentEnvironment) {
        modSource = source;
        development = developmentEnvironment;
    }

    /**
     * A new random run id for each server start; `capture` and `serverRunId` fail until it is set.
     */
    public static void startServer(MinecraftServer server) {
        serverRunId = UUID.randomUUID();
        start(server);
    }

    public static void stopServer() {
        stop();
        serverRunId = null;
    }

    public static UUID serverRunId() {
        return Objects.requireNonNull(serverRunId, "Telemetry server run has not started");
    }

    /**
     * Always stops the previous session first. Without an answer to the prompt, or with telemetry
     * opted out or in a development environment, it only records why. Any exception while building
     * the client or registering falls through to `stop` and a logged warning.
     */
    public static void start(MinecraftServer server) {
        stop();
        if (!Config.telemetryAsked) {
            inactiveReason = "not asked yet";
            return;
        }
        if (!Config.telemetryEnabled || development) {
            inactiveReason = !Config.telemetryEnabled ? "opted out" : "development environment";
            return;
        }
        try {
            TelemetryClient client = new TelemetryClient(
                modSource == null ? null : modSource.toPath(),
                new URL(ENDPOINT),
                new SecureRandom());
            ServerTelemetry session = new ServerTelemetry(server, client);
            active = session;
            FMLCommonHandler.instance().bus().register(session);
            // Set only after the bus registration succeeded, so `close` unregisters only what was
            // registered.
            session.registered = true;
            inactiveReason = "";
            GTNHExtraNerf.LOG.info("Telemetry enabled. Disable with /extranerftelemetry off");
            GTNHExtraNerf.LOG.info(
                "Basic statistics help us understand mod usage and publish community statistics about active servers, "
                    + "online players, and world progression. Privacy policy: {}",
                PRIVACY_URL);
        } catch (Exception failure) {
            stop();
            inactiveReason = failure.getClass().getSimpleName();
            GTNHExtraNerf.LOG
                .warn("Telemetry could not start: {}. Gameplay remains available", inactiveReason);
        }
    }

    /**
     * Clearing `active` before `close` skips the branch in `close` that sets the reason, so the
     * reason ends up as "stopped".
     */
    public static void stop() {
        ServerTelemetry previous = active;
        active = null;
        if (previous != null) previous.close();
        inactiveReason = "stopped";
    }

    /**
     * Shows the yellow notice only to players for whom the command's own func_71519_b check
     * passes.
     */
    @SubscribeEvent
    public void playerJoined(PlayerEvent.PlayerLoggedInEvent event) {
        if (closed || active != this || !(event.player instanceof EntityPlayerMP)) return;
        if (!new TelemetryCommand()
            .func_71519_b(event.player)) return;
        event.player
            .func_145747_a(
                joinNotice().func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.YELLOW)));
    }

    public static ChatComponentTranslation joinNotice() {
        return new ChatComponentTranslation(
            "gtnhextranerf.telemetry.notice",
            PRIVACY_URL);
    }

    /**
     * Only the END phase is used. Any RuntimeException, including WorldNotEligible and a
     * wrong-thread error, ends the session and records the exception's simple class name.
     */
    @SubscribeEvent
    public void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || active != this) return;
        if (!Config.telemetryEnabled) {
            stop();
            inactiveReason = "opted out";
            return;
        }
        try {
            assertOwner();
            request(nowMillis(), this::capture);
        } catch (RuntimeException failure) {
            stop();
            inactiveReason = failure.getClass()
                .getSimpleName();
            if (failure instanceof WorldNotEligible) {
                GTNHExtraNerf.LOG.info("Telemetry stopped: this world earned a certificate before it had run 5 hours");
            } else GTNHExtraNerf.LOG.warn("Telemetry stopped after {}. Gameplay remains available", inactiveReason);
        }
    }

    /**
     * Returns true only when a send was queued. Example: with interval 3,600,000, a call at
     * now=700,000 sets nextDue to 4,300,000. If a reply then carries retryAfterSeconds=120, the
     * next call blocks until now+120,000 and also waits for nextDue.
     */
    public boolean request(long now, Supplier<Snapshot> snapshot) {
        assertOwner();
        if (!Config.telemetryEnabled) {
            close();
            return false;
        }
        TelemetryClient.Response response = lastResponse;
        if (response != observedResponse) {
            observedResponse = response;
            if (response != null) blockedUntil = now + response.retryAfterSeconds * 1000L;
        }
        // `compareAndSet` comes last, so the in-flight slot is claimed only when every other check
        // already passed.
        if (closed || now < blockedUntil || now < nextDue || !inFlight.compareAndSet(false, true)) return false;
        try {
            Snapshot captured = snapshot.get();
            // Advanced only after `capture` succeeded, so a failing capture does not push the
            // schedule back.
            nextDue = now + intervalMillis;
            executor.execute(() -> {
                try {
                    if (closed) return;
                    TelemetryClient.Response delivery = sender.send(captured, () -> closed);
                    // Null means the send saw `closed` and gave up; nothing is published.
                    if (delivery == null) return;
                    // Non-2xx replies are still published so their Retry-After takes effect and
                    // `status` reports failure.
                    if (delivery.status < 200 || delivery.status >= 300) {
                        GTNHExtraNerf.LOG.warn("Basic statistics request returned HTTP {}", delivery.status);
                    }
                    lastResponse = delivery;
                } catch (Exception failure) {
                    GTNHExtraNerf.LOG.warn("Could not send basic statistics: {}", failure.toString());
                    // A thrown failure counts as status 0 with a 60-second block before the next
                    // attempt.
                    lastResponse = new TelemetryClient.Response(0, 60);
                } finally {
                    inFlight.set(false);
                }
            });
            return true;
        } catch (RuntimeException failure) {
            inFlight.set(false);
            throw failure;
        }
    }

    public Snapshot capture() {
        assertOwner();
        WorldServer overworld = DimensionManager.getWorld(0);
        if (overworld == null) throw new IllegalStateException("Telemetry overworld unavailable");
        // The progression record may be absent; it is then reported as "stone" and never blocks
        // reporting.
        ProgressionData progression = (ProgressionData) overworld.field_72988_C
            .func_75742_a(ProgressionData.class, ProgressionData.NAME);
        if (progression != null && progression.isTelemetryBlocked()) {
            throw new WorldNotEligible();
        }
        return new Snapshot(
            Objects.requireNonNull(serverRunId, "Telemetry server run has not started"),
            server.func_71203_ab().field_72404_b.size(),
            highestAvailableTier(progression),
            !server.func_71262_S());
    }

    public static final class WorldNotEligible extends IllegalStateException {

        public WorldNotEligible() {
            super("World not eligible for reports");
        }
    }

    /**
     * Walks voltages upward from 1 and keeps the last tier whose machine requirements are all met.
     * It stops at the first missing requirement, at a null tier or at MAX. Example: if voltages 1
     * and 2 pass and 3 is missing, it returns the id of the tier for voltage 2. Without the STEAM
     * unlock it returns "stone".
     */
    public static String highestAvailableTier(ProgressionData progression) {
        if (progression == null || !progression.isUnlocked(ProgressionTier.STEAM)) return "stone";
        String highest = "steam";
        for (int voltage = 1;; voltage++) {
            ProgressionTier tier = ProgressionTier.forMachine(voltage, false);
            if (tier == null
                || tier == ProgressionTier.MAX
                || progression.missingForMachine(voltage, false) != null) break;
            highest = tier.id();
        }
        return highest;
    }

    /**
     * Checked in order: unanswered prompt, opted out (with a separate key when team tracking is
     * on), no session, send in progress, no reply yet, 2xx reply with its age, else failure.
     */
    public static IChatComponent status() {
        ServerTelemetry current = active;
        if (!Config.telemetryAsked) {
            return new ChatComponentTranslation("gtnhextranerf.telemetry.status.unanswered");
        }
        if (!Config.telemetryEnabled) {
            return new ChatComponentTranslation(
                Config.teamTrackingEnabled ? "gtnhextranerf.telemetry.status.team"
                    : "gtnhextranerf.telemetry.status.off");
        }
        if (current == null) return new ChatComponentTranslation("gtnhextranerf.telemetry.status.inactive");
        if (current.inFlight.get()) return new ChatComponentTranslation("gtnhextranerf.telemetry.status.sending");
        TelemetryClient.Response response = current.lastResponse;
        if (response == null) return new ChatComponentTranslation("gtnhextranerf.telemetry.status.waiting");
        if (response.status >= 200 && response.status < 300) {
            return new ChatComponentTranslation(
                "gtnhextranerf.telemetry.status.sent",
                reportAge(response));
        }
        return new ChatComponentTranslation("gtnhextranerf.telemetry.status.failed");
    }

    /**
     * Rounds down to the largest whole unit. Example: 7,300 seconds gives 7,300/3,600 = 2, so the
     * plural hour key with amount 2.
     */
    public static IChatComponent reportAge(TelemetryClient.Response response) {
        long seconds = response.ageSeconds();
        if (seconds == 0) return new ChatComponentTranslation("gtnhextranerf.telemetry.age.now");
        if (seconds < 60) return elapsedUnit(seconds, "second");
        if (seconds < 3_600) return elapsedUnit(seconds / 60L, "minute");
        if (seconds < 86_400) return elapsedUnit(seconds / 3_600L, "hour");
        return elapsedUnit(seconds / 86_400L, "day");
    }

    private static IChatComponent elapsedUnit(long amount, String unit) {
        String key = "gtnhextranerf.telemetry.age." + unit;
        // An amount of 1 uses the bare key with no argument; any other amount appends "s" and
        // passes the number.
        return amount == 1 ? new ChatComponentTranslation(key) : new ChatComponentTranslation(key + "s", amount);
    }

    private void assertOwner() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Telemetry requires its server thread");
        }
    }

    /**
     * Derived from System.nanoTime, so only differences between values are meaningful; it is never
     * a wall-clock time.
     */
    private static long nowMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    /**
     * Can run more than once. `shutdownNow` interrupts a running send, whose cancel check also
     * reads `closed`.
     */
    @Override
    public void close() {
        closed = true;
        if (active == this) {
            active = null;
            inactiveReason = Config.telemetryEnabled ? "stopped" : "opted out";
        }
        if (registered) {
            FMLCommonHandler.instance()
                .bus()
                .unregister(this);
            registered = false;
        }
        executor.shutdownNow();
    }

    /**
     * Player count must be in 0..1,024. The tier must be a lowercase letter followed by at most 15
     * lowercase letters, digits or underscores; "stone" and "steam" both qualify.
     */
    public static final class Snapshot {

        public final UUID sessionId;
        public final int onlinePlayers;
        public final String highestTier;
        public final boolean singleplayer;

        public Snapshot(UUID sessionId, int onlinePlayers, String highestTier, boolean singleplayer) {
            if (onlinePlayers < 0 || onlinePlayers > 1_024) {
                throw new IllegalArgumentException("Invalid player count");
            }
            if (highestTier == null || !highestTier.matches("[a-z][a-z0-9_]{0,15}")) {
                throw new IllegalArgumentException("Invalid progression tier");
            }
            this.sessionId = Objects.requireNonNull(sessionId);
            this.onlinePlayers = onlinePlayers;
            this.highestTier = highestTier;
            this.singleplayer = singleplayer;
        }
    }
}
