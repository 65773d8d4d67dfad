/*
 * Rejects outbound endpoint URLs that do not use HTTPS, letting plain HTTP through only when the
 * host is a loopback address.
 */
package pl.garbenia.gtnhextranerf.net;

import java.net.URL;

public final class SecureEndpoint {

    private SecureEndpoint() {}

    public static void require(URL endpoint) {
        if ("https".equals(endpoint.getProtocol())) return;
        if (!isLoopbackHttp(endpoint))
            throw new IllegalArgumentException("Outbound connections require HTTPS");
    }

    private static boolean isLoopbackHttp(URL endpoint) {
        String host = endpoint.getHost();
        // Host matching compares exact text, so the IPv6 loopback only matches with its brackets.
        return "http".equals(endpoint.getProtocol())
                && ("localhost".equals(host) || "127.0.0.1".equals(host) || "[::1]".equals(host));
    }
}
