/* Stand-in for the app's server: what the to-do routes do beyond the plain operations (a to-do is one task's target). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TaskRoutes {
    private static final Pattern TASK_URI = Pattern.compile("/v1/task/(\\d+)");

    private TaskRoutes() {
    }

    /** The to-do list's filters that name no field: assigned (0 unassigned, 1 assigned) and sdate (handled that day). */
    static boolean filter(Request q, JsonObject todo) {
        String assigned = q.get("assigned"), sdate = q.get("sdate");
        boolean unassigned = Store.str(todo, "uid") == null || "0".equals(Store.str(todo, "uid"));
        if (("0".equals(assigned) && !unassigned) || ("1".equals(assigned) && unassigned)) return false;
        return sdate == null || sdate.isEmpty() || (todo.has("mtime") && sdate.equals(Instant.ofEpochSecond(
                todo.get("mtime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString()));
    }

    /** Search hits carry the to-do they found under todo. */
    static JsonObject hits(Routes routes, Request q, JsonObject reply) {
        reply.getAsJsonArray("list").forEach(hit -> hit.getAsJsonObject().add("todo", hit.deepCopy()));
        return reply;
    }

    /**
     * The to-do of the task tid and the target: made when new (open and unassigned, its targeter
     * the person, or for exhibitor and order tasks the order, that the target names), then
     * changed by what is sent. uids (a JSON list) sets the one responsible as uid does; a handling
     * that sends neither clears it. The responsible person is joined as person.
     */
    static JsonObject saveTodo(Routes routes, Routes.Route r, Request q) {
        Store store = routes.store();
        JsonObject task = q.get("tid") == null || !q.get("tid").matches("\\d+") ? null : store.find("tasks", Long.parseLong(q.get("tid")));
        if (task == null) throw ApiError.badParam("tid");
        String target = q.get("target");
        if (target == null || !target.matches("\\d+")) throw ApiError.badParam("target");
        JsonObject todo = find(store, q.get("tid"), target);
        if (todo == null) {
            JsonObject targeter = store.find(List.of(1, 3).contains(task.get("type").getAsInt()) ? "orders" : "persons", Long.parseLong(target));
            if (targeter == null) targeter = store.all("todos").stream().filter(t -> target.equals(Store.str(t, "target")))
                    .map(t -> t.getAsJsonObject("targeter")).findFirst().orElseThrow(() -> ApiError.badParam("target"));
            JsonObject fresh = new JsonObject();
            fresh.add("tid", task.get("id"));
            fresh.add("target", Store.value(target));
            fresh.add("targeter", routes.visible(targeter));
            fresh.addProperty("uid", 0);
            fresh.addProperty("status", 0);
            fresh.addProperty("result", 0);
            fresh.addProperty("cuid", q.uid);
            todo = store.insert("todos", fresh);
            countTodos(store, q.get("tid"));
        }
        JsonObject fields = new JsonObject();
        for (String name : List.of("status", "duetime", "result", "pid", "uid")) {
            if (q.get(name) != null) fields.add(name, Store.value(q.get(name)));
        }
        if (q.get("memo") != null) fields.addProperty("memo", q.get("memo"));
        if (q.get("uids") != null) {
            JsonArray uids = JsonParser.parseString(q.get("uids")).getAsJsonArray();
            fields.add("uid", uids.size() == 0 ? Store.value("0") : uids.get(0));
        } else if (q.get("status") != null && q.get("uid") == null) {
            fields.addProperty("uid", 0);
        }
        if (fields.has("uid")) {
            JsonObject person = store.first("persons", "uid", fields.get("uid").getAsString());
            fields.add("person", person == null || fields.get("uid").getAsLong() == 0 ? JsonNull.INSTANCE : routes.visible(person));
        }
        fields.addProperty("mtime", System.currentTimeMillis() / 1000);
        return routes.flat(store.update("todos", Store.id(todo), fields));
    }

    /**
     * After the bulk command is stored, it runs: "/v1/task/{id}" imports that task's targets, any
     * other list uri what that list answers with the command's parameters.
     */
    static JsonObject runBulk(Routes routes, Request q, JsonObject reply) {
        JsonObject command = JsonParser.parseString(q.get("command")).getAsJsonObject();
        Matcher task = TASK_URI.matcher(command.get("uri").getAsString());
        Request list = new Request("GET", task.matches() ? "/v1/task/todo/listing" : StubServer.normalise(command.get("uri").getAsString()));
        if (task.matches()) list.params.put("tid", task.group(1));
        if (command.has("param") && command.get("param").isJsonObject()) {
            command.getAsJsonObject("param").entrySet().forEach(e -> list.params.put(e.getKey(), e.getValue().getAsString()));
        }
        list.params.put("token", q.get("token"));
        list.params.put("impto", q.get("tid"));
        routes.dispatch(list);
        JsonObject target = routes.store().find("tasks", Long.parseLong(q.get("tid")));
        if (target == null) throw ApiError.badParam("tid");
        return routes.flat(target);
    }

    /** A note's pictures come as filephoto (one) or filesliders[] (several); they are kept as photourl and sliderurls. */
    static JsonObject saveNote(Routes routes, Routes.Route r, Request q) {
        String photo = q.params.remove("filephoto"), sliders = q.params.remove("filesliders[]");
        if (photo != null) q.params.put("photourl", photo);
        if (sliders != null) q.params.put("sliderurls", sliders);
        return routes.op(r, q);
    }

    /** After a delete, the task's numtodo follows. */
    static JsonObject recount(Routes routes, Request q, JsonObject reply) {
        countTodos(routes.store(), q.get("tid"));
        return reply;
    }

    static void countTodos(Store store, String tid) {
        if (tid == null || !tid.matches("\\d+")) return;
        JsonObject numtodo = new JsonObject();
        numtodo.addProperty("numtodo", store.all("todos").stream().filter(t -> tid.equals(Store.str(t, "tid"))).count());
        store.update("tasks", Long.parseLong(tid), numtodo);
    }

    private static JsonObject find(Store store, String tid, String target) {
        return store.all("todos").stream().filter(t -> tid.equals(Store.str(t, "tid")) && target.equals(Store.str(t, "target")))
                .findFirst().orElse(null);
    }
}
