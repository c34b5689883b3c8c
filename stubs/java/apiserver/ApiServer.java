// Stand-in for the app's API server (api.streaming.example) and image host (images.example): one in-process HTTP server, reached through the JVM's http.proxyHost/http.proxyPort.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the API under the host api.streaming.example and the images under images.example. The
 * data lives in memory, per server, seeded from /apiserver/seed.json on the class path.
 */
public final class ApiServer {

    private static final String API_HOST = "api.streaming.example";
    private static final String IMAGE_HOST = "images.example";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private ApiServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.api = new Api(store);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port of 127.0.0.1 (0: a free port), seeded afresh. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer s = new ApiServer(http, Store.load("/apiserver/seed.json"));
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to the mobile, or null if none was. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSmsCodes.get(mobile);
        }
    }

    /** The feedback received so far, oldest first, each as "userId|mobile|content". */
    public List<String> feedbacks() {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (Store.Feedback f : store.feedbacks) {
                list.add(f.userId + "|" + f.mobile + "|" + f.content);
            }
            return list;
        }
    }

    /** Adds a popular user (the who-to-fan lists show them), as the seed's users are; returns its id. */
    public String addPopularUser(String name) {
        synchronized (store) {
            Store.User u = new Store.User();
            u.id = String.valueOf(store.nextUserId++);
            u.mobile = "139" + String.format("%08d", Integer.parseInt(u.id));
            u.password = "lookme123";
            u.name = name;
            u.popular = true;
            u.createdAt = System.currentTimeMillis();
            u.followersSeenAt = u.createdAt;
            store.users.put(u.id, u);
            return u.id;
        }
    }

    /** Adds a system notice to all users, as the seed's are. */
    public void addNotice(String title, String content) {
        synchronized (store) {
            store.addMessage(4, null, null, content, "").title = title;
        }
    }

    /** Runs a server on the port given as the first argument (default 8080) until the process ends. */
    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server and image host on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    // ---- requests ----

    private void handle(HttpExchange ex) {
        try {
            String host = hostOf(ex);
            if (API_HOST.equals(host)) {
                serveApi(ex);
            } else if (IMAGE_HOST.equals(host)) {
                serveImages(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("unknown host: " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    /** The request's host: from the absolute URI that a proxy client sends, else the Host header. */
    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return (colon >= 0 ? host.substring(0, colon) : host).toLowerCase();
    }

    private void serveApi(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        List<String> segments = new ArrayList<>();
        for (String part : uri.getRawPath() == null ? new String[0] : uri.getRawPath().split("/")) {
            if (!part.isEmpty()) {
                segments.add(decode(part));
            }
        }
        String[] path = segments.toArray(new String[0]);
        Api.Route route = api.route(ex.getRequestMethod(), path);
        if (route == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + uri.getRawPath()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = parseForm(uri.getRawQuery());
        Map<String, String> params = new LinkedHashMap<>(query);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        Object reply;
        synchronized (store) {
            Api.Call call = new Api.Call(params, path);
            try {
                if (route.needsToken) {
                    call.me = api.requireUser(query.containsKey("token") ? query.get("token") : params.get("token"));
                }
                Object data = route.action.run(call);
                reply = route.bare ? data : envelope(Api.OK, data, "");
            } catch (Api.Failure f) {
                reply = envelope(f.code, emptyData(route.shape), f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = envelope("500", emptyData(route.shape), "服务器错误");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(String code, Object data, String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        m.put("error", error);
        return m;
    }

    /** Data of the endpoint's kind for a refusal, so that callers reading it find it empty. */
    private static Object emptyData(Api.Shape shape) {
        switch (shape) {
            case LIST:
                return new ArrayList<>();
            case OBJECT:
                return new LinkedHashMap<>();
            default:
                return null;
        }
    }

    private void serveImages(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod()) && "/upload".equals(path)) {
            byte[] bytes = readAll(ex.getRequestBody());
            if (bytes.length == 0) {
                send(ex, 400, "application/json; charset=utf-8", "{\"error\":\"empty body\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String stored;
            synchronized (store) {
                stored = store.putFile(bytes, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("path", stored);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Store.StoredFile file;
        synchronized (store) {
            file = store.files.get(path);
        }
        if (file == null || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, file.contentType, file.bytes);
    }

    // ---- helpers ----

    /** Parses key=value&... (URL-encoded, UTF-8); an empty key is kept. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
