package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (CaltanorCoreConfig.serverUrl, "https://backend.example") on 127.0.0.1: a plain
 * JDK HTTP server serving every backend path of the app (Backend) from the seed file stubs/seed.json, kept and
 * changed in memory. Under /&lt;host&gt;/... it also serves the outside hosts the app names (OutsideHosts), and on
 * the same port the chat WebSocket (ChatSocket). StubRedirect points a run or a test at it.
 * Start: {@code java -cp <classpath> server.StubServer [port] [seed file]} (port 8088 by default).
 */
public final class StubServer {
    /** A request as the routes see it: path parts, query (and form) parameters, JSON body, headers. */
    static final class Call {
        final String method;
        final List<String> parts = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        /** Every value of each query parameter (query keeps the last one). */
        final Map<String, List<String>> values = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        final HttpExchange exchange;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            // Fuel on the JVM sends PATCH as POST with this header; a device sends PATCH itself
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            this.method = override != null ? override : exchange.getRequestMethod();
        }

        String part(int i) {
            return parts.get(i);
        }

        /** A query or form parameter, else a body field; null when absent. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** A reply other than a plain 200 JSON answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Thrown by a route: the status and the message (plain text) of the error answer. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    static {
        // Without it each answer waits ~40 ms for a delayed ACK through the front door's pipe (read once per JVM)
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    final JsonObject db;
    final ChatSocket chats = new ChatSocket(this);
    private final List<Route> routes = new ArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    /** The public port: WebSocket upgrades are answered here, everything else is passed on to http. */
    private final ServerSocket front;
    private final HttpServer http;

    private StubServer(JsonObject seed, int port) throws IOException {
        this.db = seed;
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(threads);
        http.createContext("/", this::serve);
        Backend.register(this);
        OutsideHosts.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed file of system property stub.seed or stubs/seed.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, System.getProperty("stub.seed", "stubs/seed.json"));
    }

    public static StubServer start(int port, String seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of(seedFile))).getAsJsonObject();
        StubServer server = new StubServer(seed, port);
        server.http.start();
        server.threads.execute(server::accept);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StubServer server = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("Stand-in backend: " + server.url());
        Thread.currentThread().join();
    }

    public int port() {
        return front.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        chats.closeAll();
        http.stop(0);
        threads.shutdownNow();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                threads.execute(() -> connect(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /**
     * The JDK HTTP server cannot hand over a connection after "101 Switching Protocols", so the request head is read
     * here first: a WebSocket upgrade goes to ChatSocket, any other connection is piped to the HTTP server as is.
     */
    private void connect(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream(), 16384);
            in.mark(16384);
            StringBuilder head = new StringBuilder();
            int b;
            while (head.length() < 16000 && head.indexOf("\r\n\r\n", head.length() - 4) < 0 && (b = in.read()) != -1) head.append((char) b);
            if (head.toString().toLowerCase().contains("\nupgrade: websocket")) {
                chats.open(head.toString(), in, c.getOutputStream());
                return;
            }
            in.reset();
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                c.setTcpNoDelay(true);
                server.setTcpNoDelay(true);
                threads.execute(() -> pipe(in, server));
                server.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (IOException ignored) {
            // the client or the server closed the connection
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Adds a route; {name} in the path matches one path segment (possibly empty). */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]*)")), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Object result;
        try {
            String path = exchange.getRequestURI().getPath();
            // The backend host the code names literally, redirected here by StubRedirect
            path = path.replaceFirst("^/backend\\.example(?=/|$)", "");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            readParameters(exchange.getRequestURI().getRawQuery(), call);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) call.body = JsonParser.parseString(text).getAsJsonObject();
            else readParameters(text, call);
            Route route = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(call.method) && m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) call.parts.add(m.group(i));
                    route = r;
                    break;
                }
            }
            if (route == null) throw new Fail(404, "Caminho desconhecido: " + call.method + " " + path);
            synchronized (db) {
                result = route.handler.handle(call);
            }
        } catch (Fail f) {
            result = new Reply(f.status, "text/plain", f.getMessage());
        } catch (Exception e) {
            result = new Reply(500, "text/plain", String.valueOf(e));
        }
        Reply reply = result instanceof Reply ? (Reply) result : result == null ? new Reply(204, "application/json", "")
                : new Reply(200, "application/json", result.toString());
        exchange.getResponseHeaders().set("Content-Type", reply.contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void readParameters(String text, Call into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.query.put(key, value);
            into.values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    // --- data helpers ---

    /** The array db[key], created empty for the kinds the seed does not hold (chats, suggestions...). */
    JsonArray all(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** The entries of db[key] offered in the market; every entry when the id names no market (""/"0"). */
    List<JsonObject> inMarket(String key, String marketId) {
        boolean known = find("markets", "id", marketId) != null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all(key)) {
            JsonArray markets = e.getAsJsonObject().getAsJsonArray("market_ids");
            if (!known || markets == null || markets.contains(new JsonPrimitive(marketId))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first entry of db[key] whose field, as text, equals value; null when none. */
    JsonObject find(String key, String field, String value) {
        for (JsonElement e : all(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject require(String key, String field, String value, String what) {
        JsonObject found = find(key, field, value);
        if (found == null) throw new Fail(404, what + " não encontrado");
        return found;
    }

    int nextId(String key) {
        return nextId(key, "id");
    }

    int nextId(String key, String idField) {
        int max = 0;
        for (JsonElement e : all(key)) max = Math.max(max, e.getAsJsonObject().get(idField).getAsInt());
        return max + 1;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
