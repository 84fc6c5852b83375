/* Stand-in for the app's server: guests of an event, their schedules, and checking admissions in. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

final class GuestRoutes {
    private GuestRoutes() {
    }

    /**
     * A guest of an event is one row per event, user and type; it carries the user's card as
     * guest, as the guest lists read it.
     */
    static JsonObject saveGuest(Routes routes, Routes.Route r, Request q) {
        Store store = routes.store();
        JsonObject fields = new JsonObject();
        for (String name : List.of("eventid", "uid", "type", "memo")) {
            if (q.get(name) != null) fields.add(name, Store.value(q.get(name)));
        }
        if (!fields.has("uid") || !fields.has("eventid")) throw ApiError.badParam("uid");
        // The guest lists add a customer by the id of its card.
        JsonObject person = store.first("persons", "uid", q.get("uid"));
        if (person == null) person = store.find("persons", fields.get("uid").getAsLong());
        if (person == null) throw ApiError.badParam("uid");
        fields.add("guest", routes.visible(person));
        JsonArray events = new JsonArray();
        JsonObject event = store.find("events", fields.get("eventid").getAsLong());
        if (event != null) events.add(routes.visible(event));
        fields.add("eventlist", events);
        fields.addProperty("mtime", System.currentTimeMillis() / 1000);
        JsonObject existing = store.all(r.coll).stream().filter(row -> same(row, fields, "eventid", "uid", "type"))
                .findFirst().orElse(null);
        return routes.flat(existing == null ? store.insert(r.coll, fields) : store.update(r.coll, Store.id(existing), fields));
    }

    /** A new schedule carries its guest's card, which the schedule lists show. */
    static JsonObject withPerson(Routes routes, Request q, JsonObject reply) {
        JsonObject person = routes.store().first("persons", "uid", q.get("uid"));
        if (person == null) return reply;
        JsonObject fields = new JsonObject();
        fields.add("person", routes.visible(person));
        return routes.flat(routes.store().update("schedules", Store.id(reply), fields));
    }

    /**
     * The guests with a hotel, traffic or seat arranged at the event: each arrangement (schedule)
     * as its guest's card with the schedule, of the given schedule types (1 flight, 2 train, 5
     * hotel, 7 seat), narrowed by the keyword parameter within the arrangement.
     */
    static JsonObject arrangements(Routes routes, Request q, String keyword, String... types) {
        String word = q.get(keyword);
        JsonArray list = new JsonArray();
        for (JsonObject schedule : routes.store().all("schedules")) {
            if (!List.of(types).contains(Store.str(schedule, "type"))
                    || !String.valueOf(q.get("eventid")).equals(Store.str(schedule, "eventid"))
                    || (word != null && !word.isEmpty() && !String.valueOf(Store.str(schedule, "extdata")).contains(word))) {
                continue;
            }
            JsonObject row = schedule.has("person") ? schedule.getAsJsonObject("person").deepCopy() : new JsonObject();
            row.add("uid", schedule.get("uid"));
            row.add("eventid", schedule.get("eventid"));
            JsonObject plain = schedule.deepCopy();
            plain.remove("person");
            row.add("schedule", plain);
            list.add(row);
        }
        JsonObject out = Routes.ok();
        out.add("list", list);
        return out;
    }

    /**
     * Checks an admission (by its QR text, or its id) in to the event it was issued for: it is
     * marked checked in at the check point, and the pass is logged. An admission of another event
     * is refused and left as it is.
     */
    static JsonObject checkIn(Routes routes, Routes.Route r, Request q) {
        Store store = routes.store();
        String code = q.vars.get("qr");
        JsonObject admission = store.first(r.coll, "qr", code);
        if (admission == null && code.matches("\\d{1,18}")) admission = store.find(r.coll, Long.parseLong(code));
        if (admission == null) throw ApiError.notFound();
        String eventid = q.get("eventid");
        JsonElement eventids = admission.get("eventids");
        boolean ofEvent = eventid != null && (eventid.equals(Store.str(admission, "eventid"))
                || (eventids != null && eventids.isJsonArray() && eventids.getAsJsonArray().contains(Store.value(eventid))));
        if (!ofEvent) throw new ApiError(400, "该凭证不属于当前项目");
        long now = System.currentTimeMillis() / 1000;
        JsonObject fields = new JsonObject();
        fields.addProperty("chkin", 1);
        fields.addProperty("chkintime", now);
        String chkpid = q.get("chkpid");
        if (chkpid != null && !chkpid.equals("-1")) fields.add("chkpid", Store.value(chkpid));
        JsonObject log = new JsonObject();
        log.add("eventid", Store.value(eventid));
        log.add("chkpid", fields.has("chkpid") ? fields.get("chkpid") : Store.value("0"));
        for (String name : List.of("uid", "realname", "company", "type")) {
            if (admission.has(name)) log.add(name, admission.get(name));
        }
        log.addProperty("ctime", now);
        store.insert("chkinlogs", log);
        return routes.flat(store.update(r.coll, Store.id(admission), fields));
    }

    /** Checked in: the sign-in lists send chkin 100 for any number of check-ins. */
    static boolean checkedIn(Request q, JsonObject row) {
        String chkin = Store.str(row, "chkin");
        return chkin != null && !chkin.equals("0");
    }

    /**
     * The review tabs of a registrant list ask for status -2 (not reviewed) or 0 (reviewed: any
     * status from 0 up); other statuses are matched as they are.
     */
    static boolean reviewed(Request q, JsonObject row) {
        String status = q.get("status"), value = Store.str(row, "status");
        if (status == null || status.isEmpty() || status.equals("-1")) return true;
        return status.equals("0") ? value != null && Long.parseLong(value) >= 0 : status.equals(value);
    }

    private static boolean same(JsonObject row, JsonObject fields, String... names) {
        for (String name : names) {
            if (!String.valueOf(Store.str(fields, name)).equals(String.valueOf(Store.str(row, name)))) return false;
        }
        return true;
    }
}
