/*
 * The replacement for the app's web API and the pages and files it loads (the real backend cannot
 * be had here). A small HTTP server on this machine: the JVM proxy setting (http.proxyHost /
 * http.proxyPort) sends every http:// request of the app to it, whatever host the app names.
 *
 * API requests are GET <api>?Auth=<base64 JSON>&Case=<base64 JSON> (Auth often absent). The
 * base64 stands raw in the query, so the raw query is read and never form-decoded. The Case
 * JSON's one top-level key names the request. Every reply carries
 * "Response":[{"response_code","response_msg"}] plus the containers its caller reads.
 * Users, OTPs, devices, results and the rest live in memory; the fixed data (lists, questions,
 * answer key, quotes...) comes from seed.json beside this file.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class BackendServer {
    private static BackendServer running;

    final JSONObject seed;
    private final HttpServer http;
    /** The version the server reports as the latest (seed's, changeable for a check). */
    public String latestVersion;
    public final Map<String, JSONObject> usersById = new LinkedHashMap<>();
    final Map<String, String> otpByMobile = new HashMap<>();
    /** The SMS outbox that stands in for the SMS gateway: the last message sent to each number. */
    final Map<String, String> smsByNumber = new HashMap<>();
    public final List<JSONObject> devices = new ArrayList<>();
    public final List<JSONObject> results = new ArrayList<>();
    public final List<JSONObject> ratings = new ArrayList<>();
    public final List<JSONObject> queries = new ArrayList<>();
    public final List<JSONObject> registrations = new ArrayList<>();
    final List<JSONObject> notifications = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1, nextTestId = 1, nextNotificationId = 1000;

    BackendServer(int port, File seedFile) throws IOException {
        try {
            seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
            latestVersion = seed.getJSONObject("version").getString("latestversion");
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seedFile, e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server on the port of the backend.port setting, once per class loader. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(Integer.parseInt(System.getProperty("backend.port", "18089")),
                    new File(System.getProperty("backend.seed", "stubs/server/seed.json")));
        }
        return running;
    }

    /** The last SMS that the outbox holds for a mobile number, or null. */
    public String lastSms(String mobile) {
        return smsByNumber.get(mobile);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body;
            String type = "application/json";
            if (path.endsWith("/upload.php")) {
                body = upload(exchange.getRequestBody()).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".php") && uri.getRawQuery() != null && uri.getRawQuery().contains("Case=")) {
                body = api(uri.getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".php")) {
                body = Pages.page(this, path, query(uri.getRawQuery())).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = Pages.file(this, path);
                type = path.endsWith(".mp4") ? "video/mp4" : "image/png";
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The parameters of a raw query; values are left as they are ('+' stays '+'). */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    params.put(part.substring(0, eq), part.substring(eq + 1));
                }
            }
        }
        return params;
    }

    static JSONObject decode(String base64) throws JSONException {
        return new JSONObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }

    JSONObject api(String rawQuery) throws JSONException {
        Map<String, String> params = query(rawQuery);
        JSONObject request;
        try {
            if (params.containsKey("Auth")) {
                JSONObject auth = decode(params.get("Auth")).getJSONObject("auth");
                auth.getString("digest");
                auth.getString("username");
                auth.getString("timestamp");
            }
            request = decode(params.get("Case"));
        } catch (JSONException | IllegalArgumentException e) {
            return reply("0", "Invalid request");
        }
        String key = request.keys().next();
        synchronized (this) {
            return Api.handle(this, key, request.get(key));
        }
    }

    private JSONObject upload(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        synchronized (this) {
            String name = "profile_" + (uploads.size() + 1) + ".png";
            uploads.put(name, bytes.toByteArray());
            return reply("1", "Image uploaded").put("image", name);
        }
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject reply(String code, String msg) throws JSONException {
        return new JSONObject().put("Response", new JSONArray().put(new JSONObject().put("response_code", code).put("response_msg", msg)));
    }

    String newUserId() {
        return String.valueOf(nextUserId++);
    }

    String newTestId() {
        return String.valueOf(nextTestId++);
    }

    String newNotificationId() {
        return String.valueOf(nextNotificationId++);
    }

    String newOtp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    JSONObject userByMobile(String mobile) throws JSONException {
        for (JSONObject user : usersById.values()) {
            if (user.getString("mobile_number").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    List<JSONObject> seedList(String name) throws JSONException {
        return list(seed.getJSONArray(name));
    }

    /** Today (or today plus days) as yyyy-MM-dd, the server's clock. */
    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
