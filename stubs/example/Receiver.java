// Stand-in for the reporting and release servers (*.example): a local HTTP receiver on 127.0.0.1.
package example;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records each request and answers with the status, body and Retry-After it was told. */
public final class Receiver implements AutoCloseable {

    public final List<String> bodies = new CopyOnWriteArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile int status = 200;
    private volatile String body = "";
    private volatile String retryAfter;
    private boolean echo;

    /** For a manual run: java -cp <host jar> example.Receiver PORT [STATUS [BODY [RETRY-AFTER]]]; prints each request. */
    public static void main(String[] arguments) throws IOException {
        Receiver receiver = new Receiver(Integer.parseInt(arguments[0]));
        receiver.echo = true;
        receiver.answer(arguments.length > 1 ? Integer.parseInt(arguments[1]) : 200, arguments.length > 2 ? arguments[2] : "",
            arguments.length > 3 ? arguments[3] : null);
    }

    public Receiver() throws IOException {
        this(0);
    }

    public Receiver(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream input = exchange.getRequestBody()) {
                bodies.add(new String(input.readAllBytes(), StandardCharsets.UTF_8));
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (echo) System.out.println(requests.get(requests.size() - 1) + " " + bodies.get(bodies.size() - 1));
            if (retryAfter != null) exchange.getResponseHeaders().add("Retry-After", retryAfter);
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(answer);
            }
        });
        server.start();
    }

    /** The address of a path on this receiver, e.g. url("/iamalive"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public Receiver answer(int status, String body, String retryAfter) {
        this.status = status;
        this.body = body;
        this.retryAfter = retryAfter;
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
