package com.lanmenex.smartlife.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in for the app's clouds, which can't be had here: the app's own cloud (NetCtrl's
 * endpoints on BaseNetCtrl's base URL), the camera SDK's IoT cloud (HttpsCtrl's v1/... paths), the
 * Qiniu upload-token host and the Qiniu upload host. One small HTTP server on loopback keeps in
 * memory what it is sent (accounts with the SMS codes it issues, tokens, homes, rooms, members,
 * devices and their properties, scenes, shares and invites, feedback, alarm and cloud-video
 * records, orders, uploaded files) and answers each endpoint in the envelope the callers parse:
 * code (0 ok; 4005 bad token; scene REST paths use 200), message and data. When data is an
 * object its fields are given at the top level too, as callers read either. Orders stay unpaid.
 * Start it alone with {@link #main}; tests call {@link #startOnce()}, which also sets the
 * smartlife.cloud setting that points the app at it.
 */
public class CloudServer {
    public static final String SETTING = "smartlife.cloud";
    private static final long CLIP_SECONDS = 10;
    private static CloudServer instance;

    interface Handler {
        Object on(Req r);
    }

    /** A failed request: the code and message the reply carries. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters from the query, a JSON body or a multipart form. */
    static class Req {
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        String[] path;
        String user;
        String auth;

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key) {
            String v = s(key);
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> homes = new LinkedHashMap<>();
    private final Map<String, String> currentHomes = new HashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> props = new HashMap<>();
    private final Map<String, JsonObject> scenes = new LinkedHashMap<>();
    private final Map<String, JsonObject> invites = new HashMap<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> alarms = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final Map<String, String> upTokens = new HashMap<>();
    private final Map<String, String> iotTokens = new HashMap<>();

    public CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        catalogue();
        routes();
        http.start();
    }

    /** The base URL to give the smartlife.cloud setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** One stand-in for this class loader, started on a free port, with the setting pointing at it. */
    public static synchronized CloudServer startOnce() throws IOException {
        if (instance == null) {
            instance = new CloudServer(0);
            System.setProperty(SETTING, instance.url());
        }
        return instance;
    }

    /** The last SMS code sent to a phone number (the SMS itself is printed). */
    public synchronized String sms(String tel) {
        return smsCodes.get(tel);
    }

    /** The feedback sent so far, oldest first. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /**
     * Records an alarm clip (kept in the cloud's recordings) that a camera reports, as the camera's side of the cloud:
     * the clip (an MP4 file type box and an empty media data box) is stored and served at its video_url, returned.
     */
    public synchronized String alarm(String deviceId, String type, long seconds) {
        String name = "alarm_" + deviceId + "_" + seconds + ".mp4";
        String videoUrl = url() + "qiniu/files/" + name;
        uploads.put(name, java.nio.ByteBuffer.allocate(32).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII)).array());
        alarms.add(o("device_id", deviceId, "type", type, "time", seconds, "video_url", videoUrl));
        return videoUrl;
    }

    /** Marks a cloud plan (its subject) of the device paid, as only a test's own call may. */
    public synchronized void paid(String deviceId, String subject) {
        orders.add(o("order_no", id(), "subject", subject, "device_id", deviceId, "status", "paid"));
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("cloud stand-in at " + server.url() + " (run the app with -D" + SETTING + "=" + server.url() + ")");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        String raw = ex.getRequestURI().getPath().replaceAll("^/+", "");
        r.path = raw.split("/");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.contains("json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                r.p.add(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("application/octet-stream")) {
            r.files.put("body", body);
        } else {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        if (raw.startsWith("qiniu/files/") && uploads.containsKey(raw.substring(12))) {
            send(ex, 200, uploads.get(raw.substring(12)), "application/octet-stream");
            return;
        }
        if (webPage(raw)) {
            send(ex, 200, ("<!DOCTYPE html><html><body><h1>" + raw + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            return;
        }
        String key = raw.replaceAll("/[0-9]+", "/{id}");
        Handler h = handlers.get(ex.getRequestMethod() + " " + key);
        if (h == null) {
            h = handlers.get(raw.startsWith("v1/authenticator/") ? "v1/authenticator" : raw.matches("(mkblk|bput|mkfile)/.*") ? r.path[0] : key);
        }
        JsonObject out = new JsonObject();
        int status = 200;
        try {
            if (h == null) {
                status = 404;
                throw new Fail(404, "no such endpoint: " + raw);
            }
            Object data;
            synchronized (this) {
                data = h.on(r);
            }
            out.addProperty("code", raw.startsWith("scene") ? 200 : 0);
            out.addProperty("message", "success");
            JsonElement d = new Gson().toJsonTree(data);
            out.add("data", d);
            if (d.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : d.getAsJsonObject().entrySet()) {
                    if (!out.has(e.getKey())) {
                        out.add(e.getKey(), e.getValue());
                    }
                }
            }
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            out.addProperty("code", 1);
            out.addProperty("message", "bad request: " + e);
        }
        send(ex, status, out.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** A product's web page: its panel (template_url), its settings (/setting) or its cloud plan page (/nativeBuy). */
    private boolean webPage(String path) {
        for (JsonObject product : products) {
            String page = str(product, "template_url").replace(url(), "");
            if (!page.isEmpty() && (path.equals(page) || path.equals(page + "/setting") || path.equals(page + "/nativeBuy"))) {
                return true;
            }
        }
        return false;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(Req r, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body: text parts become parameters, file parts files. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.p.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonArray list(Iterable<JsonObject> items, Predicate<JsonObject> keep) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            if (keep.test(item)) {
                a.add(item.deepCopy());
            }
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void copy(JsonObject from, JsonObject into, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                into.add(k, from.get(k));
            }
        }
    }

    /** Copies the named request parameters that were sent into the record. */
    private static JsonObject copy(Req r, JsonObject into, String... keys) {
        for (String k : keys) {
            if (r.p.has(k) && !r.s(k).isEmpty()) {
                into.add(k, r.p.get(k));
            }
        }
        return into;
    }

    private static <T> T need(T value, String what) {
        if (value == null) {
            throw new Fail(1, what + " not found");
        }
        return value;
    }

    private String id() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Checks the upload token: a single put's token field, or the Authorization header of a chunked upload's calls. */
    private void upToken(Req r) {
        // Qiniu checks an upload token's signature against the account's secret key; this server
        // only asks whether it issued the token itself, so any token from qiniu/uptoken passes,
        // whatever its scope or deadline.
        if (!upTokens.containsKey(r.auth == null ? r.s("token") : r.auth.replaceFirst("^UpToken ", ""))) {
            throw new Fail(401, "bad upload token");
        }
    }

    /** Adds a chunk to the block of the context given (a new block when none is) and names the block by a new context. */
    private JsonObject chunk(Req r, String context) {
        upToken(r);
        ByteArrayOutputStream block = context == null ? new ByteArrayOutputStream() : need(blocks.remove(context), "block");
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] chunk = r.files.get("body");
        crc.update(chunk);
        block.write(chunk, 0, chunk.length);
        String ctx = UUID.randomUUID().toString();
        blocks.put(ctx, block);
        // Qiniu also answers a block or chunk with a checksum, a host and an expiry; here only
        // ctx, crc32 and offset come back, with offset the size of the whole block so far, and the
        // block size that Qiniu's mkblk path carries is not read.
        return o("ctx", ctx, "crc32", crc.getValue(), "offset", block.size());
    }

    /** Keeps an uploaded file under its key, served at the upload domain, and answers as the upload host does. */
    private JsonObject store(String key, byte[] file) {
        uploads.put(key, file);
        // The hash is the hex of Java's array hash code, not Qiniu's content hash, so a caller
        // cannot check it against the file as it could with Qiniu.
        return o("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
    }

    /** The user of the request's login token. */
    private JsonObject me(Req r) {
        String user = tokens.get(r.s("token"));
        if (user == null) {
            throw new Fail(4005, "invalid token");
        }
        return users.get(user);
    }

    private String uid(Req r) {
        return str(me(r), "user_id");
    }

    private JsonObject user(String username) {
        return need(users.get(username), "account " + username);
    }

    private JsonObject byId(String userId) {
        for (JsonObject u : users.values()) {
            if (str(u, "user_id").equals(userId)) {
                return u;
            }
        }
        return new JsonObject();
    }

    /** Takes the code last sent to the number, if it is the one given. */
    private void code(String tel, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) {
            throw new Fail(1, "wrong verification code");
        }
        smsCodes.remove(tel);
    }

    private Object issue(String tel) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(tel, code);
        System.out.println("SMS to " + tel + ": " + code);
        return o("tel", tel);
    }

    private Object register(String username, String password) {
        if (users.containsKey(username)) {
            throw new Fail(1, "account already registered");
        }
        String id = id();
        users.put(username, o("user_id", id, "username", username, "password", password, "nickname", username, "profile", ""));
        String home = id();
        homes.put(home, o("home_id", Integer.parseInt(home), "home_name", "My home", "owner", id, "address", "", "coordinate", "", "remark", ""));
        return o("user_id", id);
    }

    /** A home the user owns or belongs to; own tells which. */
    private JsonObject home(Req r, String homeId, boolean owner) {
        JsonObject h = need(homes.get(homeId), "home " + homeId);
        String me = uid(r);
        boolean own = str(h, "owner").equals(me);
        if (!own && (owner || member(homeId, me) == null)) {
            throw new Fail(1, "no permission for home " + homeId);
        }
        JsonObject copy = h.deepCopy();
        copy.addProperty("own", own ? 1 : 0);
        return copy;
    }

    private JsonObject member(String homeId, String userId) {
        String username = str(byId(userId), "username");
        for (JsonObject m : members.values()) {
            if (str(m, "home_id").equals(homeId) && str(m, "member_name").equals(username)) {
                return m;
            }
        }
        return null;
    }

    private JsonArray myHomes(Req r) {
        String me = uid(r);
        JsonArray a = new JsonArray();
        for (JsonObject h : homes.values()) {
            if (str(h, "owner").equals(me) || member(str(h, "home_id"), me) != null) {
                a.add(home(r, str(h, "home_id"), false));
            }
        }
        return a;
    }

    /** The home the user's app shows: the one whose devices it last listed, else the user's first home. */
    private String currentHome(Req r) {
        String current = currentHomes.get(uid(r));
        if (current != null) {
            return current;
        }
        JsonArray mine = myHomes(r);
        return mine.size() == 0 ? "" : str(mine.get(0).getAsJsonObject(), "home_id");
    }

    /** A device the user owns, or that is shared with the user unless owner is asked for. */
    private JsonObject device(Req r, boolean owner) {
        JsonObject d = need(devices.get(r.s("device_id")), "device " + r.s("device_id"));
        String me = uid(r);
        if (!str(d, "owner").equals(me) && (owner || shares.stream().noneMatch(s -> str(s, "device_id").equals(str(d, "device_id")) && str(s, "share_uid").equals(me)))) {
            throw new Fail(1, "no permission for device " + str(d, "device_id"));
        }
        return d;
    }

    private JsonObject props(String deviceId) {
        return props.computeIfAbsent(deviceId, k -> o("online_status", "1", "sd_status", "1", "sd_storage", "30720;10240;20480", "power_switch", "0", "device_sleep", "0"));
    }

    /** The named properties of a device; names come as a JSON array, or a JSON array string. */
    private JsonObject readProps(String deviceId, JsonElement names) {
        JsonElement list = names != null && names.isJsonPrimitive() ? JsonParser.parseString(names.getAsString()) : names;
        JsonObject all = props(deviceId);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return all.deepCopy();
        }
        JsonObject out = new JsonObject();
        for (JsonElement n : list.getAsJsonArray()) {
            if (all.has(n.getAsString())) {
                out.add(n.getAsString(), all.get(n.getAsString()));
            }
        }
        return out;
    }

    /** Sets properties of a device from a JSON object or a JSON object string. */
    private JsonObject writeProps(String deviceId, JsonElement values) {
        JsonObject set = values.isJsonPrimitive() ? JsonParser.parseString(values.getAsString()).getAsJsonObject() : values.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : set.entrySet()) {
            props(deviceId).addProperty(e.getKey(), e.getValue().getAsString());
        }
        if (set.has("sd_format")) {
            // a format empties the card (sizes in MB: total;used;free) and ends at state 100
            String total = str(props(deviceId), "sd_storage").split(";")[0];
            props(deviceId).addProperty("sd_storage", total + ";0;" + total);
            props(deviceId).addProperty("sd_format_state", "100");
        }
        return set;
    }

    private JsonObject deviceView(JsonObject d) {
        JsonObject v = d.deepCopy();
        JsonObject room = rooms.get(str(d, "room_id"));
        v.addProperty("room_name", room == null ? "" : str(room, "room_name"));
        v.addProperty("roomId", str(d, "room_id"));
        JsonObject p = props(str(d, "device_id"));
        v.addProperty("online", str(p, "online_status"));
        v.addProperty("power_switch", str(p, "power_switch"));
        v.addProperty("device_sleep", str(p, "device_sleep"));
        for (JsonObject product : products) {
            if (str(product, "id").equals(str(d, "product_id"))) {
                v.addProperty("product_name", str(product, "name"));
                v.addProperty("icon", str(product, "show_photo"));
                copy(product, v, "network", "network_photo", "template_url");
            }
        }
        return v;
    }

    private JsonObject scene(Req r) {
        JsonObject s = need(scenes.get(r.path[1]), "scene " + r.path[1]);
        home(r, str(s, "house_id"), false);
        return s;
    }

    private JsonObject saveScene(Req r, JsonObject saved) {
        JsonObject s = saved.deepCopy();
        for (String k : new String[]{"scene_name", "type", "enable", "action_num", "background", "house_id", "condition_list", "action_list"}) {
            if (r.p.has(k)) {
                s.add(k, r.p.get(k));
            }
        }
        home(r, str(s, "house_id"), false);
        for (JsonObject other : scenes.values()) {
            if (!str(other, "task_id").equals(str(s, "task_id")) && str(other, "house_id").equals(str(s, "house_id")) && str(other, "scene_name").equals(str(s, "scene_name"))) {
                throw new Fail(21117, "scene name already used");
            }
        }
        // an action that sets a property one of the scene's own conditions watches would trigger the scene again
        for (JsonElement c : s.has("condition_list") ? s.getAsJsonArray("condition_list") : new JsonArray()) {
            for (JsonElement a : s.has("action_list") ? s.getAsJsonArray("action_list") : new JsonArray()) {
                if (str(c.getAsJsonObject(), "device_id").equals(str(a.getAsJsonObject(), "device_id"))
                        && str(c.getAsJsonObject(), "property_name").equals(str(a.getAsJsonObject(), "property_name"))) {
                    throw new Fail(21116, "scene triggers itself");
                }
            }
        }
        scenes.put(str(s, "task_id"), s);
        return s;
    }

    private JsonObject order(Req r, String pay) {
        JsonObject order = copy(r, o("order_no", r.s("order_no"), "subject", r.s("subject"), "pay", pay, "status", "unpaid",
                "user_id", uid(r), "time", System.currentTimeMillis() / 1000), "device_id");
        orders.add(order);
        return order;
    }

    private JsonObject product(String id) {
        for (JsonObject p : products) {
            if (str(p, "id").equals(id)) {
                return p;
            }
        }
        throw new Fail(1, "product " + id + " not found");
    }

    /** The product catalogue the cloud serves: a camera, an NVR, a switch and a gateway set up by scanning. */
    private void catalogue() {
        JsonObject onOff = o("0", "off", "1", "on");
        JsonObject power = o("func_id", 1, "name", "Power", "name_en", "Power", "slug", "power_switch", "desp", "Power switch",
                "func_type", 1, "data_type", 1, "scene_describe", onOff, "specs", o("min", "0", "max", "1", "step", "1", "unit", "", "unit_name", ""));
        JsonObject motion = o("func_id", 2, "name", "Motion", "name_en", "Motion", "slug", "motion_switch", "desp", "Motion detection",
                "func_type", 1, "data_type", 1, "scene_describe", onOff, "specs", o("min", "0", "max", "1", "step", "1", "unit", "", "unit_name", ""));
        JsonObject volume = o("func_id", 3, "name", "Volume", "name_en", "Volume", "slug", "volume", "desp", "Speaker volume",
                "func_type", 1, "data_type", 2, "scene_describe", new JsonObject(), "specs", o("min", "0", "max", "15", "step", "1", "unit", "", "unit_name", ""));
        products.add(o("id", "1", "class_id", "26", "name", "Camera", "model", "C1", "network", "1", "type", "26",
                "trigger", arr(motion), "implement", arr(power, volume), "template_url", url() + "h5/camera"));
        products.add(o("id", "2", "class_id", "62", "name", "NVR", "model", "N1", "network", "1", "type", "62", "channels", 4,
                "trigger", new JsonArray(), "implement", new JsonArray()));
        products.add(o("id", "3", "class_id", "12", "name", "Switch", "model", "S1", "network", "2", "type", "12",
                "trigger", arr(power), "implement", arr(power), "template_url", url() + "h5/switch.html"));
        products.add(o("id", "4", "class_id", "70", "name", "Gateway", "model", "G1", "network", "4", "type", "70",
                "trigger", new JsonArray(), "implement", new JsonArray()));
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    // ---- the endpoints ----

    private void on(String path, Handler h) {
        handlers.put(path, h);
    }

    private void routes() {
        // account
        on("url_code_tel", r -> issue(r.s("tel")));
        on("send_sms", r -> {
            if ("forget".equals(r.s("sms_type")) && !users.containsKey(r.s("tel"))) {
                throw new Fail(4104, "number not registered");
            }
            if ("reg".equals(r.s("sms_type")) && users.containsKey(r.s("tel"))) {
                throw new Fail(1, "account already registered");
            }
            return issue(r.s("tel"));
        });
        on("smsverfiycode", r -> {
            if (r.s("code").isEmpty() || !r.s("code").equals(smsCodes.get(r.s("username")))) {
                throw new Fail(1, "wrong verification code");
            }
            return o("username", r.s("username"));
        });
        on("url_reg", r -> {
            code(r.s("username"), r.s("code"));
            return register(r.s("username"), r.s("password"));
        });
        on("register", r -> {
            if (!r.s("password").equals(r.s("password_confirm"))) {
                throw new Fail(1, "passwords differ");
            }
            code(r.s("username"), r.s("smscode"));
            return register(r.s("username"), r.s("password"));
        });
        on("url_login", r -> {
            JsonObject u = users.get(r.s("username"));
            if (u == null || !str(u, "password").equals(r.s("password"))) {
                throw new Fail(1, "wrong account or password");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, r.s("username"));
            copy(r, u, "regid");
            JsonObject out = u.deepCopy();
            out.remove("password");
            out.addProperty("token", token);
            return out;
        });
        on("url_forget_pwd", r -> {
            code(r.s("username"), r.s("code"));
            user(r.s("username")).addProperty("password", r.s("password"));
            return null;
        });
        on("url_user_logout", r -> {
            String id = uid(r);
            tokens.remove(r.s("token"));
            return o("user_id", id);
        });
        on("check_org_psw", r -> {
            if (!str(me(r), "password").equals(r.s("password"))) {
                throw new Fail(1, "wrong password");
            }
            return null;
        });
        on("changerpsw", r -> {
            if (!r.s("password").equals(r.s("password_confirm"))) {
                throw new Fail(1, "passwords differ");
            }
            me(r).addProperty("password", r.s("password"));
            return null;
        });
        on("chang_info", r -> copy(r, me(r), "nickname", "profile", "regid").deepCopy());
        on("url_user_header_change", r -> copy(r, me(r), "nickname", "profile", "regid").deepCopy());
        on("addquestion", r -> {
            JsonObject f = copy(r, o("id", id(), "user_id", uid(r)), "classify_id", "product_id", "feedback_classify", "intro", "images");
            feedback.add(f);
            return f;
        });
        on("qiniu/uptoken", r -> {
            // access key, signature and the upload policy, as the upload SDK reads its token
            String policy = o("scope", "uploads:" + r.s("type"), "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
            // A Qiniu token is the access key, a URL-safe Base64 HMAC-SHA1 signature and the
            // URL-safe Base64 policy joined by colons; here the user id and a random UUID fill the
            // first two places, so only the policy part decodes to anything.
            String token = uid(r) + ":" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            upTokens.put(token, uid(r));
            return o("uptoken", token, "domain", url() + "qiniu/files/");
        });
        // Qiniu names a form upload that has no key by its hash; here the file is stored under the
        // key parameter exactly as sent, an empty one included.
        on("", r -> {
            upToken(r);
            if (!r.files.containsKey("file")) {
                throw new Fail(401, "no file");
            }
            return store(r.s("key"), r.files.get("file"));
        });
        // a file above the put threshold goes up in chunks: a block is made from its first chunk and
        // grows by the next ones, each answered with a new context; the file joins the blocks named
        on("mkblk", r -> chunk(r, null));
        // Qiniu's bput path also carries the chunk's offset; this reads only the context after
        // bput, so a chunk is appended whatever offset the path gives.
        on("bput", r -> chunk(r, r.path[1]));
        on("mkfile", r -> {
            upToken(r);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(r.files.get("body"), StandardCharsets.UTF_8).split(",")) {
                byte[] block = need(blocks.remove(ctx), "block").toByteArray();
                file.write(block, 0, block.length);
            }
            // Qiniu's mkfile path begins with the file's size; here the size is not read or
            // checked against the joined blocks, and the key is the segment after key, URL-safe
            // Base64 decoded.
            String key = r.path[java.util.Arrays.asList(r.path).indexOf("key") + 1];
            return store(new String(Base64.getUrlDecoder().decode(key), StandardCharsets.UTF_8), file.toByteArray());
        });
        on("rul_qcloud", r -> {
            // temporary COS credentials (STS) for QCloudCtrl, valid half an hour
            long now = System.currentTimeMillis() / 1000;
            // COS STS answers with these fields, but here the secret id, secret key and session
            // token are random, so COS itself would refuse them; only the window, from now to now
            // + 1800 s, is shaped like a real one.
            return o("credentials", o("tmpSecretId", "AKID" + UUID.randomUUID().toString().replace("-", ""), "tmpSecretKey", UUID.randomUUID().toString(),
                    "sessionToken", UUID.randomUUID().toString()), "startTime", now, "expiredTime", now + 1800);
        });
        // homes, rooms and members
        on("get_home_list", this::myHomes);
        on("gethomedetal", r -> {
            JsonObject h = home(r, r.s("home_id"), false);
            JsonObject owner = byId(str(h, "owner"));
            JsonArray member = arr(o("id", 0, "username", str(owner, "username"), "nickname", str(owner, "nickname"), "profile", str(owner, "profile"),
                    "call", str(owner, "nickname"), "permission", 99, "own", 1, "self", str(owner, "user_id").equals(uid(r)) ? 1 : 0));
            for (JsonObject m : members.values()) {
                if (str(m, "home_id").equals(r.s("home_id"))) {
                    JsonObject v = m.deepCopy();
                    JsonObject u = users.getOrDefault(str(m, "member_name"), new JsonObject());
                    v.addProperty("username", str(m, "member_name"));
                    v.addProperty("nickname", str(u, "nickname"));
                    v.addProperty("profile", str(u, "profile"));
                    v.addProperty("own", 0);
                    v.addProperty("self", str(u, "user_id").equals(uid(r)) ? 1 : 0);
                    member.add(v);
                }
            }
            h.addProperty("room_count", rooms.values().stream().filter(x -> str(x, "home_id").equals(r.s("home_id"))).count());
            h.add("member", member);
            return h;
        });
        on("edit_home", r -> copy(r, homes.get(str(home(r, r.s("home_id"), true), "home_id")), "home_name", "address", "coordinate", "remark").deepCopy());
        on("del_home", r -> {
            home(r, r.s("home_id"), true);
            homes.remove(r.s("home_id"));
            rooms.values().removeIf(x -> str(x, "home_id").equals(r.s("home_id")));
            members.values().removeIf(x -> str(x, "home_id").equals(r.s("home_id")));
            return null;
        });
        on("lefthome", r -> {
            JsonObject m = need(member(r.s("home_id"), uid(r)), "membership");
            members.remove(str(m, "id"));
            return null;
        });
        on("add_one_self_room", r -> {
            String home = id();
            homes.put(home, o("home_id", Integer.parseInt(home), "home_name", r.s("home_name"), "owner", uid(r), "address", "", "coordinate", "", "remark", ""));
            JsonElement names = r.p.get("room_name");
            JsonArray list = names == null ? new JsonArray() : names.isJsonArray() ? names.getAsJsonArray() : JsonParser.parseString(names.getAsString()).getAsJsonArray();
            for (JsonElement n : list) {
                String room = id();
                rooms.put(room, o("room_id", Integer.parseInt(room), "room_name", n.getAsString(), "home_id", home, "remark", ""));
            }
            return o("home_id", Integer.parseInt(home));
        });
        on("add_one_room", r -> {
            home(r, r.s("home_id"), true);
            String room = id();
            rooms.put(room, o("room_id", Integer.parseInt(room), "room_name", r.s("room_name"), "home_id", r.s("home_id"), "remark", r.s("remark")));
            return rooms.get(room).deepCopy();
        });
        on("get_room_list", r -> {
            home(r, r.s("home_id"), false);
            JsonArray a = list(rooms.values(), x -> str(x, "home_id").equals(r.s("home_id")));
            for (JsonElement x : a) {
                String room = str(x.getAsJsonObject(), "room_id");
                x.getAsJsonObject().addProperty("device_count", devices.values().stream().filter(d -> str(d, "room_id").equals(room)).count());
            }
            return a;
        });
        on("del_room", r -> {
            JsonObject room = need(rooms.get(r.s("room_id")), "room " + r.s("room_id"));
            home(r, str(room, "home_id"), true);
            rooms.remove(r.s("room_id"));
            return null;
        });
        on("home_device", r -> {
            home(r, r.s("home_id"), false);
            long count = devices.values().stream().filter(d -> str(d, "home_id").equals(r.s("home_id"))).count();
            return o("device_count", count, "share_count", shares.stream().filter(s -> str(s, "share_uid").equals(uid(r))).count(),
                    "scene_count", scenes.values().stream().filter(s -> str(s, "house_id").equals(r.s("home_id"))).count());
        });
        on("addhomerember", r -> {
            home(r, r.s("home_id"), true);
            String id = id();
            members.put(id, copy(r, o("id", Integer.parseInt(id)), "home_id", "member_name", "call", "zone", "permission"));
            return members.get(id).deepCopy();
        });
        on("edithomerember", r -> {
            home(r, r.s("home_id"), true);
            for (JsonObject m : members.values()) {
                if (str(m, "home_id").equals(r.s("home_id")) && str(m, "member_name").equals(r.s("member_name"))) {
                    return copy(r, m, "member_name", "call", "permission").deepCopy();
                }
            }
            throw new Fail(1, "member not found");
        });
        on("delmember", r -> {
            JsonObject m = need(members.get(r.s("id")), "member " + r.s("id"));
            home(r, str(m, "home_id"), true);
            members.remove(r.s("id"));
            return null;
        });
        // catalogue
        on("devices_type_pf_highcates", r -> {
            Map<String, JsonObject> classes = new LinkedHashMap<>();
            for (JsonObject p : products) {
                classes.put(str(p, "class_id"), o("id", str(p, "class_id"), "name", str(p, "name")));
            }
            return list(classes.values(), x -> true);
        });
        on("devices_pf_catelist", r -> list(products, p -> str(p, "class_id").equals(r.s("class_id"))));
        on("get_product_detail", r -> product(r.s("product_id")).deepCopy());
        on("get_device_features", r -> product(r.s("product_id")).deepCopy());
        on("get_ui_assembly", r -> {
            JsonObject p = product(r.s("product_id"));
            JsonArray functions = new JsonArray();
            for (JsonElement f : p.getAsJsonArray("implement")) {
                functions.add(o("func_id", f.getAsJsonObject().get("func_id")));
            }
            // the range ends at a recorder's channel count, else at the function count
            return o("function", functions, "range_end", p.has("channels") ? p.get("channels").getAsInt() : functions.size());
        });
        // devices
        on("add_devices", r -> {
            JsonObject d = devices.get(r.s("device_id"));
            if (d != null && !str(d, "owner").equals(uid(r))) {
                throw new Fail(4201, "device is bound to another account");
            }
            home(r, r.s("home_id"), false);
            d = copy(r, o("device_id", r.s("device_id"), "owner", uid(r), "share", "0", "permission", 99), "device_name", "device_type", "group_name",
                    "scene_id", "product_id", "classify_id", "room_id", "home_id", "serial_number", "auth_key", "timezone");
            d.addProperty("class_id", r.s("classify_id"));
            devices.put(r.s("device_id"), d);
            return deviceView(d);
        });
        on("cc_add_cc", r -> {
            JsonObject d = o("device_id", r.s("cc_no"), "device_name", r.s("cc_no"), "owner", uid(r), "cc_user", r.s("cc_user"), "permission", 99,
                    "home_id", currentHome(r));
            devices.put(r.s("cc_no"), d);
            return deviceView(d);
        });
        on("get_devices_list", r -> {
            String me = uid(r);
            if (!r.s("home_id").isEmpty()) {
                currentHomes.put(me, r.s("home_id"));
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : devices.values()) {
                boolean shared = shares.stream().anyMatch(s -> str(s, "device_id").equals(str(d, "device_id")) && str(s, "share_uid").equals(me));
                if ((str(d, "owner").equals(me) && (r.s("home_id").isEmpty() || str(d, "home_id").equals(r.s("home_id")))
                        && (r.s("room_id").isEmpty() || "0".equals(r.s("room_id")) || str(d, "room_id").equals(r.s("room_id")))) || shared) {
                    JsonObject v = deviceView(d);
                    v.addProperty("share", shared ? "1" : "0");
                    mine.add(v);
                }
            }
            int page = Math.max(1, r.i("page"));
            return list(mine.subList(Math.min(mine.size(), (page - 1) * 20), Math.min(mine.size(), page * 20)), x -> true);
        });
        on("get_devices_bsae_info", r -> deviceView(device(r, false)));
        on("edit_device_set", r -> copy(r, device(r, true), "device_name").deepCopy());
        on("deviecs_where_room", r -> copy(r, device(r, true), "room_id", "device_name").deepCopy());
        on("url_camera_del", r -> {
            device(r, true);
            devices.remove(r.s("device_id"));
            shares.removeIf(s -> str(s, "device_id").equals(r.s("device_id")));
            if ("1".equals(r.s("clear"))) {
                props.remove(r.s("device_id"));
                alarms.removeIf(a -> str(a, "device_id").equals(r.s("device_id")));
            }
            return null;
        });
        on("url_device_get_status", r -> readProps(str(device(r, false), "device_id"), r.p.get("data")));
        on("url_device_set_status", r -> writeProps(str(device(r, false), "device_id"), r.p.get("data")));
        on("url_getcamerainfo", r -> readProps(str(device(r, false), "device_id"), arr(new JsonPrimitive("move_push"), new JsonPrimitive("cry_push"), new JsonPrimitive("voice_push"))));
        on("url_camera_update", r -> writeProps(str(device(r, false), "device_id"), copy(r, new JsonObject(), "move_push", "cry_push", "voice_push")));
        on("url_device_info", r -> {
            JsonObject d = device(r, false);
            int hash = Math.abs(str(d, "device_id").hashCode());
            return o("device_id", str(d, "device_id"), "device_ip", "192.168.1." + (2 + hash % 250),
                    "device_mac", String.format("02:00:%02x:%02x:%02x:%02x", hash >> 24 & 255, hash >> 16 & 255, hash >> 8 & 255, hash & 255));
        });
        on("add_camera", r -> o("wifi_name", r.s("wifi_name"), "wifi_password", r.s("wifi_password"), "user_id", uid(r), "bind_key", UUID.randomUUID().toString()));
        // sharing
        on("get_code_shaer_devices", r -> {
            // the scanner of the owner's share code takes the device
            JsonObject d = need(devices.get(r.s("device_id")), "device " + r.s("device_id"));
            if (!str(d, "owner").equals(r.s("share")) || str(d, "owner").equals(uid(r))) {
                throw new Fail(1, "not a share of this device");
            }
            shares.removeIf(x -> str(x, "device_id").equals(r.s("device_id")) && str(x, "share_uid").equals(uid(r)));
            shares.add(copy(r, o("device_id", r.s("device_id"), "owner", r.s("share"), "share_uid", uid(r)), "permission", "remark"));
            return deviceView(d);
        });
        on("POST url_invite_watch", r -> {
            device(r, true);
            String id = id();
            invites.put(id, copy(r, o("id", Integer.parseInt(id), "owner", uid(r), "share_uid", str(user(r.s("share_username")), "user_id")),
                    "device_id", "share_nickname", "permission"));
            return invites.get(id).deepCopy();
        });
        on("GET url_invite_watch", r -> {
            // the devices I share, grouped by home
            Map<String, JsonObject> byHome = new LinkedHashMap<>();
            for (JsonObject d : devices.values()) {
                if (str(d, "owner").equals(uid(r)) && shares.stream().anyMatch(s -> str(s, "device_id").equals(str(d, "device_id")))) {
                    JsonObject h = homes.get(str(d, "home_id"));
                    byHome.computeIfAbsent(str(d, "home_id"), k -> o("home_id", k, "home_name", h == null ? "" : str(h, "home_name"), "devices", new JsonArray()))
                            .getAsJsonArray("devices").add(deviceView(d));
                }
            }
            return list(byHome.values(), x -> true);
        });
        on("url_access_invite", r -> {
            JsonObject invite = need(invites.get(r.s("id")), "invite " + r.s("id"));
            if (!str(invite, "share_uid").equals(uid(r))) {
                throw new Fail(1, "not your invite");
            }
            invites.remove(r.s("id"));
            if ("1".equals(r.s("status"))) {
                shares.add(o("device_id", str(invite, "device_id"), "owner", str(invite, "owner"), "share_uid", uid(r), "permission", str(invite, "permission")));
            }
            return invite;
        });
        on("url_share_user_list", r -> {
            device(r, true);
            JsonArray a = new JsonArray();
            for (JsonObject s : shares) {
                if (str(s, "device_id").equals(r.s("device_id"))) {
                    JsonObject u = byId(str(s, "share_uid"));
                    a.add(o("share_uid", str(s, "share_uid"), "nickname", str(u, "nickname"), "profile", str(u, "profile")));
                }
            }
            return a;
        });
        on("get_receives_list", r -> {
            Map<String, JsonObject> byOwner = new LinkedHashMap<>();
            for (JsonObject s : shares) {
                if (str(s, "share_uid").equals(uid(r)) && devices.containsKey(str(s, "device_id"))) {
                    byOwner.computeIfAbsent(str(s, "owner"), k -> o("nickname", str(byId(k), "nickname"), "uid", k, "devices", new JsonArray()))
                            .getAsJsonArray("devices").add(deviceView(devices.get(str(s, "device_id"))));
                }
            }
            return list(byOwner.values(), x -> true);
        });
        on("url_del_invite", r -> {
            String me = uid(r);
            boolean owner = !r.s("share_uid").isEmpty();
            if (owner) {
                device(r, true);
            }
            String who = owner ? r.s("share_uid") : me;
            if (!shares.removeIf(s -> str(s, "device_id").equals(r.s("device_id")) && str(s, "share_uid").equals(who))) {
                throw new Fail(1, "no such share");
            }
            return null;
        });
        // camera cloud: alarms, cloud video, plans and orders (always unpaid)
        on("get_cloud_status", r -> {
            device(r, false);
            boolean paid = orders.stream().anyMatch(x -> str(x, "device_id").equals(r.s("device_id")) && "paid".equals(str(x, "status")));
            return o("buy", paid ? "1" : "0", "video", paid ? "1" : "0", "alarm", paid ? "1" : "0");
        });
        on("device_cloud_order", r -> {
            device(r, false);
            List<JsonObject> mine = new ArrayList<>();
            orders.stream().filter(x -> str(x, "device_id").equals(r.s("device_id"))).forEach(mine::add);
            int page = Math.max(1, r.i("page"));
            return list(mine.subList(Math.min(mine.size(), (page - 1) * 20), Math.min(mine.size(), page * 20)), x -> true);
        });
        on("url_order_wx_detail", r -> {
            JsonObject order = order(r, "wechat");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // WeChat Pay signs these fields with the merchant key; here sign is the hex of a Java
            // string hash of the order number plus the nonce, and prepayid is just wx and the
            // order number, so the WeChat SDK cannot complete a payment with them.
            return o("appid", r.s("appid"), "partnerid", uid(r), "prepayid", "wx" + r.s("order_no"), "noncestr", nonce,
                    "timestamp", String.valueOf(order.get("time")), "package", "Sign=WXPay", "sign", Integer.toHexString((r.s("order_no") + nonce).hashCode()));
        });
        // Alipay's order string carries the app id, method, signature and more; this one has only
        // the trade number and subject, unsigned and not URL-encoded.
        on("url_order_ali_detail", r -> o("order_info", "out_trade_no=" + r.s("order_no") + "&subject=" + order(r, "alipay").get("subject").getAsString()));
        on("get_alarms_msg", r -> {
            device(r, false);
            long start = r.s("start").isEmpty() ? 0 : Long.parseLong(r.s("start"));
            long end = r.s("end").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.s("end"));
            JsonArray videos = list(alarms, a -> str(a, "device_id").equals(r.s("device_id")) && (r.s("type").isEmpty() || str(a, "type").equals(r.s("type")))
                    && a.get("time").getAsLong() >= start && a.get("time").getAsLong() <= end);
            Map<String, JsonObject> types = new LinkedHashMap<>();
            alarms.stream().filter(a -> str(a, "device_id").equals(r.s("device_id")))
                    .forEach(a -> types.put(str(a, "type"), o("type", str(a, "type"), "typeTitle", str(a, "type"))));
            return o("videos", videos, "even_type", list(types.values(), x -> true));
        });
        on("url_get_month_alarm_video_list", r -> {
            device(r, false);
            Map<String, Integer> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            alarms.stream().filter(a -> str(a, "device_id").equals(r.s("device_id")))
                    .forEach(a -> days.merge(day.format(new Date(a.get("time").getAsLong() * 1000)), 1, Integer::sum));
            JsonArray a = new JsonArray();
            days.forEach((date, count) -> a.add(o("date", date, "alarm_count", count)));
            return a;
        });
        on("url_cloud_video", r -> {
            device(r, false);
            long start = r.s("start_time").isEmpty() ? 0 : Long.parseLong(r.s("start_time"));
            // the app asks from a day's midnight: the clips of that day
            long end = start + 24 * 3600;
            JsonArray times = new JsonArray();
            for (JsonObject a : alarms) {
                long time = a.get("time").getAsLong();
                if (str(a, "device_id").equals(r.s("device_id")) && time + CLIP_SECONDS >= start && time < end) {
                    times.add(o("start_time", time, "end_time", time + CLIP_SECONDS));
                }
            }
            return o("play_url", url() + "cloud/play?device_id=" + r.s("device_id"), "times", times);
        });
        // scenes (REST; code 200)
        on("GET scene", r -> {
            home(r, r.s("house_id"), false);
            JsonArray list = new JsonArray();
            for (JsonObject s : scenes.values()) {
                if (str(s, "house_id").equals(r.s("house_id"))) {
                    list.add(o("task_id", str(s, "task_id"), "scene_name", str(s, "scene_name"), "type", s.get("type"), "enable", s.get("enable")));
                }
            }
            return o("scene_list", list);
        });
        on("POST scene", r -> saveScene(r, o("task_id", id())));
        on("GET scene/{id}", r -> scene(r).deepCopy());
        on("PUT scene/{id}", r -> saveScene(r, scene(r)));
        on("DELETE scene/{id}", r -> scenes.remove(str(scene(r), "task_id")));
        on("PUT scene/{id}/enable", r -> {
            scene(r).addProperty("enable", r.i("enable"));
            return scene(r).deepCopy();
        });
        on("POST scene/{id}/execute", r -> {
            JsonArray done = new JsonArray();
            for (JsonElement a : scene(r).getAsJsonArray("action_list")) {
                JsonObject action = a.getAsJsonObject();
                props(str(action, "device_id")).addProperty(str(action, "property_name"), str(action, "property_value"));
                done.add(str(action, "device_id"));
            }
            return o("devices", done);
        });
        // the camera SDK's IoT cloud (Authorization header)
        on("v1/authenticator", r -> {
            String token = UUID.randomUUID().toString();
            iotTokens.put(token, r.path[2]);
            return o("token", token);
        });
        on("v1/devices/get_status_current", r -> readProps(iot(r).s("device_id"), r.p.get("data")));
        on("v1/devices/send_action2", r -> writeProps(iot(r).s("device_id"), r.p.get("data")));
        on("v1/devices/bind_status", r -> o("user_id", iot(r).s("user_id"), "devices",
                list(devices.values(), d -> str(d, "owner").equals(r.s("user_id")))));
        on("v1/version/check_update", r -> {
            JsonObject p = props(iot(r).s("device_id"));
            String current = p.has("version") ? str(p, "version") : "1.0.0";
            String latest = p.has("latest_version") ? str(p, "latest_version") : current;
            return o("update", current.equals(latest) ? 0 : 1, "current_version", current, "latest_version", latest);
        });
        on("v1/version/update", r -> {
            JsonObject p = props(iot(r).s("device_id"));
            p.addProperty("version", p.has("latest_version") ? str(p, "latest_version") : "1.0.0");
            p.addProperty("update_status", "4");
            return o("update_status", 4);
        });
        on("v1/version/update_progress", r -> o("update_status", str(props(iot(r).s("device_id")), "update_status"), "progress", 100));
    }

    private Req iot(Req r) {
        if (r.auth == null || !iotTokens.containsKey(r.auth)) {
            throw new Fail(4005, "invalid token");
        }
        return r;
    }
}
