/*
 * Stand-in for the shop's server, which can't be had here: an in-memory HTTP server (the JDK's
 * com.sun.net.httpserver + Gson) that answers every call UserManager makes and does the work for the
 * logged-in user. Each part is seeded from its JSON file beside it. Every reply is {code, message, data}.
 * SMS is a device network: codes are random, logged, and read by runs and tests through smsCode().
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    public static final Gson GSON = new Gson();

    /** A refusal: the reply carries this code and message. */
    public static class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }

        public Refused(String message) {
            this("400", message);
        }
    }

    public interface Route {
        Object handle(Call call) throws IOException;
    }

    /** One request: query parameters, JSON body, the logged-in user. */
    public class Call {
        public final HttpExchange exchange;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] bytes;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
        }

        public String param(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        public JsonObject body() {
            JsonObject body = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), JsonObject.class);
            return body == null ? new JsonObject() : body;
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
        }

        /** The user whose token the request carries, or a 401 refusal. */
        public Accounts.User user() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Accounts.User user = auth == null ? null : accounts.byToken(auth.replace("Bearer ", ""));
            if (user == null) {
                throw new Refused("401", "请先登录");
            }
            return user;
        }
    }

    public final Accounts accounts;
    public final ObjectStore objectStore;
    public final Catalog catalog;
    public final Orders orders;
    public final Verify verify;
    public final Assets assets;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public ShopServer() {
        accounts = new Accounts(this);
        objectStore = new ObjectStore(this);
        catalog = new Catalog(this);
        orders = new Orders(this);
        verify = new Verify(this);
        assets = new Assets(this);
    }

    /** A data file beside this class. */
    public static JsonObject load(String name) {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A second route on a path adds the fields of its reply to the first's (several areas fill /api/version). */
    public void route(String path, Route route) {
        Route first = routes.get(path);
        routes.put(path, first == null ? route : call -> {
            JsonObject reply = GSON.toJsonTree(first.handle(call)).getAsJsonObject();
            GSON.toJsonTree(route.handle(call)).getAsJsonObject().entrySet().forEach(field -> reply.add(field.getKey(), field.getValue()));
            return reply;
        });
    }

    /** Starts on a free port of this machine and returns the base URL (ends with /). */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile. */
    public String smsCode(String mobile) {
        return accounts.smsCode(mobile);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        Route route = routes.containsKey(path) ? routes.get(path) : routes.get(path.substring(0, path.indexOf('/', 1) + 1));
        try {
            if (route == null) {
                throw new Refused("404", "no such call: " + path);
            }
            Object data = route.handle(new Call(exchange));
            if (data instanceof byte[]) {
                send(exchange, 200, (byte[]) data);
                return;
            }
            reply.addProperty("code", "200");
            reply.addProperty("message", "ok");
            reply.add("data", GSON.toJsonTree(data));
        } catch (Refused refused) {
            reply.addProperty("code", refused.code);
            reply.addProperty("message", refused.getMessage());
        }
        send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
