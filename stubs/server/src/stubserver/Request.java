/* Stand-in for the app's server: one request's parameters, from the query string and a urlencoded, multipart or JSON body. */
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> vars = new HashMap<>();
    Long uid;

    Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Request parse(HttpExchange ex, String path, BiFunction<String, byte[], String> upload) throws IOException {
        Request q = new Request(ex.getRequestMethod().toUpperCase(), path);
        q.parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return q;
        if (type.startsWith("multipart/")) {
            q.parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")), upload);
        } else if (type.contains("json")) {
            JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet().forEach(e -> q.params.put(
                    e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            q.parseUrlEncoded(new String(body, UTF_8));
        }
        return q;
    }

    String get(String name) {
        return params.get(name);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary, BiFunction<String, byte[], String> upload) {
        if (boundary == null) throw ApiError.badParam("boundary");
        // A name sent in several parts (files[] and the like) keeps them all, as a JSON list.
        Map<String, JsonArray> parts = new HashMap<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (name == null || "".equals(filename)) continue;
            byte[] bytes = data.getBytes(ISO_8859_1);
            String value = filename == null ? new String(bytes, UTF_8) : upload.apply(filename, bytes);
            JsonArray all = parts.computeIfAbsent(name, n -> new JsonArray());
            all.add(value);
            params.put(name, all.size() > 1 ? all.toString() : value);
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : null;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }
}
