/*
 * Builds the JSON statistics body and sends it as a single HTTP POST, returning the status code
 * and a retry delay. The mod file's SHA-256 is computed once per client. Each send adds a fresh
 * random salt and re-hashes that digest, so successive reports carry different proof values.
 * Cancellation is polled between the steps, and a null result means the send stopped early.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.function.BooleanSupplier;

import pl.garbenia.gtnhextranerf.net.SecureEndpoint;

/** Constructs and sends one heartbeat request. */
public final class TelemetryClient {

    private final Path source;
    private final URL endpoint;
    private final SecureRandom random;
    /**
     * Set before hashing starts, so a cancelled or failed first hash is not retried; `jarDigest`
     * then stays null and every later proof is JSON null.
     */
    private boolean hashAttempted;
    private byte[] jarDigest;

    /**
     * The endpoint goes through SecureEndpoint.require before any field is assigned, so a rejected
     * URL yields no client.
     */
    public TelemetryClient(Path source, URL endpoint, SecureRandom random) {
        SecureEndpoint.require(endpoint);
        this.source = source;
        this.endpoint = endpoint;
        this.random = random;
    }

    public JsonElement jarProof(BooleanSupplier cancelled) {
        try {
            if (!hashAttempted) {
                hashAttempted = true;
                if (source == null || !Files.isRegularFile(source)) return JsonNull.INSTANCE;
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                try (InputStream input = Files.newInputStream(source)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        // Polled per 8,192-byte read, so a cancelled send stops partway through a
                        // large file.
                        if (cancelled.getAsBoolean()) return JsonNull.INSTANCE;
                        digest.update(buffer, 0, count);
                    }
                }
                jarDigest = digest.digest();
            }
            if (jarDigest == null) return JsonNull.INSTANCE;
            // Sixteen new random bytes per call. The sent value is SHA-256 of salt followed by the
            // file digest, with both given in lowercase hex.
            byte[] salt = new byte[16];
            random.nextBytes(salt);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            JsonObject proof = new JsonObject();
            proof.addProperty(
                "salt",
                BaseEncoding.base16()
                    .lowerCase()
                    .encode(salt));
            proof.addProperty(
                "sha256",
                BaseEncoding.base16()
                    .lowerCase()
                    .encode(digest.digest(jarDigest)));
            return proof;
        } catch (IOException | SecurityException ignored) {
            return JsonNull.INSTANCE;
        } catch (NoSuchAlgorithmException failure) {
            throw new IllegalStateException(failure);
        }
    }

    /**
     * Produces one flat object with sessionId, onlinePlayers, highestTier, singleplayer and
     * jarProof, where jarProof may be JSON null.
     */
    public String encode(ServerTelemetry.Snapshot snapshot, BooleanSupplier cancelled) {
        JsonObject payload = new JsonObject();
        payload.addProperty(
            "sessionId",
            snapshot.sessionId.toString());
        payload.addProperty("onlinePlayers", snapshot.onlinePlayers);
        payload.addProperty("highestTier", snapshot.highestTier);
        payload.addProperty("singleplayer", snapshot.singleplayer);
        payload.add("jarProof", jarProof(cancelled));
        return payload.toString();
    }

    public Response send(ServerTelemetry.Snapshot snapshot, BooleanSupplier cancelled) throws IOException {
        if (cancelled.getAsBoolean()) return null;
        byte[] body = encode(snapshot, cancelled).getBytes(StandardCharsets.UTF_8);
        return post(endpoint, body, cancelled);
    }

    /**
     * Redirects are not followed and connect and read each time out after 5 seconds. Cancellation
     * is checked before connecting, before the output stream is opened and before writing. The
     * connection is disconnected on every path.
     */
    public static Response post(URL endpoint, byte[] body, BooleanSupplier cancelled) throws IOException {
        if (cancelled.getAsBoolean()) return null;
        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5_000);
            connection.setReadTimeout(5_000);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "GTNH-Extra-Nerf");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            if (cancelled.getAsBoolean()) return null;
            OutputStream output = connection.getOutputStream();
            // Closing a fixed-length stream before its bytes are written throws, so a send cancelled
            // here leaves the stream to disconnect().
            if (cancelled.getAsBoolean()) return null;
            try (output) {
                output.write(body);
            }
            int status = connection.getResponseCode();
            // Without a header, 429 and 503 default to a 60-second wait and all other statuses to
            // none. A header that does not parse as a whole number, such as a date, leaves that
            // default in place.
            long retryAfter = status == 429 || status == 503 ? 60 : 0;
            String retryHeader = connection.getHeaderField("Retry-After");
            if (retryHeader != null) {
                try {
                    retryAfter = Long.parseLong(retryHeader.trim());
                } catch (NumberFormatException ignored) {}
            }
            return new Response(status, retryAfter);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The retry delay is clamped to 0..86,400 seconds. Example: a header of 100000 becomes 86,400
     * and -5 becomes 0.
     */
    public static final class Response {

        public final int status;
        public final long retryAfterSeconds;
        private final long receivedAtNanos = System.nanoTime();

        public Response(int status, long retryAfterSeconds) {
            this.status = status;
            this.retryAfterSeconds = Math.max(0, Math.min(24 * 3_600L, retryAfterSeconds));
        }

        /**
         * Measured on the monotonic clock from construction and rounded down to whole seconds.
         */
        public long ageSeconds() {
            return Math.max(0, (System.nanoTime() - receivedAtNanos) / 1_000_000_000L);
        }
    }

    @FunctionalInterface
    public interface Sender {

        Response send(ServerTelemetry.Snapshot snapshot, BooleanSupplier cancelled) throws Exception;
    }
}
