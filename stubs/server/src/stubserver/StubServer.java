/* Stand-in for the app's server: the HTTP front (JDK HttpServer) that parses requests, routes them and serves uploads. */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Store store;
    private final Routes routes;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    private StubServer(int port, Reader seed) throws IOException {
        store = new Store(seed);
        routes = new Routes(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port, Reader seed) throws IOException {
        return new StubServer(port, seed);
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server;
        try (Reader reader = Files.newBufferedReader(seed, UTF_8)) {
            server = new StubServer(port, reader);
        }
        // The seed's stored files (its rows name them as /files/<name>) lie in files/ beside it.
        Path dir = seed.resolveSibling("files");
        if (Files.isDirectory(dir)) {
            try (java.util.stream.Stream<Path> list = Files.list(dir)) {
                for (Path file : list.toList()) server.files.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        StubServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("stub server listening on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    Routes routes() {
        return routes;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    static String normalise(String path) {
        String p = ("/" + path).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static String requestPath(URI uri) {
        boolean slashes = uri.getScheme() == null && uri.getRawAuthority() != null;
        return URI.create(normalise((slashes ? "//" + uri.getRawAuthority() : "") + uri.getRawPath())).getPath();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = requestPath(ex.getRequestURI());
            if (path.startsWith("/files/") && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            JsonObject reply;
            int status = 200;
            try {
                reply = routes.dispatch(Request.parse(ex, path, this::upload));
            } catch (ApiError e) {
                status = e.status;
                reply = e.body();
            } catch (RuntimeException e) {
                status = 500;
                reply = new ApiError(500, String.valueOf(e)).body();
            }
            // A stored file's path is given as its full address on this server.
            String json = GSON.toJson(reply).replace("\"/files/", "\"http://127.0.0.1:" + port() + "/files/");
            send(ex, status, "application/json; charset=utf-8", json.getBytes(UTF_8));
        }
    }

    private String upload(String filename, byte[] bytes) {
        String name = uploads.incrementAndGet() + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, bytes);
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            send(ex, 404, "application/json; charset=utf-8", GSON.toJson(ApiError.notFound().body()).getBytes(UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
