// Stands in for the WokenToken backend: the REST API under /api/v1/ (every endpoint of
// network/ApiInterface), the socket.io server of group challenges (namespace /challenges) and the
// payment gateway page (a billing stand-in that answers unpaid unless setPaid(true) is called).
// Runs in-process on 127.0.0.1 and points the app's wokentoken.* URL settings at itself.
package com.gartalin.walkintoken.stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A single lazily started instance serves HTTP on a free loopback port, reseeds its Store from
 * seed.json (searched upward from the working directory, then on the classpath), and starts
 * socket.io on a second free port before publishing both URLs as system properties. Each /api/v1/
 * call is routed under the instance lock: the public endpoints come first, and any other endpoint
 * needs an Authorization token known to the Store, otherwise it gets 503. Every reply, including a
 * Store.Fail or other runtime error, goes out in a meta/data envelope. A socket join puts the
 * client in the challenge room and registers that room's step listener once. The room then
 * receives a board that merges Store data with the live steps sent over the socket. The test
 * accessors and reset() take the same lock, so they do not interleave with requests.
 */
public class StubServer {

    private static final String SEED = "stubs/server/com/gartalin/walkintoken/stubserver/seed.json";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPw3bYGAAMDAbDdvGdPAAAAAElFTkSuQmCC");
    private static StubServer instance;

    private final String baseUrl;
    private Store store;
    private volatile boolean paid;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Live steps sent over the socket, per challenge room: user uuid to board row. */
    private final Map<String, Map<String, Map<String, Object>>> live = new ConcurrentHashMap<>();
    private final Set<String> rooms = new HashSet<>();
    private SocketIONamespace challenges;

    private StubServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/api/v1/", this::api);
        http.createContext("/payment/", this::paymentPage);
        http.createContext("/images/", ex -> send(ex, 200, "image/png", PNG));
        http.createContext("/uploads/", ex -> {
            byte[] b = uploads.get(ex.getRequestURI().getPath().substring("/uploads/".length()));
            send(ex, b == null ? 404 : 200, "image/*", b == null ? new byte[0] : b);
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            config.setPort(free.getLocalPort());
        }
        SocketIOServer io = new SocketIOServer(config);
        challenges = io.addNamespace("/challenges");
        challenges.addEventListener("join", String.class, (client, uuid, ack) -> {
            client.joinRoom(uuid);
            listen(uuid);
            client.sendEvent(uuid, board(uuid));
        });
        io.start();

        System.setProperty("wokentoken.api.url", baseUrl + "api/v1/");
        System.setProperty("wokentoken.socket.url", "http://127.0.0.1:" + config.getPort() + "/challenges");
        System.setProperty("wokentoken.payment.url", baseUrl + "payment/");
    }

    /** Starts the server once (later calls return the running one) and sets the wokentoken.* properties. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance;
    }

    public static StubServer get() {
        return start();
    }

    /** Reseeds the store from seed.json; forgets tokens, payments and live socket steps; payment page unpaid. */
    public synchronized void reset() {
        store = new Store(readSeed(), baseUrl);
        live.clear();
        uploads.clear();
        paid = false;
    }

    /** Billing stand-in: whether the payment page reports the next payments as paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    // ------------------------------------------------------------ state for tests to inspect

    public synchronized double tokens(String email) {
        return store.userByEmail(email).token;
    }

    /** challenge_status of the user in the challenge (0 when never joined). */
    public synchronized int challengeStatus(String email, String challengeUuid) {
        Store.Part p = store.part(store.userByEmail(email), store.challenge(challengeUuid));
        return p == null ? 0 : p.challengeStatus;
    }

    public synchronized long challengeSteps(String email, String challengeUuid) {
        Store.Part p = store.part(store.userByEmail(email), store.challenge(challengeUuid));
        return p == null ? 0 : p.completeStep;
    }

    public synchronized long todaySteps(String email) {
        return store.todaySteps(store.userByEmail(email));
    }

    public synchronized int unreadNotifications(String email) {
        return store.unread(store.userByEmail(email));
    }

    public synchronized boolean hasAccount(String email) {
        return store.userByEmail(email) != null;
    }

    // ------------------------------------------------------------ REST

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/v1/".length());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = route(name, auth, body, type, query(ex.getRequestURI().getRawQuery()));
            }
        } catch (Store.Fail f) {
            status = f.status;
            reply = envelope("fail", f.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope("fail", String.valueOf(e), null);
        }
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String name, String auth, byte[] body, String type, Map<String, String> query) {
        JsonObject json = null;
        if (body.length > 0 && (type == null || !type.startsWith("multipart/"))) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            json = e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        switch (name) {
            case "signin":
                return ok("Logged in successfully.", store.signin(json));
            case "signup":
                return ok("Registered successfully.", store.signup(json, false));
            case "facebook_signup":
                return ok("Registered successfully.", store.signup(json, true));
            case "facebook_login":
                return ok("Logged in successfully.", store.facebookLogin(json));
            case "forgot_password":
                return ok(store.forgotPassword(json), null);
            case "check_app_version":
                return ok("", store.appVersion(json));
            case "our_details":
                // public texts: the terms are also read from the sign-up screen, before any login
                return ok("", store.s.ourDetails);
        }
        Store.User u = store.userByToken(auth);
        if (u == null) throw new Store.Fail(503, "Token expired.");
        switch (name) {
            case "logout":
                store.logout(auth);
                return ok("Logged out successfully.", null);
            case "configuration":
                return ok("", store.configuration(u));
            case "change_password":
                return ok("Password changed successfully.", store.changePassword(u, auth, json));
            case "change_profile":
                return changeProfile(u, body, type);
            case "submit_steps":
                return ok("Steps submitted.", store.submitSteps(u, json));
            case "get_challenges":
                return ok("", store.challenges(u));
            case "get_challenge_details":
                return ok("", store.challengeDetails(u, json));
            case "change_status":
                return ok(store.changeStatus(u, json), null);
            case "challenge_history":
                return ok("", store.history(u));
            case "payment_callback":
                return ok("Payment successful.", store.paymentCallback(u, json));
            case "graphical_detail":
                return ok("", store.graph(u));
            case "leader_board":
                return ok("", store.leaderBoard());
            case "get_all_products":
                return ok("", store.products());
            case "get_product_details":
                return ok("", store.productDetails(json));
            case "purchase_product":
                return ok("Product purchased successfully.", store.purchase(u, json));
            case "purchase_history":
                return ok("", store.purchaseHistory(u));
            case "get_notification": {
                JsonObject[] page = store.notifications(u, query.containsKey("page") ? Store.intOf(query.get("page")) : 1);
                JsonObject r = ok("", page[0]);
                r.add("pagination", page[1]);
                return r;
            }
            case "notification_read":
                store.readAll(u);
                return ok("All notifications read.", null);
            default:
                throw new Store.Fail(404, "Unknown endpoint " + name);
        }
    }

    private static JsonObject envelope(String status, String message, JsonObject data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static JsonObject ok(String message, JsonObject data) {
        return envelope("ok", message, data);
    }

    /** multipart/form-data: text parts are the profile fields, the file part profile_picture the new photo. */
    private JsonObject changeProfile(Store.User u, byte[] body, String type) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new Store.Fail(422, "The profile form is missing.");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        Map<String, String> fields = new HashMap<>();
        String photo = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String field = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (field == null) continue;
            if (file != null) {
                if (!"profile_picture".equals(field) || content.isEmpty()) continue;
                String key = "u" + u.id + "-" + System.currentTimeMillis() + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                photo = baseUrl + "uploads/" + key;
            } else {
                fields.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return ok("Profile updated successfully.", store.changeProfile(u, fields, photo));
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------ payment page (billing stand-in)

    /**
     * GET {wokentoken.payment.url}?trackid=<challenge uuid>&amount=<fee> (challenge_id= or .../payment/<uuid>
     * also name the challenge): records a payment and sends the browser on to the gateway's return
     * address, whose query carries the PaymentSuccessRequest fields; result is FAILED unless setPaid(true).
     */
    private void paymentPage(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        String uuid = q.getOrDefault("trackid", q.getOrDefault("challenge_id", path.substring(path.lastIndexOf('/') + 1)));
        Store.Payment p;
        synchronized (this) {
            Store.Challenge c = store.challenge(uuid);
            if (c == null) {
                send(ex, 404, "text/html", "<html><body>Unknown challenge</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            p = store.recordPayment(c.uuid, q.containsKey("amount") ? Store.intOf(q.get("amount")) : c.challengeFee, paid);
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("chargeid", p.chargeid);
        r.put("crd", "512345XXXXXX2346");
        r.put("trackid", p.trackid);
        r.put("payid", p.payid);
        r.put("ref", p.ref);
        r.put("result", p.result);
        r.put("hash", p.hash);
        r.put("crdtype", "MASTERCARD");
        StringBuilder back = new StringBuilder("http://www.payment-return.example/payment/return?");
        r.forEach((k, v) -> back.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
        back.setLength(back.length() - 1);
        ex.getResponseHeaders().set("Location", back.toString());
        send(ex, 302, "text/html", ("<html><body><a href=\"" + back + "\">Continue</a></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------ socket.io

    private void listen(String uuid) {
        synchronized (rooms) {
            if (!rooms.add(uuid)) return;
        }
        challenges.addEventListener(uuid, Map.class, (client, data, ack) -> {
            Object steps = data.get(uuid);
            Object who = data.get("user_uuid");
            if (who == null || !(steps instanceof Number)) return;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("challenge_uuid", uuid);
            row.put("user_uuid", who);
            row.put("name", data.get("name"));
            row.put("steps", ((Number) steps).longValue());
            row.put("profile_picture", data.get("profile_picture"));
            live.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).put(String.valueOf(who), row);
            challenges.getRoomOperations(uuid).sendEvent(uuid, board(uuid));
        });
    }

    private synchronized Object board(String uuid) {
        return store.board(uuid, live.get(uuid));
    }

    // ------------------------------------------------------------ plumbing

    private static String readSeed() {
        try {
            for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, SEED);
                if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
                if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("seed data not found: " + SEED);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
