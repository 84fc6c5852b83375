/* Stand-in for the app's server: the route table and the operations that compute each reply from the store. */
package stubserver;

import static stubserver.Routes.Op.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {
    enum Op { LIST, GET, SAVE, DELETE, MINE, MAP, SIGNIN }

    private static final Set<String> RESERVED = Set.of("start", "num", "token", "appkey", "word");
    private static final Set<String> HIDDEN = Set.of("password");

    private final Store store;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<Route> table = new CopyOnWriteArrayList<>(List.of(
            Route.on("POST", "/v1/auth/signin", SIGNIN, "users").open(),
            Route.on("POST", "/v1/auth/signup", SAVE, "users").open().unique("username", "用户已存在"),
            Route.on("POST", "/v1/auth/password", SAVE, "users").open().updateBy("username"),
            Route.on("GET", "/v1/app", MINE, "apps"),
            Route.on("GET", "/v1/organization/listing", MAP, "organizations"),
            Route.on("GET", "/v1/person/profile", MINE, "persons"),
            Route.on("GET", "/v1/event/manager", LIST, "event_managers"),
            Route.on("POST", "/v1/event/manager", SAVE, "event_managers").owner("uid").upsertBy("uid"),
            Route.on("GET", "/v1/event/listing", LIST, "events").search("fullname"),
            Route.on("GET", "/v1/event/{id}", GET, "events"),
            Route.on("POST", "/v1/event/{id}", SAVE, "events"),
            Route.on("POST", "/v1/event", SAVE, "events")));

    Routes(Store store) {
        this.store = store;
    }

    void add(Route route) {
        table.add(route);
    }

    JsonObject dispatch(Request q) {
        for (Route r : table) {
            if (!r.method.equals(q.method)) continue;
            Matcher m = r.pattern.matcher(q.path);
            if (!m.matches()) continue;
            for (int i = 0; i < r.vars.size(); i++) q.vars.put(r.vars.get(i), m.group(i + 1));
            if (!r.open) {
                q.uid = q.get("token") == null ? null : tokens.get(q.get("token"));
                if (q.uid == null) throw ApiError.unauthorized();
            }
            return run(r, q);
        }
        throw ApiError.notFound();
    }

    private JsonObject run(Route r, Request q) {
        return switch (r.op) {
            case LIST -> list(r, q);
            case GET -> flat(found(store.find(r.coll, pathId(q))));
            case SAVE -> save(r, q);
            case DELETE -> delete(r, q);
            case MINE -> flat(found(store.first(r.coll, "uid", String.valueOf(q.uid))));
            case MAP -> map(r);
            case SIGNIN -> signin(q);
        };
    }

    private JsonObject list(Route r, Request q) {
        int start = intParam(q, "start", 0, 0);
        int num = intParam(q, "num", 20, 1);
        Set<String> fields = store.fields(r.coll);
        List<JsonObject> rows = store.all(r.coll).stream().filter(row -> matches(r, q, fields, row)).toList();
        JsonArray list = new JsonArray();
        rows.stream().skip(start).limit(num).map(this::visible).forEach(list::add);
        JsonObject page = new JsonObject();
        page.addProperty("prev", start == 0 ? -1 : Math.max(start - num, 0));
        page.addProperty("next", start + num < rows.size() ? start + num : -1);
        page.addProperty("total", rows.size());
        JsonObject out = ok();
        out.add("list", list);
        out.add("pagination", page);
        return out;
    }

    private boolean matches(Route r, Request q, Set<String> fields, JsonObject row) {
        for (Map.Entry<String, String> p : q.params.entrySet()) {
            String name = p.getKey(), value = p.getValue();
            if (RESERVED.contains(name) || r.ignore.contains(name) || !fields.contains(name)) continue;
            if (value.isEmpty() || value.equals("-1")) continue;
            if (!value.equals(Store.str(row, name))) return false;
        }
        String word = q.get("word");
        if (word == null || word.isEmpty() || r.search.isEmpty()) return true;
        return r.search.stream().map(f -> Store.str(row, f)).anyMatch(v -> v != null && v.contains(word));
    }

    private JsonObject save(Route r, Request q) {
        JsonObject fields = new JsonObject();
        q.params.forEach((name, value) -> {
            if (!RESERVED.contains(name) && !r.ignore.contains(name) && !name.equals("id")) fields.add(name, Store.value(value));
        });
        if (q.vars.containsKey("id")) return flat(found(store.update(r.coll, pathId(q), fields)));
        if (r.updateBy != null) {
            JsonObject row = store.first(r.coll, r.updateBy, Store.str(fields, r.updateBy));
            if (row == null) throw ApiError.badParam(r.updateBy);
            return flat(store.update(r.coll, Store.id(row), fields));
        }
        if (r.owner != null) fields.addProperty(r.owner, q.uid);
        if (r.unique != null) {
            String key = Store.str(fields, r.unique);
            if (key == null || key.isEmpty()) throw ApiError.badParam(r.unique);
            if (store.first(r.coll, r.unique, key) != null) throw new ApiError(400, r.uniqueMsg);
        }
        JsonObject existing = r.upsertBy == null ? null : store.first(r.coll, r.upsertBy, Store.str(fields, r.upsertBy));
        return flat(existing != null ? store.update(r.coll, Store.id(existing), fields) : store.insert(r.coll, fields));
    }

    private JsonObject delete(Route r, Request q) {
        long id = pathId(q);
        if (!store.delete(r.coll, id)) throw ApiError.notFound();
        JsonObject out = ok();
        out.addProperty("id", id);
        return out;
    }

    private JsonObject map(Route r) {
        JsonObject list = new JsonObject();
        store.all(r.coll).forEach(row -> list.add(String.valueOf(Store.id(row)), visible(row)));
        JsonObject out = ok();
        out.add("list", list);
        return out;
    }

    private JsonObject signin(Request q) {
        JsonObject user = store.first("users", "username", q.get("username"));
        if (user == null) throw ApiError.badParam("用户名");
        if (q.get("password") == null || !q.get("password").equals(Store.str(user, "password"))) {
            throw ApiError.badParam("密码");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Store.id(user));
        JsonObject out = flat(user);
        out.addProperty("token", token);
        out.addProperty("uid", Store.id(user));
        return out;
    }

    private static JsonObject found(JsonObject row) {
        if (row == null) throw ApiError.notFound();
        return row;
    }

    private static long pathId(Request q) {
        try {
            return Long.parseLong(q.vars.get("id"));
        } catch (NumberFormatException e) {
            throw ApiError.badParam("id");
        }
    }

    private static int intParam(Request q, String name, int fallback, int min) {
        String text = q.get(name);
        if (text == null || text.isEmpty()) return fallback;
        try {
            int value = Integer.parseInt(text);
            if (value < min) throw ApiError.badParam(name);
            return value;
        } catch (NumberFormatException e) {
            throw ApiError.badParam(name);
        }
    }

    private JsonObject visible(JsonObject row) {
        JsonObject out = new JsonObject();
        row.entrySet().stream().filter(e -> !HIDDEN.contains(e.getKey())).forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject flat(JsonObject row) {
        JsonObject out = ok();
        visible(row).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        return out;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> vars;
        final Op op;
        final String coll;
        boolean open;
        String owner, unique, uniqueMsg, upsertBy, updateBy;
        List<String> search = List.of();
        Set<String> ignore = Set.of();

        private Route(String method, String path, Op op, String coll) {
            this.method = method;
            this.op = op;
            this.coll = coll;
            String normal = StubServer.normalise(path);
            this.vars = Pattern.compile("\\{(\\w+)}").matcher(normal).results().map(m -> m.group(1)).toList();
            this.pattern = Pattern.compile(normal.replaceAll("\\{\\w+}", "([^/]+)"));
        }

        static Route on(String method, String path, Op op, String coll) {
            return new Route(method, path, op, coll);
        }

        Route open() { open = true; return this; }
        Route owner(String field) { owner = field; return this; }
        Route upsertBy(String field) { upsertBy = field; return this; }
        Route updateBy(String field) { updateBy = field; return this; }
        Route search(String... fields) { search = List.of(fields); return this; }
        Route ignore(String... params) { ignore = Set.of(params); return this; }
        Route unique(String field, String msg) { unique = field; uniqueMsg = msg; return this; }
    }
}
