// Stand-in for the two servers the app talks to and that can't be had here: the maker's backend REST API
// and the cloud IoT platform. One small HTTP server on loopback (JDK com.sun.net.httpserver), state in memory.
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class CloudServer {

    /** The port of the app's setting JSConfig.BASEURL, which -Dcloud.url changes. */
    public static final int PORT = java.net.URI.create(System.getProperty("cloud.url", "http://127.0.0.1:18765/")).getPort();
    static final Gson GSON = new Gson();

    /** One path's work: reads the call, answers an object that is sent back as JSON (or a byte[] / String as it is). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    private static CloudServer running;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    final Accounts accounts = new Accounts();

    public static void main(String[] args) throws Exception {
        start(PORT);
        System.out.println("cloud stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    /** Starts the server in this process unless one already answers on the port. */
    public static synchronized void ensureRunning() throws Exception {
        if (running != null) {
            return;
        }
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (IOException notListening) {
            start(PORT);
        }
    }

    static synchronized CloudServer start(int port) throws Exception {
        CloudServer server = new CloudServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Backend.register(server);
        Devices.register(server);
        Alarms.register(server);
        Timing.register(server);
        Profile.register(server);
        http.start();
        running = server;
        return server;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (route == null) {
                status = 404;
                body = ("{\"code\":404,\"message\":\"no such path " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = route.handle(new Call(exchange));
                if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
                } else {
                    body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refused e) {
            status = e.status;
            body = GSON.toJson(result(e.status, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The backend's answer as JohGson's CommResult reader takes it: code, and message as a string or an object. */
    static Map<String, Object> result(int code, Object message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** Thrown by a route to answer with an HTTP error status, which the app sees as a failed call. */
    static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A request: its query, form or JSON fields, headers and raw body. */
    public static class Call {
        final HttpExchange exchange;
        final byte[] raw;
        private final Map<String, String> fields = new HashMap<>();
        private JsonObject json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.raw = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("application/json") && raw.length > 0) {
                JsonElement element = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            }
        }

        /** A query, form or top-level JSON field, or null. */
        public String field(String name) {
            if (fields.containsKey(name)) {
                return fields.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public JsonObject json() {
            return json;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
