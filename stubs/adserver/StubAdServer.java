/*
 * Stand-in for the ad server, which can't be had here: on a free loopback port it answers an ad
 * request with adbox.json (its {base} made this server's address), serves the files beside it
 * and answers a log POST with logReply ("OK"). Each request is kept in seen.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubAdServer {
    private static final Path FILES = Paths.get("stubs", "adserver");

    /** Each request as "METHOD uri body". */
    public final List<String> seen = new CopyOnWriteArrayList<String>();
    public volatile String logReply = "OK";
    public String base;
    private HttpServer server;

    public StubAdServer start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        byte[] answer;
        String type;
        if (path.equals("/ad")) {
            answer = Files.readString(FILES.resolve("adbox.json")).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.equals("/log")) {
            answer = logReply.getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            Path file = FILES.resolve(path.substring(1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer = Files.readAllBytes(file);
            type = Files.probeContentType(file);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
