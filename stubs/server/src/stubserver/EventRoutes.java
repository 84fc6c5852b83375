/* Stand-in for the app's server: what the event, ticket and live-room routes do beyond the plain operations. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

final class EventRoutes {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private EventRoutes() {
    }

    /** An event's uploaded logo (filelogo) is kept as its logourl. */
    static JsonObject saveEvent(Routes routes, Routes.Route r, Request q) {
        String logo = q.params.remove("filelogo");
        if (logo != null) q.params.put("logourl", logo);
        return routes.op(r, q);
    }

    /**
     * A ticket's times come as "yyyy-MM-dd HH:mm[:ss]" and are kept in seconds, and its price in
     * fen comes as a decimal ("12000.0"), kept whole, as the ticket lists read them.
     */
    static JsonObject saveTicket(Routes routes, Routes.Route r, Request q) {
        for (String name : new String[]{"effectdate", "expiredate"}) {
            String text = q.get(name);
            if (text == null || text.matches("\\d+")) continue;
            try {
                LocalDateTime time = LocalDateTime.parse(text.length() > 16 ? text.substring(0, 16) : text, MINUTES);
                q.params.put(name, String.valueOf(time.atZone(ZoneId.systemDefault()).toEpochSecond()));
            } catch (DateTimeParseException e) {
                throw ApiError.badParam(name);
            }
        }
        String price = q.get("price");
        if (price != null) {
            try {
                q.params.put("price", String.valueOf(Math.round(Double.parseDouble(price))));
            } catch (NumberFormatException e) {
                throw ApiError.badParam("price");
            }
        }
        return routes.op(r, q);
    }

    /** Each live room carries the event and the company it is held for. */
    static JsonObject joinRooms(Routes routes, Request q, JsonObject reply) {
        for (JsonElement item : reply.getAsJsonArray("list")) {
            JsonObject room = item.getAsJsonObject();
            join(routes, room, "event", "events", "eventid");
            join(routes, room, "company", "companies", "companyid");
        }
        return reply;
    }

    private static void join(Routes routes, JsonObject room, String field, String collection, String key) {
        String id = Store.str(room, key);
        JsonObject row = id == null || !id.matches("\\d+") ? null : routes.store().find(collection, Long.parseLong(id));
        if (row != null) room.add(field, routes.visible(row));
    }
}
