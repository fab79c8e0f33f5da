// Stand-in for the app's backend (cannot be had here): a small in-process HTTP server on a free
// loopback port. It answers the app's POST + JSON envelope {seqnum, ver, uid, token, data} with
// {code, message, data}, computed from an in-memory store seeded from seed.json.
package com.sytalio.forum.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StandInServer {

    public static final int OK = 10000;
    public static final int NOT_LOGGED_IN = 11111;
    public static final int NO_DATA = 11112;
    static final String UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";

    /** One endpoint: takes the request, returns the "data" of the answer or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An answer with a code other than 10000. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the app sent: the path below the host prefix, the envelope and its data. */
    public static class Request {
        public final String path;
        public final JsonObject envelope;
        public final JsonObject data;
        /** The files of an upload, one per part after a boundary (none for other requests). */
        public final List<String> files;
        final Store store;

        Request(String path, JsonObject envelope, List<String> files, Store store) {
            this.path = path;
            this.envelope = envelope;
            this.files = files;
            JsonElement d = envelope.get("data");
            this.data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
            this.store = store;
        }

        public String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** One page of a list; the page number ("page") counts from 1, its size is "count" (20). */
        public List<JsonObject> page(List<JsonObject> all) {
            int count = num("count", 20);
            int from = (num("page", 1) - 1) * count;
            return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + count));
        }

        /** The logged-in user of this request, or 11111 when its token is not valid. */
        public JsonObject user() throws ApiError {
            JsonElement uid = envelope.get("uid");
            JsonElement token = envelope.get("token");
            JsonObject user = uid == null || token == null ? null : store.userByToken(uid.getAsString(), token.getAsString());
            if (user == null) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();
    public final Store store;
    private HttpServer mServer;
    private PushStandIn mPush;

    public StandInServer() {
        store = Store.seeded();
        Areas.registerAll(this);
    }

    /**
     * Registers a handler for a path such as "ld/v3/downtime" (host prefix, then the app's path); a path
     * ending in "*" takes every path that starts with what comes before it, e.g. "api/v2/newreply/*".
     */
    public void on(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    public StandInServer start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
        try {
            mPush = new PushStandIn(store).begin();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return this;
    }

    public void stop() {
        mServer.stop(0);
        try {
            mPush.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The base URL of this server, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The address of its push stand-in (PushStandIn), e.g. ws://127.0.0.1:40124/sub */
    public String pushUrl() {
        return mPush.url();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject answer = answer(path, body);
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject answer(String path, String body) {
        JsonObject result = new JsonObject();
        result.addProperty("seqnum", "");
        Handler handler = mHandlers.get(path);
        for (Map.Entry<String, Handler> e : mHandlers.entrySet()) {
            String key = e.getKey();
            if (handler == null && key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                handler = e.getValue();
            }
        }
        // an upload sends the envelope, then for each file a boundary and the file's bytes
        String[] parts = body.split(Pattern.quote(UPLOAD_BOUNDARY), -1);
        body = parts[0];
        List<String> files = new ArrayList<>(Arrays.asList(parts).subList(1, parts.length));
        try {
            if (handler == null) {
                throw new ApiError(NO_DATA, "暂无数据");
            }
            JsonObject envelope = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            Object data;
            synchronized (store) {
                data = handler.handle(new Request(path, envelope, files, store));
            }
            if (data instanceof Iterable && !((Iterable<?>) data).iterator().hasNext()) {
                throw new ApiError(NO_DATA, "暂无数据");
            }
            result.addProperty("code", OK);
            result.addProperty("message", "ok");
            result.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        } catch (ApiError e) {
            result.addProperty("code", e.code);
            result.addProperty("message", e.getMessage());
            result.add("data", new JsonObject());
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Runs the stand-in alone: prints its URL and serves until stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        System.out.println("stand-in server: " + server.url() + ", push: " + server.pushUrl());
        Thread.currentThread().join();
    }
}
