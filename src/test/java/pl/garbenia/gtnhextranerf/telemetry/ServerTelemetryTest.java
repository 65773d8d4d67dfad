/*
 * Tests the server telemetry session and its HTTP client against a local Receiver. The first test
 * runs the command path end to end: the heartbeat schedule, the fields of the body, and a jar
 * proof that sends only a salted hash of the jar digest. It also checks that reports end once an
 * early LV certificate is earned. The second builds a session over a Held executor, so queued
 * sends run only when the test calls runAll, and traces Retry-After handling and a close. The
 * third checks how TelemetryClient.post bounds Retry-After and that every jar proof has a fresh
 * salt.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.await;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.key;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.now;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Receiver;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.SaveHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

class ServerTelemetryTest {

    /**
     * Lower-case hex, the form of the salt and sha256 strings in the proof.
     */
    private static final BaseEncoding HEX = BaseEncoding.base16().lowerCase();

    @TempDir
    Path run;

    @Test
    void theCommandStartsHourlyHeartbeatsOfTheWorldUntilAnEarlyCertificate() throws Exception {
        try (Receiver receiver = new Receiver()) {
            System.setProperty("gtnhextranerf.telemetryEndpoint", receiver.url("/iamalive"));
            DedicatedServer server = ReportingServer.start(run);
            EntityPlayerMP alex = ReportingServer.op(server, "Alex");
            // An unknown argument answers with the usage key, and no argument reports the status.
            assertEquals("gtnhextranerf.telemetry.usage", ReportingServer.run(server, alex, "extranerftelemetry foo"));
            assertEquals("gtnhextranerf.telemetry.status.unanswered",
                ReportingServer.run(server, alex, "extranerftelemetry"));
            assertEquals("gtnhextranerf.telemetry.status.waiting",
                ReportingServer.run(server, alex, "extranerftelemetry on"));
            long started = now();
            // STEAM is certified now; the LV certificate later is what ends the reports.
            MachineProgression.certify(server.overworld(), ProgressionTier.STEAM);

            // The first heartbeat is due ten minutes after the start, then one an hour.
            ServerTelemetry session = ReportingServer.active(ServerTelemetry.class);
            for (int i = 0; i < 20; i++) server.tick();
            // The first heartbeat is due at 600 000 ms; one millisecond earlier is refused.
            assertFalse(session.request(started + 599_000, session::capture));
            assertTrue(session.request(started + 600_000, session::capture));
            await(() -> key(ServerTelemetry.status()).endsWith(".sent"));
            // The next heartbeat is an hour after the first: 600 000 + 3 600 000 = 4 200 000, so 4
            // 199 999 is refused.
            assertFalse(session.request(started + 4_199_999, session::capture));
            assertEquals(List.of("POST /iamalive"), receiver.requests);

            JsonObject beat = JsonParser.parseString(receiver.bodies.get(0)).getAsJsonObject();
            // The session id is the server's run id, Alex is the one player online, and the
            // highest certified tier is steam.
            assertEquals(ServerTelemetry.serverRunId().toString(), beat.get("sessionId").getAsString());
            assertEquals(1, beat.get("onlinePlayers").getAsInt());
            assertEquals("steam", beat.get("highestTier").getAsString());
            assertFalse(beat.get("singleplayer").getAsBoolean());
            JsonObject proof = beat.getAsJsonObject("jarProof");
            // The expected proof is SHA-256 over the salt bytes followed by the jar's SHA-256
            // digest; the digest itself in hex must not appear anywhere in the body.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(ReportingServer.MOD_JAR);
            MessageDigest salted = MessageDigest.getInstance("SHA-256");
            salted.update(HEX.decode(proof.get("salt").getAsString()));
            assertEquals(HEX.encode(salted.digest(digest)), proof.get("sha256").getAsString());
            assertFalse(receiver.bodies.get(0).contains(HEX.encode(digest)));

            // A certificate earned before the world ran five hours ends the reports of this world.
            MachineProgression.certify(server.overworld(), ProgressionTier.LV);
            // The heartbeat due at 4 200 000 now throws WorldNotEligible, and no further body is
            // sent.
            assertThrows(ServerTelemetry.WorldNotEligible.class,
                () -> session.request(started + 4_200_000, session::capture));
            assertEquals(1, receiver.bodies.size());

            assertEquals("gtnhextranerf.telemetry.off", ReportingServer.run(server, alex, "extranerftelemetry off"));
            assertEquals("gtnhextranerf.telemetry.status.off", key(ServerTelemetry.status()));
            Launch.stopServer(server);
        }
    }

    @Test
    void aRefusedHeartbeatWaitsForItsRetryAfterAndAStopCancelsWhatIsQueued() throws Exception {
        // Settings are loaded for a fresh world with an empty legacy record, and telemetry is
        // turned on, without a running server.
        SaveHandler world = new SaveHandler(run.toFile(), "world", false);
        Config.loadWorld(world, new MapStorage(world), new TelemetryConsent.Legacy(false, false, "", "", ""));
        Config.setTelemetryEnabled(true);
        // The receiver's first answer is 429 with a Retry-After of 120.
        try (Receiver receiver = new Receiver().answer(429, "", "120")) {
            TelemetryClient client = new TelemetryClient(null, new URL(receiver.url("/iamalive")), new SecureRandom());
            Held executor = new Held();
            // The session gets the client's send and the holding executor; with the 1 000 passed
            // here, the second send falls due at 1 000, as traced below.
            ServerTelemetry session = new ServerTelemetry(client::send, executor, 1_000, 0);
            Supplier<ServerTelemetry.Snapshot> snapshot = () -> new ServerTelemetry.Snapshot(UUID.randomUUID(), 0,
                "stone", false);

            assertTrue(session.request(0, snapshot));
            // 500 ms is before the next due time, so it is refused.
            assertFalse(session.request(500, snapshot));
            // Only now does the queued send reach the receiver and get its 429.
            executor.runAll();
            // The 429 is seen at 600 and holds the next send, due at 1 000, until 120 600.
            assertFalse(session.request(600, snapshot));
            assertFalse(session.request(120_599, snapshot));
            receiver.answer(503, "", null);
            assertTrue(session.request(120_600, snapshot));
            executor.runAll();
            // A 503 without Retry-After waits a minute.
            assertFalse(session.request(121_600, snapshot));
            assertFalse(session.request(181_599, snapshot));
            assertTrue(session.request(181_600, snapshot));
            // A send still queued when the session stops is dropped.
            session.close();
            // The send accepted at 181 600 was still queued; after close it never reaches the
            // receiver, leaving two bodies.
            executor.runAll();
            assertEquals(2, receiver.bodies.size());
        }
    }

    @Test
    void retryAfterIsClampedToADayAndEachProofHasAFreshSalt() throws Exception {
        try (Receiver receiver = new Receiver()) {
            URL url = new URL(receiver.url("/iamalive"));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // No Retry-After on a success gives 0, and a 429 without one waits 60 seconds.
            assertEquals(0, TelemetryClient.post(url, body, () -> false).retryAfterSeconds);
            receiver.answer(429, "", null);
            assertEquals(60, TelemetryClient.post(url, body, () -> false).retryAfterSeconds);
            receiver.answer(429, "", "100000");
            // 100 000 seconds is cut to 86 400, one day.
            assertEquals(86_400, TelemetryClient.post(url, body, () -> false).retryAfterSeconds);
            receiver.answer(503, "", "-5");
            // A negative value gives 0, and an unparsable one falls back to 60.
            assertEquals(0, TelemetryClient.post(url, body, () -> false).retryAfterSeconds);
            receiver.answer(503, "", "soon");
            assertEquals(60, TelemetryClient.post(url, body, () -> false).retryAfterSeconds);
        }

        // Every proof has a fresh salt; a cancelled hash sends none.
        Path jar = Files.write(run.resolve("mod.jar"), ReportingServer.MOD_JAR);
        URL local = new URL("http://127.0.0.1:9/iamalive");
        TelemetryClient client = new TelemetryClient(jar, local, new SecureRandom());
        // Two proofs from one client differ because each draws a new salt.
        assertNotEquals(client.jarProof(() -> false), client.jarProof(() -> false));
        // A cancel check that returns true gives JSON null instead of a proof.
        assertTrue(new TelemetryClient(jar, local, new SecureRandom()).jarProof(() -> true).isJsonNull());
    }

    /** Holds the queued sends until the test runs them. */
    private static final class Held extends AbstractExecutorService {

        /**
         * Sends the session hands over, kept in arrival order.
         */
        private final Queue<Runnable> tasks = new ArrayDeque<>();
        private boolean shutdown;

        void runAll() {
            // Polls until the queue is empty, so tasks queued while others run are run too.
            for (Runnable task; (task = tasks.poll()) != null;) task.run();
        }

        @Override
        public void execute(Runnable task) {
            tasks.add(task);
        }

        @Override
        public void shutdown() {
            // Only sets the flag; tasks already queued still run on runAll, so dropping them after
            // close is up to the session.
            shutdown = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            shutdown = true;
            // Returns no tasks, so nothing queued goes back to the caller.
            return List.of();
        }

        @Override
        public boolean isShutdown() {
            return shutdown;
        }

        @Override
        public boolean isTerminated() {
            return shutdown;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            // Reports termination at once, so a close never waits here.
            return true;
        }
    }
}
