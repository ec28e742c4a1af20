package com.bravano.vvportal.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the portal's HTTP API, which cannot be had here. A JDK HTTP server on 127.0.0.1
 * that answers the app's calls from a data folder (and keeps what the app sends it). Any path
 * without a call serves the data folder's file at that path (404 when there is none).
 * Tests start it in-process with start(dataDir, 0) (a free port) and point
 * AppPrefs.saveApiDomain at url(); the README starts it with main: DATA_DIR PORT.
 */
public class PortalServer {

    /** One call of the portal: answers the request's parameters with text, or null for 404. */
    public interface Call {
        String answer(PortalServer server, Map<String, String> params, HttpExchange exchange) throws IOException;
    }

    /**
     * The app's calls, one line each: path (matched as a prefix) and its call, a small class of
     * its own in this package.
     */
    private void registerCalls() {
        register("/book/info", new BookInfoCall());
        register("/course/card", new CourseCardCall());
        register("/course/collect/", new CollectCall());
        register("/point/record", new PointRecordCall());
        register("/course/record/upload", new RecordingCall());
    }

    public final Path dataDir;
    private final HttpServer http;

    private PortalServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        register("/", null);
        registerCalls();
        http.start();
    }

    public static PortalServer start(Path dataDir, int port) throws IOException {
        return new PortalServer(dataDir, port);
    }

    public static void main(String[] args) throws IOException {
        PortalServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Portal stand-in at " + server.url() + " serving " + server.dataDir);
    }

    /** "http://127.0.0.1:PORT/", the API domain for the app. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void register(String path, Call call) {
        http.createContext(path, exchange -> {
            try {
                byte[] body = call == null ? file(exchange.getRequestURI().getPath())
                        : bytesOf(call.answer(this, params(exchange), exchange));
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                    exchange.getResponseBody().write(body);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    private byte[] file(String path) throws IOException {
        Path file = dataDir.resolve(path.substring(1)).normalize();
        return file.startsWith(dataDir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static byte[] bytesOf(String answer) {
        return answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
    }

    /** The query's parameters and, for a posted form, the form's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = exchange.getRequestURI().getRawQuery();
        if ("application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            form = form == null ? body : form + "&" + body;
        }
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
