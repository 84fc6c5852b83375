/* Stand-in for the app's server: the customer routes' own rules (whose customers a list holds, those added in a period, the totals, tags, parts of fields, the phone / address / e-mail marks, a customer's card, what a note keeps). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PersonRoutes {
    /** The fields that type's bit pairs of /v1/person/marks ask about, lowest pair first. */
    private static final List<String> MARKED = List.of("cellphone", "address", "email");
    private static final List<String> PARTS = List.of("realname", "title", "company", "address");

    private PersonRoutes() {
    }

    /**
     * A customer is a card a user keeps (it has cuid). Lists and searches hold the caller's
     * customers, every user's with multi=1, the named user's with cuid; with duration, only those
     * added in it.
     */
    static boolean customers(Request q, JsonObject row) {
        String cuid = Store.str(row, "cuid");
        if (cuid == null) return false;
        if (!"1".equals(q.get("multi")) && !q.params.containsKey("cuid") && !cuid.equals(String.valueOf(q.uid))) {
            return false;
        }
        String duration = q.get("duration");
        return duration == null || duration.isEmpty() || addedSince(row, since(duration));
    }

    /** The caller's customers in total and those added today, this week and this month. */
    static JsonObject stats(Routes routes, Request q, JsonObject reply) {
        List<JsonObject> mine = routes.store().all("persons").stream()
                .filter(row -> String.valueOf(q.uid).equals(Store.str(row, "cuid"))).toList();
        reply.addProperty("total", mine.size());
        for (String duration : List.of("today", "week", "month")) {
            long since = since(duration);
            reply.addProperty(duration, mine.stream().filter(row -> addedSince(row, since)).count());
        }
        return reply;
    }

    /** With tag (names separated by commas), the rows that hold every one of them. */
    static boolean tagged(Request q, JsonObject row) {
        String tag = q.get("tag");
        if (tag == null || tag.isEmpty()) return true;
        JsonElement tags = row.get("tags");
        if (tags == null || !tags.isJsonArray()) return false;
        Set<String> names = new HashSet<>();
        tags.getAsJsonArray().forEach(t -> names.add(t.getAsString()));
        return Arrays.stream(tag.split(",")).map(String::trim).allMatch(names::contains);
    }

    /** Customers whose name, title, company and address hold the parts asked for, with the tag. */
    static boolean advanced(Request q, JsonObject row) {
        if (Store.str(row, "cuid") == null || !tagged(q, row)) return false;
        for (String field : PARTS) {
            String part = q.get(field), value = Store.str(row, field);
            if (part != null && !part.isEmpty() && (value == null || !value.contains(part))) return false;
        }
        return true;
    }

    /** Customers by the bits of type: 1 / 2 with / without a phone, 4 / 8 an address, 16 / 32 an e-mail. */
    static boolean marked(Request q, JsonObject row) {
        if (Store.str(row, "cuid") == null) return false;
        int type;
        try {
            type = q.get("type") == null || q.get("type").isEmpty() ? 0 : Integer.parseInt(q.get("type"));
        } catch (NumberFormatException e) {
            throw ApiError.badParam("type");
        }
        for (int i = 0; i < MARKED.size(); i++) {
            String value = Store.str(row, MARKED.get(i));
            boolean has = value != null && !value.isEmpty();
            int bits = type >> (2 * i);
            if ((bits & 1) != 0 && !has || (bits & 2) != 0 && has) return false;
        }
        return true;
    }

    /** Tags given to a customer join the organization's tag list. */
    static JsonObject keepTags(Routes routes, Request q, JsonObject reply) {
        JsonElement tags = reply.get("tags");
        if (tags == null || !tags.isJsonArray()) return reply;
        for (JsonElement tag : tags.getAsJsonArray()) {
            if (routes.store().first("tags", "name", tag.getAsString()) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("name", tag.getAsString());
                routes.store().insert("tags", row);
            }
        }
        return reply;
    }

    /**
     * A saved customer keeps its avatar as avatarurl. A card picture sent with the customer (read
     * from a card photo) makes, or updates, the customer's company card, which the customer
     * detail shows as its business card.
     */
    static JsonObject savePerson(Routes routes, Routes.Route r, Request q) {
        String avatar = q.params.remove("fileavatar"), card = q.params.remove("filebizcard");
        if (avatar != null) q.params.put("avatarurl", avatar);
        JsonObject person = routes.op(r, q);
        if (card == null) return person;
        JsonObject fields = new JsonObject();
        fields.addProperty("personid", Store.id(person));
        fields.add("uid", person.has("uid") ? person.get("uid") : new JsonPrimitive(0));
        for (String field : List.of("realname", "title", "cellphone", "email")) {
            if (person.has(field)) fields.add(field, person.get(field));
        }
        fields.addProperty("corpname", person.has("company") ? Store.str(person, "company") : "");
        fields.addProperty("bizcardurl", card);
        JsonObject existing = routes.store().first("user_companies", "personid", String.valueOf(Store.id(person)));
        if (existing != null) {
            routes.store().update("user_companies", Store.id(existing), fields);
        } else {
            routes.store().insert("user_companies", fields);
        }
        return person;
    }

    /**
     * A note keeps the card of who wrote it (user) and, on a customer (type 0), the customer's
     * card (person), as the note lists show them.
     */
    static JsonObject joinNote(Routes routes, Request q, JsonObject reply) {
        JsonObject joins = new JsonObject();
        JsonObject user = routes.store().first("persons", "uid", String.valueOf(q.uid));
        if (user != null) joins.add("user", routes.visible(user));
        JsonObject person = "0".equals(q.get("type")) && q.get("objid") != null && q.get("objid").matches("\\d{1,18}")
                ? routes.store().find("persons", Long.parseLong(q.get("objid"))) : null;
        if (person != null) joins.add("person", routes.visible(person));
        return routes.flat(routes.store().update("notes", Store.id(reply), joins));
    }

    private static boolean addedSince(JsonObject row, long since) {
        JsonElement ctime = row.get("ctime");
        return ctime != null && ctime.isJsonPrimitive() && ctime.getAsLong() >= since;
    }

    /** The start of the period (today, this week from Monday, this month) in seconds. */
    private static long since(String duration) {
        LocalDate today = LocalDate.now();
        LocalDate from = switch (duration) {
            case "today" -> today;
            case "week" -> today.with(DayOfWeek.MONDAY);
            case "month" -> today.withDayOfMonth(1);
            default -> throw ApiError.badParam("duration");
        };
        return from.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
