/*
 * Stand-in for the app's own back end (not the real service). The real back end runs cloud
 * phones, sign-in and billing and is not rebuilt; this plain HTTP server on 127.0.0.1 answers
 * the endpoints of app/net/AccountApi (under /ams/), app/net/MainApi (under /assist/) and
 * app/net/VersionApi (under /version/) with the app's request and response shapes. State lives in
 * memory, seeded from seed.json; answers are computed from the requests. Outside payments answer
 * unpaid. SMS codes are printed to System.out instead of being sent. It also serves plain images
 * under /static/ (the seed's icons and banners) and plain pages under /html/.
 */
package com.minovo.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One route: the HTTP method it takes and what it answers. */
    interface Route {
        JsonObject answer(Request request);
    }

    /** What arrived: the JSON body, or the form fields and files of a multipart body, and the query. */
    static final class Request {
        final String path;
        JsonObject body = new JsonObject();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        Request(String path) {
            this.path = path;
        }
    }

    /** An answer with a non-zero code; the code's text is the one the app shows for it. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code) {
            super(Codes.text(code));
            this.code = code;
        }
    }

    /** A feedback form as it arrived (text fields and the files' names and sizes). */
    public static final class Feedback {
        public final String path;
        public final Map<String, String> fields;
        public final List<Upload> files;

        Feedback(String path, Map<String, String> fields, List<Upload> files) {
            this.path = path;
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
            this.files = Collections.unmodifiableList(new ArrayList<>(files));
        }
    }

    /** One file part of a multipart body. */
    public static final class Upload {
        public final String field;
        public final String name;
        public final int size;

        Upload(String field, String name, int size) {
            this.field = field;
            this.name = name;
            this.size = size;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, String> methods = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    final Accounts accounts;
    final Assist assist;

    private StubServer(int port) throws IOException {
        InetAddress host = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        baseUrl = "http://" + host.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        JsonObject seed = loadSeed(baseUrl);
        accounts = new Accounts(this, seed);
        assist = new Assist(this, seed);
        accounts.addRoutes();
        assist.addRoutes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            System.out.println("[stub-server] back-end stand-in serving at " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // region hooks for tests

    /** The last SMS code made for this phone (any kind), or null. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    /** Every token of this phone's user is expired from now on. */
    public synchronized void expireTokens(String phone) {
        accounts.expireTokens(phone);
    }

    /** The next token made (login or registration) expires this many ms after it is made; later ones live as usual. */
    public synchronized void setNextTokenLife(long millis) {
        accounts.setNextTokenLife(millis);
    }

    /** app/version answers this version from now on (default: the app's own, 161 "1.6.1"). */
    public synchronized void setLatestVersion(int code, String name, boolean forced) {
        assist.setLatestVersion(code, name, forced);
    }

    /** Whether cloud_notice/app/notice answers the seed's notice (default: as the seed says). */
    public synchronized void setNoticeOpen(boolean open) {
        assist.setNoticeOpen(open);
    }

    /** The feedback forms received so far, oldest first. */
    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(assist.feedbacks);
    }

    // endregion

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stub-server] press Ctrl+C to stop");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            // ends with the process
        }
    }

    void route(String method, String path, Route route) {
        methods.put(path, method);
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("static/")) {
                sendStatic(exchange, path);
                return;
            }
            if (path.startsWith("html/")) {
                // The app's web pages (AppConfig.getHtmlUrl, news links): a plain page naming the path.
                String page = "<html><head><meta charset=\"utf-8\"><title>云助手</title></head><body><h3>云助手</h3><p>"
                        + path.substring(5).replace("<", "&lt;") + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                System.out.println("[stub-server] " + exchange.getRequestMethod() + " /" + path + " -> 404");
                send(exchange, 404, "text/plain", ("no such endpoint: /" + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = read(exchange, path);
            JsonObject answer;
            synchronized (this) {
                try {
                    if (!methods.get(path).equals(exchange.getRequestMethod())) {
                        throw new Refusal(10001);
                    }
                    if (request.body == null) {
                        throw new Refusal(10005);
                    }
                    answer = route.answer(request);
                } catch (Refusal refusal) {
                    answer = refusal(refusal);
                } catch (RuntimeException e) {
                    // a field missing or of the wrong type
                    e.printStackTrace();
                    answer = refusal(new Refusal(10006));
                }
            }
            System.out.println("[stub-server] " + exchange.getRequestMethod() + " /" + path + " -> " + answer.get("code"));
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject refusal(Refusal refusal) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refusal.code);
        answer.addProperty("msg", refusal.getMessage());
        return answer;
    }

    private static Request read(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type, request.fields, request.files);
        } else if (body.length > 0) {
            try {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    request.body = json.getAsJsonObject();
                }
            } catch (JsonParseException e) {
                request.body = null; // answered with 10005
            }
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Every static/*.png is a plain square of one colour, picked from its name. */
    private static void sendStatic(HttpExchange exchange, String path) throws IOException {
        if (!path.endsWith(".png")) {
            send(exchange, 404, "text/plain", ("no such file: /" + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static JsonObject loadSeed(String baseUrl) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }

    // region helpers shared by the routes

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        answer.add("data", data);
        return answer;
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        return answer;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** UTC time as the app's *_at / *_time fields carry it, e.g. "2019-05-20T08:30:00Z". */
    static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // endregion
}
