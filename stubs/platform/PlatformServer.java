/*
 * Stand-in for the video surveillance platform server (the "pangu" REST API and the privacy
 * service). It is not the real server: a small HTTP server on 127.0.0.1 that answers each endpoint
 * the app calls from a JSON data file, filtered and paged by the request, and keeps writes in memory.
 * Each module adds its endpoints in a handler file of its own (a class implementing Module).
 *
 * usage: java platform.PlatformServer <port> <data.json>
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PlatformServer {

    /** One module's endpoints. */
    public interface Module {
        void register(PlatformServer server);
    }

    /**
     * Answers one endpoint: returns the object written back as JSON (a String is written as is, a
     * byte[] as a picture of the type the path's ending names).
     */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** The modules whose handler files the server loads, one per module. */
    private static final String[] MODULES = {
            "platform.PrivacyHandlers", "platform.AuthHandlers", "platform.DeviceHandlers",
            "platform.AlarmHandlers", "platform.InquiryHandlers", "platform.InspectionHandlers",
            "platform.VisitorHandlers", "platform.DoorHandlers", "platform.PushHandlers"};

    public static final Gson GSON = new Gson();

    private final JsonObject data;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, Handler> prefixHandlers = new LinkedHashMap<>();
    private HttpServer server;

    public PlatformServer(JsonObject data) {
        this.data = data;
        for (String name : MODULES) {
            try {
                ((Module) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException e) {
                // that module's endpoints are not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    public static PlatformServer fromFile(String path) throws IOException {
        return new PlatformServer(JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The data file's content; handlers read and write it (writes stay in memory). */
    public JsonObject data() {
        return data;
    }

    /** Registers the handler of a path (the part before '?'). */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Registers the handler of every path that starts with the prefix and has no handler of its own. */
    public void onPrefix(String prefix, Handler handler) {
        prefixHandlers.put(prefix, handler);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public PlatformServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Handler handler = handlers.get(request.path);
        for (Map.Entry<String, Handler> prefix : prefixHandlers.entrySet()) {
            if (handler == null && request.path.startsWith(prefix.getKey())) {
                handler = prefix.getValue();
            }
        }
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = "{\"ret\":404,\"msg\":\"no such endpoint\"}";
        } else {
            try {
                answer = handler.handle(request);
            } catch (Exception e) {
                status = 500;
                JsonObject error = new JsonObject();
                error.addProperty("ret", 500);
                error.addProperty("msg", String.valueOf(e));
                answer = error;
            }
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", request.path.endsWith(".png") ? "image/png" : "image/jpeg");
        } else {
            body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: its path, query and form parameters, headers and body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The body as a JSON object, or the parameters as one when the body is no JSON object. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // not JSON
            }
            JsonObject object = new JsonObject();
            params.forEach(object::addProperty);
            return object;
        }

        /** A value from the query, the form or the JSON body. */
        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json().get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        PlatformServer server = fromFile(args[1]).start(port);
        System.out.println("platform stand-in on 127.0.0.1:" + server.port());
    }
}
