/*
 * Stand-in for the app's HTTP server (training.example, learning.example, school.example, ...;
 * stubs/hosts points them all at 127.0.0.1). It listens on 127.0.0.1 ports 80 and 8080.
 * How areas plug in: each area class (AccountMethods, CourseMethods, ...) has a static
 * register() that calls method(name, handler) for the `method` values it answers and
 * path(prefix, handler) or files(prefix, dir) for other paths; AREAS below lists it on one line.
 * An area keeps its data in data/<area>.json, read with data("<area>"); what requests write
 * changes that in-memory copy, and reset() reloads every file.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Area classes, one line each. */
    private static final Runnable[] AREAS = {
        AccountMethods::register,
        CourseMethods::register,
        HomeMethods::register,
        PlayerMethods::register,
        TrainingMethods::register,
        ExamMethods::register,
        NewsMethods::register,
        BookMethods::register,
        RegisterMethods::register,
    };

    /** Answers a request: a JsonElement (sent as JSON), a String, a byte[], a Reply, or null (404). */
    public interface Handler { Object handle(Request r) throws Exception; }

    public static final Gson GSON = new Gson();
    public static final File DIR = new File(System.getProperty("stub.dir", "stubs/server"));
    private static final Map<String, Handler> METHODS = new ConcurrentHashMap<>();
    private static final Map<String, Handler> PATHS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> DATA = new ConcurrentHashMap<>();
    private static final HttpHandler SELF = StubServer::serve;
    private static boolean registered;
    /** The path and query of each request since the last reset, as a server's access log keeps them. */
    public static final List<String> URIS = new CopyOnWriteArrayList<>();

    private StubServer() {}

    /**
     * Starts the server once per JVM. Under Robolectric each sandbox has its own copy of this
     * class, so the running servers are kept in the system properties and handed to the copy
     * that called start() last.
     */
    public static synchronized void start() throws IOException {
        if (!registered) {
            registered = true;
            path("/ipad/default.aspx", StubServer::dispatch);
            for (Runnable area : AREAS) area.run();
        }
        for (int port : new int[] {80, 8080}) {
            String key = "stub.server." + port;
            HttpServer s = (HttpServer) System.getProperties().get(key);
            if (s == null) {
                s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                s.setExecutor(Executors.newCachedThreadPool(t -> { Thread d = new Thread(t); d.setDaemon(true); return d; }));
                s.start();
                System.getProperties().put(key, s);
            } else if (System.getProperties().get(key + ".handler") == SELF) {
                continue;
            } else {
                s.removeContext("/");
            }
            s.createContext("/", SELF);
            System.getProperties().put(key + ".handler", SELF);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1:80 and :8080");
        Thread.currentThread().join();
    }

    /** Registers the handler of a `method` value (matched case-insensitively). */
    public static void method(String name, Handler h) { METHODS.put(name.toLowerCase(), h); }

    /** Registers the handler of every path starting with prefix (longest prefix wins). */
    public static void path(String prefix, Handler h) { PATHS.put(prefix, h); }

    /** Serves the files under DIR/dir at prefix + relative path, with Content-Length. */
    public static void files(String prefix, String dir) {
        path(prefix, r -> {
            File f = new File(new File(DIR, dir), r.path.substring(prefix.length()));
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        });
    }

    /** The in-memory copy of data/<area>.json, loaded on first use. */
    public static JsonObject data(String area) {
        return DATA.computeIfAbsent(area, a -> {
            try {
                return JsonParser.parseString(Files.readString(new File(DIR, "data/" + a + ".json").toPath())).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Forgets what requests wrote: every data file is read again on next use. */
    public static void reset() { DATA.clear(); URIS.clear(); }

    /** The first object of data(area)[key] whose field equals value (case-insensitively), or null. */
    public static JsonObject find(String area, String key, String field, String value) {
        for (JsonElement e : data(area).getAsJsonArray(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value != null && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** {"totalCount":N,key:[items of the page]} with items.size() as N (0 once the page is past the end). */
    public static JsonObject list(String key, List<? extends JsonElement> items, int first, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(first, 0); i < items.size() && page.size() < size; i++) page.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", page.size() == 0 ? 0 : items.size());
        o.add(key, page);
        return o;
    }

    /** list() paged by the request: Page/PageCount (first page 1; 0 is read as 1) or pageindex/pagesize (first 0). */
    public static JsonObject list(String key, List<? extends JsonElement> items, Request r) {
        if (r.has("pageindex")) {
            int size = r.integer("pagesize", items.size());
            return list(key, items, r.integer("pageindex", 0) * size, size);
        }
        int size = r.integer("PageCount", items.size());
        return list(key, items, (Math.max(r.integer("Page", 1), 1) - 1) * size, size);
    }

    private static Object dispatch(Request r) throws Exception {
        Handler h = METHODS.get(r.get("method").toLowerCase());
        synchronized (METHODS) {
            return h == null ? null : h.handle(r);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URIS.add(ex.getRequestURI().toString());
            Request r = new Request(ex);
            String best = null;
            for (String p : PATHS.keySet()) if (r.path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            Object o = best == null ? null : PATHS.get(best).handle(r);
            reply = o instanceof Reply ? (Reply) o
                : o instanceof JsonElement ? new Reply(200, "application/json; charset=utf-8", o.toString())
                : o instanceof String ? new Reply(200, "text/plain; charset=utf-8", (String) o)
                : o instanceof byte[] ? new Reply(200, "application/octet-stream", (byte[]) o)
                : new Reply(404, "text/plain", "not found");
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A request: path, host and the query and form parameters merged (names case-insensitive; the query wins). */
    public static final class Request {
        public final String path, host, verb;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(HttpExchange ex) throws IOException {
            verb = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h;
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                params.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        public boolean has(String name) { return params.containsKey(name); }

        /** The value, or "" when absent. */
        public String get(String name) { return params.getOrDefault(name, ""); }

        public int integer(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** A reply with its own status and content type. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        public Reply(int status, String type, String body) { this(status, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    /** Items of a JSON array as a list, e.g. to filter before list(). */
    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }
}
