// Stand-in for the learning web service (Moodle-style REST, token login, upload pages, JSON files) and the central server, on one loopback port.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. {@code StubServer.start(0)} starts one on a free loopback port, {@link #port()} and
 * {@link #url()} read it back, {@link #stop()} ends it. Each start loads the seed afresh.
 * The seed is stubs/server/seed.json (or the file named by the system property
 * {@code stub.server.seed}, or /stub/server/seed.json on the class path).
 */
public final class StubServer {

    /** A handler: computes an answer from the call and the state. */
    public interface Fn {
        Object run(Call c) throws Exception;
    }

    /** What a handler sees. */
    public static final class Call {
        public final Req req;
        public final Store store;
        /** The user the web service token belongs to, or null. */
        public final JsonObject user;

        Call(Req req, Store store, JsonObject user) {
            this.req = req;
            this.store = store;
            this.user = user;
        }

        public String uid() {
            return user == null ? "" : Store.str(user, "id");
        }

        public String p(String name) {
            return req.get(name);
        }
    }

    /** A plain answer: bytes with a status and a content type (no checksum header). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Raw text(int status, String type, String body) {
            return new Raw(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Map<String, Fn> ws = new HashMap<>();
    private final Set<String> wsWithoutToken = new HashSet<>();
    private final Map<String, Fn> paths = new HashMap<>();
    private final Map<String, Fn> prefixes = new LinkedHashMap<>();
    private final boolean log = Boolean.getBoolean("stub.server.log");

    private StubServer(int port, Path seed) throws IOException {
        store = Store.load(seed);
        Login.register(this);
        Central.register(this);
        Courses.register(this);
        Quizzes.register(this);
        Assignments.register(this);
        Forums.register(this);
        Messages.register(this);
        Activities.register(this);
        Files.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- static API ----

    /** Starts the server (stopping one already running) on the port, 0 for any free port. */
    public static synchronized StubServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static synchronized StubServer start(int port, Path seed) throws IOException {
        stop();
        running = new StubServer(port, seed);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The port of the running server, or -1. */
    public static synchronized int port() {
        return running == null ? -1 : running.http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" of the running server, or null. */
    public static synchronized String url() {
        return running == null ? null : "http://127.0.0.1:" + port();
    }

    /** The running server's state (for reading it back), or null. */
    public static synchronized Store state() {
        return running == null ? null : running.store;
    }

    static Path defaultSeed() {
        String p = System.getProperty("stub.server.seed");
        if (p != null && !p.isEmpty()) {
            return Paths.get(p);
        }
        return Paths.get("stubs", "server", "seed.json");
    }

    /** Starts the server: args are [port] [seed path]; prints the URL and runs until stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Paths.get(args[1]) : defaultSeed();
        start(port, seed);
        System.out.println("stub server listening on " + url());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- held calls (tests: a call kept waiting, as a slow web service does, to see the app mid-way) ----

    private static final Map<String, java.util.concurrent.CountDownLatch> HELD = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Set<String> WAITING = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Calls of this web service function wait (at most 60 s) until {@link #release}. */
    public static void hold(String function) {
        HELD.put(function, new java.util.concurrent.CountDownLatch(1));
    }

    /** Lets the held calls of this function (and later ones) go on. */
    public static void release(String function) {
        java.util.concurrent.CountDownLatch latch = HELD.remove(function);
        if (latch != null) {
            latch.countDown();
        }
    }

    /** Whether a call of this function is waiting now. */
    public static boolean waiting(String function) {
        return WAITING.contains(function);
    }

    private static void waitIfHeld(String function) throws InterruptedException {
        java.util.concurrent.CountDownLatch latch = function == null ? null : HELD.get(function);
        if (latch != null) {
            WAITING.add(function);
            try {
                latch.await(60, java.util.concurrent.TimeUnit.SECONDS);
            } finally {
                WAITING.remove(function);
            }
        }
    }

    // ---- registration ----

    /** A REST function called by wsfunction at /webservice/rest/server.php. */
    void ws(String function, Fn fn) {
        ws.put(function, fn);
    }

    /** A REST function that is called without a token (sign-up, FAQ, contact). */
    void wsOpen(String function, Fn fn) {
        ws.put(function, fn);
        wsWithoutToken.add(function);
    }

    /** An exact path. */
    void path(String path, Fn fn) {
        paths.put(path, fn);
    }

    /** Every path that starts with the prefix (the longest registered prefix wins). */
    void prefix(String prefix, Fn fn) {
        prefixes.put(prefix, fn);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        Req req = null;
        try {
            req = new Req(ex);
            answer = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            // A failing handler gives HTTP 500 with plain text here. Moodle's REST server reports
            // its exceptions as a JSON or XML error object.
            answer = Raw.text(500, "text/plain", "stub server error: " + e);
        }
        if (log) {
            System.err.println("[stub] " + (req == null ? "?" : req.method + " " + req.path + " "
                    + req.params.getOrDefault("wsfunction", "")) + " -> "
                    + (answer instanceof Raw ? ((Raw) answer).status : 200));
        }
        write(ex, answer);
    }

    private Object dispatch(Req req) throws Exception {
        if (req.path.equals("/webservice/rest/server.php")) {
            return rest(req);
        }
        Fn fn = paths.get(req.path);
        if (fn == null) {
            String best = null;
            for (String pre : prefixes.keySet()) {
                if (req.path.startsWith(pre) && (best == null || pre.length() > best.length())) {
                    best = pre;
                }
            }
            fn = best == null ? null : prefixes.get(best);
        }
        if (fn == null) {
            return Raw.text(404, "text/html", "<html><body>404 Not Found: " + req.path + "</body></html>");
        }
        synchronized (store) {
            String token = req.any("wstoken", "token");
            return fn.run(new Call(req, store, store.userByToken(token)));
        }
    }

    private Object rest(Req req) throws Exception {
        String function = req.get("wsfunction");
        waitIfHeld(function);
        if (function.startsWith("/")) {
            // a site file requested through the REST page (the app names the file as its function)
            Req file = req;
            String path = function.contains("?") ? function.substring(0, function.indexOf('?')) : function;
            Fn f = paths.get(path);
            synchronized (store) {
                Call c = new Call(file, store, store.userByToken(req.get("wstoken")));
                return f != null ? f.run(c) : Files.staticFile(c, path);
            }
        }
        Fn fn = ws.get(function);
        synchronized (store) {
            JsonObject user = store.userByToken(req.get("wstoken"));
            if (fn == null) {
                return J.o("exception", "dml_missing_record_exception", "errorcode", "invalidrecord",
                        "message", "Can't find data record in database table external_functions.");
            }
            if (user == null && !wsWithoutToken.contains(function)) {
                return J.o("exception", "moodle_exception", "errorcode", "invalidtoken",
                        "message", "Invalid token - token not found");
            }
            return fn.run(new Call(req, store, user));
        }
    }

    private static void write(HttpExchange ex, Object answer) throws IOException {
        Raw raw;
        if (answer instanceof Raw) {
            raw = (Raw) answer;
        } else {
            String body = answer instanceof String ? (String) answer
                    : GSON.toJson(answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer));
            // Every answer that is not Raw goes out as JSON, and moodlewsrestformat is never read.
            // Moodle's REST server answers in XML unless that parameter asks for json.
            raw = Raw.text(200, "application/json; charset=utf-8", body);
            raw.header("checksum", Store.md5(body));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head ? -1 : (raw.body.length == 0 ? -1 : raw.body.length));
        if (!head && raw.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        }
        ex.close();
    }
}
