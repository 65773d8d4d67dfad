/*
 * Checks on a background thread whether the release endpoint offers a newer version than the
 * running one. start cancels any earlier Check, records the new one in a static field under the
 * class lock and launches a daemon thread. stop sets the check's cancelled flag and disconnects
 * any open connection. The Check reads the first line of the answer, trims it and compares it with
 * isNewer, logging info only for a newer version. Failures are logged at debug level, and a
 * cancelled check logs nothing.
 */
package pl.garbenia.gtnhextranerf.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.net.SecureEndpoint;

/**
 * Asks the release endpoint for the newest version once per server start, on one daemon thread.
 * The endpoint answers with the version as plain text; only a newer one is logged.
 */
public final class UpdateChecker {

    /**
     * Read once, when the class initializes, so the property must be set before the first use of
     * UpdateChecker.
     */
    public static final String ENDPOINT = System.getProperty(
        "gtnhextranerf.updateEndpoint",
        "https://releases.example/gtnhextranerf/latest");
    private static Check running;

    private UpdateChecker() {}

    /**
     * A check still under way from an earlier start is cancelled first.
     */
    public static synchronized void start(String version) {
        // start and stop both lock the class, and Java monitors are reentrant, so this nested call
        // cannot deadlock.
        stop();
        Check check = new Check(version);
        Thread thread = new Thread(check, "ExtraNerf-UpdateCheck");
        // Daemon, so a request that hangs never keeps the JVM from exiting.
        thread.setDaemon(true);
        running = check;
        thread.start();
    }

    /**
     * A cancelled check logs nothing, even if its answer arrives afterwards.
     */
    public static synchronized void stop() {
        if (running != null) running.cancel();
        running = null;
    }

    /**
     * Versions compare by their dot-separated numbers, so 1.10.0 is newer than 1.9.3 and 1.2 equals
     * 1.2.0. A part that is not a number throws NumberFormatException.
     */
    static boolean isNewer(String candidate, String current) {
        String[] offered = candidate.split("\\.");
        String[] installed = current.split("\\.");
        // The shorter version is padded with zeros. For 1.2 against 1.2.0, index 2 compares 0 with
        // 0, the loop ends and the result is false. For 1.10.0 against 1.9.3, index 1 compares 10
        // with 9 and returns true.
        for (int i = 0; i < Math.max(offered.length, installed.length); i++) {
            int left = i < offered.length ? Integer.parseInt(offered[i]) : 0;
            int right = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            if (left != right) return left > right;
        }
        // Equal versions do not count as newer.
        return false;
    }

    private static final class Check implements Runnable {

        private final String version;
        private volatile boolean cancelled;
        /**
         * Volatile, so cancel on the caller's thread sees the connection that run stores on the
         * check thread.
         */
        private volatile HttpURLConnection connection;

        Check(String version) {
            this.version = version;
        }

        void cancel() {
            cancelled = true;
            // Read once into a local so the null test and the disconnect act on the same object.
            HttpURLConnection open = connection;
            if (open != null) open.disconnect();
        }

        @Override
        public void run() {
            try {
                URL endpoint = new URL(ENDPOINT);
                SecureEndpoint.require(endpoint);
                // cancelled is tested before connecting and again after reading. A cancel between
                // the two tests disconnects the connection, and the resulting exception is caught
                // and not logged because cancelled is set.
                if (cancelled) return;
                HttpURLConnection open = (HttpURLConnection) endpoint.openConnection();
                connection = open;
                // Redirects are not followed, so a 3xx answer fails the 200 test as an error.
                open.setInstanceFollowRedirects(false);
                // Connecting and reading each give up after five seconds.
                open.setConnectTimeout(5_000);
                open.setReadTimeout(5_000);
                open.setUseCaches(false);
                open.setRequestProperty("User-Agent", "GTNH-Extra-Nerf");
                int status = open.getResponseCode();
                if (status != 200) throw new IOException("HTTP " + status);
                String latest;
                try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8))) {
                    latest = reader.readLine();
                }
                // Only the first line is read. An empty body yields null and counts as a failure.
                if (latest == null) throw new IOException("Empty answer");
                latest = latest.trim();
                if (cancelled) return;
                // A non-numeric answer makes isNewer throw NumberFormatException, a
                // RuntimeException, which the catch below logs at debug level.
                if (isNewer(latest, version)) GTNHExtraNerf.LOG.info(
                    "GTNH Extra Nerf {} is available; this server runs {}",
                    latest,
                    version);
                else GTNHExtraNerf.LOG.debug("GTNH Extra Nerf {} is up to date", version);
            } catch (IOException | RuntimeException failure) {
                if (!cancelled) GTNHExtraNerf.LOG.debug("Update check failed: {}", failure.toString());
            } finally {
                // Runs on success, failure or early return, so the connection is always released
                // once it has been opened.
                HttpURLConnection open = connection;
                if (open != null) open.disconnect();
            }
        }
    }
}
