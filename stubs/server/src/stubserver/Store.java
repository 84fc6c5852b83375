/* Stand-in for the app's server: the in-memory store, named collections of JSON rows loaded from the seed file. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class Store {
    private static final Pattern INTEGER = Pattern.compile("-?(0|[1-9]\\d{0,17})");
    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();

    Store(Reader seed) {
        JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> coll : root.entrySet()) {
            List<JsonObject> rows = rows(coll.getKey());
            coll.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject().deepCopy()));
        }
    }

    public synchronized List<JsonObject> all(String collection) {
        return rows(collection).stream().map(JsonObject::deepCopy).toList();
    }

    public synchronized JsonObject find(String collection, long id) {
        JsonObject row = findLive(collection, id);
        return row == null ? null : row.deepCopy();
    }

    public synchronized JsonObject first(String collection, String field, String value) {
        if (value == null) return null;
        return rows(collection).stream().filter(r -> value.equals(str(r, field)))
                .findFirst().map(JsonObject::deepCopy).orElse(null);
    }

    synchronized Set<String> fields(String collection) {
        Set<String> names = new LinkedHashSet<>();
        rows(collection).forEach(r -> names.addAll(r.keySet()));
        return names;
    }

    public synchronized JsonObject insert(String collection, JsonObject fields) {
        JsonObject row = fields.deepCopy();
        long id = rows(collection).stream().mapToLong(Store::id).max().orElse(0) + 1;
        row.addProperty("id", id);
        if (!row.has("ctime")) row.addProperty("ctime", System.currentTimeMillis() / 1000);
        rows(collection).add(row);
        return row.deepCopy();
    }

    public synchronized JsonObject update(String collection, long id, JsonObject fields) {
        JsonObject row = findLive(collection, id);
        if (row == null) return null;
        fields.entrySet().forEach(e -> row.add(e.getKey(), e.getValue().deepCopy()));
        return row.deepCopy();
    }

    synchronized boolean delete(String collection, long id) {
        return rows(collection).removeIf(r -> id(r) == id);
    }

    static long id(JsonObject row) {
        return row.has("id") ? row.get("id").getAsLong() : 0;
    }

    static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) return null;
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static JsonPrimitive value(String text) {
        return INTEGER.matcher(text).matches() ? new JsonPrimitive(Long.parseLong(text)) : new JsonPrimitive(text);
    }

    /** JSON text as JSON; text that is not JSON stays a string. */
    static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private JsonObject findLive(String collection, long id) {
        return rows(collection).stream().filter(r -> id(r) == id).findFirst().orElse(null);
    }

    private List<JsonObject> rows(String collection) {
        return data.computeIfAbsent(collection, k -> new ArrayList<>());
    }
}
