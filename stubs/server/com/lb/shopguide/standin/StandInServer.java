/*
 * Stand-in for the app's server (the real one cannot be had): a small HTTP server on 127.0.0.1 that
 * answers every endpoint of GuideService and BossService under /api/ in the envelope
 * {"returnCode":200,"returnContent":...,"message":"..."}, computing each answer from one in-memory
 * Store loaded from standin-seed.json. It also serves /files/ (the update APK and images).
 */
package com.lb.shopguide.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {

    public static final int SUCCESS = 200;
    public static final int SESSION_OUT_OF_DATE = 401;
    public static final String SEED = "standin-seed.json";

    /** A refused request: answered with its code and message in the envelope. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** One request: query parameters, JSON body and the Authorization token. */
    static class Req {
        final Map<String, String> query = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        String token;

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String key, int def) {
            return toInt(q(key), def);
        }

        JsonObject b() {
            if (!body.isJsonObject()) throw new Refused(400, "请求参数错误");
            return body.getAsJsonObject();
        }

        String bs(String key) {
            JsonElement e = b().get(key);
            if (e == null || e.isJsonNull()) return null;
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.isEmpty() ? null : v;
        }

        int bi(String key, int def) {
            return toInt(bs(key), def);
        }

        double bd(String key) {
            String v = bs(key);
            try {
                return v == null ? Double.NaN : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private int port;
    private int serial;

    public StandInServer(Store store) {
        this.store = store;
        GuideApi.register(this);
        BossApi.register(this);
    }

    /** Starts on 127.0.0.1 on a free port, with the store loaded from the seed. */
    public static StandInServer start() {
        return start(0);
    }

    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            int bound = http.getAddress().getPort();
            StandInServer server = new StandInServer(Store.load(SEED, "http://127.0.0.1:" + bound + "/files/"));
            server.http = http;
            server.port = bound;
            server.executor = Executors.newCachedThreadPool();
            http.setExecutor(server.executor);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api/";
    }

    public String filesUrl() {
        return "http://127.0.0.1:" + port + "/files/";
    }

    public int port() {
        return port;
    }

    public Store store() {
        return store;
    }

    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Handler handler = path.startsWith("/api/") ? routes.get(ex.getRequestMethod() + " " + path.substring(5)) : null;
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            String text = readAll(ex.getRequestBody());
            JsonObject envelope = new JsonObject();
            try {
                if (!text.trim().isEmpty()) {
                    try {
                        r.body = new JsonParser().parse(text);
                    } catch (RuntimeException e) {
                        throw new Refused(400, "请求参数错误");
                    }
                }
                Object content;
                synchronized (store) {
                    content = handler.handle(r);
                }
                envelope.addProperty("returnCode", SUCCESS);
                envelope.add("returnContent", wholeNumbers(Store.GSON.toJsonTree(content)));
                envelope.addProperty("message", "ok");
            } catch (Refused e) {
                envelope.addProperty("returnCode", e.code);
                envelope.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.addProperty("returnCode", 500);
                envelope.addProperty("message", "服务器内部错误: " + e);
            }
            send(ex, 200, "application/json;charset=UTF-8", Store.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Writes whole numbers read from the seed (Gson keeps them as 1.0) as 1. */
    private static JsonElement wholeNumbers(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(wholeNumbers(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, wholeNumbers(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return new JsonPrimitive((long) d);
        }
        return e;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        // The update package this stub serves is a zip holding only one text entry, standin.txt,
        // with the seed's version string. A real Android APK also carries at least a manifest and
        // compiled code, so this file cannot be installed.
        if (name.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("standin.txt"));
                String version = store.appVersion == null ? "" : store.appVersion.appVersion;
                zip.write(("stand-in package " + version).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else if (name.startsWith("img/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(name.hashCode() & 0xFFFFFF);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (name.startsWith("pages/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + name.substring(6) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- sessions ----

    String newSession(String subject) {
        String token = code(32);
        store.sessions.put(token, subject);
        return token;
    }

    Store.Staff guide(Req r) {
        String subject = r.token == null ? null : store.sessions.get(r.token);
        Store.Staff s = subject != null && subject.startsWith("S:") ? store.staffByCode(subject.substring(2)) : null;
        if (s == null || !s.active) throw new Refused(SESSION_OUT_OF_DATE, "登录已过期，请重新登录");
        return s;
    }

    Store.Merchant boss(Req r) {
        String subject = r.token == null ? null : store.sessions.get(r.token);
        Store.Merchant m = subject != null && subject.startsWith("M:") ? store.merchant(subject.substring(2)) : null;
        if (m == null) throw new Refused(SESSION_OUT_OF_DATE, "登录已过期，请重新登录");
        return m;
    }

    void anySession(Req r) {
        if (r.token == null || !store.sessions.containsKey(r.token)) throw new Refused(SESSION_OUT_OF_DATE, "登录已过期，请重新登录");
    }

    // ---- helpers ----

    static Refused refuse(String message) {
        return new Refused(500, message);
    }

    static int toInt(String v, int def) {
        try {
            return v == null ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String code(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** A new plain alphanumeric number, e.g. SO20240102153000017. */
    String newNumber(String prefix) {
        serial = (serial + 1) % 1000;
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%03d", serial);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String percent(double part, double whole) {
        return String.format(Locale.ROOT, "%.2f%%", whole == 0 ? 0 : part * 100 / whole);
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    static Map<String, Object> copy(Map<String, Object> source, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) if (source.get(k) != null) m.put(k, source.get(k));
        return m;
    }

    /** One page of rows (page counts from 1) with the keys the app's PageBean reads. */
    static Map<String, Object> page(List<?> rows, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = Math.min((page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        return obj("pageNum", page, "pageSize", size, "total", rows.size(),
                "pages", (rows.size() + size - 1) / size, "hasNextPage", to < rows.size(), "list", new ArrayList<>(rows.subList(from, to)));
    }

    static <T> List<T> newestFirst(List<T> rows) {
        List<T> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }
}
