// Stand-in for the app's backend server (test-scope code, not part of the app).
// It serves the REST API under /api/ and a small blob store under /storage/ on 127.0.0.1, using
// in-memory data seeded from stubs/backend/seed.json. The endpoint logic is in BackendApi.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the app's backend server: HTTP plumbing, bearer-token check and blob store. */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final BackendApi api;
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> posted = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new BackendApi(loadSeed(), this);
        http.createContext("/api/", this::handleApi);
        http.createContext("/storage/", this::handleStorage);
        http.setExecutor(pool);
    }

    /** Starts a server on a free port of 127.0.0.1 and returns it running. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
    }

    /** Base URL of the API, ending in /api/ like ApiEndpoints.apiBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Base URL of the blob store, ending in /storage/ like ApiEndpoints.storageUrl. */
    public String storageUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/storage/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Bytes stored at container/name in the blob store, or null. */
    public byte[] blob(String container, String name) {
        return blobs.get(container + "/" + name);
    }

    /** Stores bytes in the blob store, as a PUT would. */
    public void putBlob(String container, String name, byte[] bytes) {
        blobs.put(container + "/" + name, bytes);
    }

    /**
     * Parameters (query, form and JSON body merged) of every non-GET request received on an API
     * path such as "Patient/DailyExerciseDetails", in arrival order. Case and a trailing slash are
     * ignored.
     */
    public List<JsonObject> posted(String path) {
        List<JsonObject> list = posted.get(normalize(path));
        return list == null ? List.of() : new ArrayList<>(list);
    }

    /** Publishes app versions: an app below the minimum must update, one below the latest may. */
    public void releaseVersions(String latest, String minimum) {
        api.releaseVersions(latest, minimum);
    }

    /** The profile (Result of GET patient/profile) of a patient as the app would now read it. */
    public JsonObject profile(int patientId) {
        return api.profileOf(patientId);
    }

    /** Turns a patient's medication reminder on or off, as the care team does. */
    public void medicationReminder(int patientId, boolean on) {
        api.medicationReminder(patientId, on);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in running.");
        System.out.println("apiBaseUrl = " + server.baseUrl());
        System.out.println("storageUrl = " + server.storageUrl());
        System.out.println("Login: patient1 / Secret#1 (see stubs/backend/resources/stubs/backend/seed.json). Ctrl+C stops it.");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/backend/seed.json")) {
            if (in == null) throw new IOException("stubs/backend/seed.json is not on the class path");
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    static String normalize(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        if (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith("api/")) p = p.substring(4);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject body = null;
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && (type.contains("json") || text.startsWith("{"))) {
                body = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : body.entrySet())
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            } else {
                parseForm(text, params);
            }
            if (!method.equals("GET")) {
                JsonObject record = body != null ? body.deepCopy() : new JsonObject();
                params.forEach((k, v) -> { if (!record.has(k)) record.addProperty(k, v); });
                posted.computeIfAbsent(path, k -> new ArrayList<>()).add(record);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            BackendApi.Reply reply = api.handle(method, path, params, body, token);
            send(ex, reply.status(), "application/json; charset=utf-8", GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.addProperty("Message", "An error has occurred: " + e);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleStorage(HttpExchange ex) throws IOException {
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring("/storage/".length());
        byte[] data = ex.getRequestBody().readAllBytes();
        switch (ex.getRequestMethod().toUpperCase(Locale.ROOT)) {
            case "PUT":
                if (!key.contains("/")) { send(ex, 201, null, new byte[0]); return; } // container create
                blobs.put(key, data);
                send(ex, 201, null, new byte[0]);
                return;
            case "GET":
                byte[] blob = blobs.get(key);
                if (blob == null) send(ex, 404, "text/plain", "The specified blob does not exist.".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", blob);
                return;
            default:
                send(ex, 405, null, new byte[0]);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
