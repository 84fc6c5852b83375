/* Stand-in for the app's server: orders priced from their goods, an order's tickets (catalog), and the ticket a registration fills. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;

final class OrderRoutes {
    /** Order types whose goods are not tickets: products, membership tiers (dues), big shot bookings (by uid). */
    private static final int PRODUCT = 1, MEMBER = 2, BIG_SHOT = 4;

    private OrderRoutes() {
    }

    /**
     * After POST /v1/order stored what it was sent: prices the goods (a promo code naming them pays its
     * share: 100 free, 1 to 99 the percentage paid), names them (subject, and summary with the counts),
     * gives the order to the contact's user (the person with its phone; else the caller) with the contact
     * as person and the caller as creator, and makes one unregistered catalog row a ticket.
     */
    static JsonObject create(Routes routes, Request q, JsonObject reply) {
        Store store = routes.store();
        long id = reply.get("id").getAsLong();
        int type = q.get("type") == null ? 0 : Integer.parseInt(q.get("type"));
        JsonObject promo = q.get("promocode") == null ? null : store.first("promos", "code", q.get("promocode"));
        long amount = 0, deal = 0;
        List<String> names = new ArrayList<>(), counts = new ArrayList<>();
        List<JsonObject> tickets = new ArrayList<>();
        JsonElement goods = reply.get("goods");
        for (JsonElement g : goods != null && goods.isJsonArray() ? goods.getAsJsonArray() : new JsonArray()) {
            long goodId = g.getAsJsonObject().get("id").getAsLong();
            long num = g.getAsJsonObject().has("num") ? g.getAsJsonObject().get("num").getAsLong() : 1;
            JsonObject good = type == BIG_SHOT ? store.first("appointments", "uid", String.valueOf(goodId))
                    : store.find(type == PRODUCT ? "products" : type == MEMBER ? "dues" : "tickets", goodId);
            if (good == null) throw ApiError.badParam("goods");
            long price = good.has("price") ? good.get("price").getAsLong() : 0;
            String name = type == BIG_SHOT ? Store.str(good.getAsJsonObject("guest"), "realname") : Store.str(good, "name");
            amount += price * num;
            deal += discounted(promo, goodId, price) * num;
            names.add(name);
            counts.add(name + "×" + num);
            if (type != PRODUCT && type != MEMBER && type != BIG_SHOT) {
                for (long i = 0; i < num; i++) tickets.add(ticket(id, goodId, name));
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("amount", amount);
        fields.addProperty("dealamount", deal);
        fields.addProperty("subject", String.join("、", names));
        fields.addProperty("summary", String.join("、", counts));
        fields.addProperty("paystatus", 0);
        fields.addProperty("cuid", q.uid);
        if (goods != null && goods.isJsonArray() && goods.getAsJsonArray().size() > 0) {
            fields.add("goodid", goods.getAsJsonArray().get(0).getAsJsonObject().get("id"));
            if (!tickets.isEmpty()) fields.add("ticketid", fields.get("goodid"));
        }
        if (promo != null && deal < amount) {
            fields.add("promosid", promo.get("id"));
            JsonObject used = new JsonObject();
            used.addProperty("usenum", (promo.has("usenum") ? promo.get("usenum").getAsLong() : 0) + 1);
            store.update("promos", Store.id(promo), used);
        }
        JsonObject contact = q.get("cellphone") == null ? null : store.first("persons", "cellphone", q.get("cellphone"));
        if (contact != null) fields.add("uid", contact.get("uid"));
        fields.add("person", contact != null ? routes.visible(contact) : person(q));
        JsonObject creator = store.first("persons", "uid", String.valueOf(q.uid));
        if (creator != null) fields.add("creator", routes.visible(creator));
        tickets.forEach(t -> store.insert("order_catalogs", t));
        return withCatalog(routes, store.update("orders", id, fields));
    }

    /** GET /v1/order/{id}: the order and its tickets (catalog). */
    static JsonObject detail(Routes routes, Routes.Route r, Request q) {
        return withCatalog(routes, routes.op(r, q));
    }

    /**
     * After POST /v1/admission: a ticketno naming a ticket of an order registers that ticket (status 1,
     * memo the holder) and ties the admission to the order.
     */
    static JsonObject register(Routes routes, Request q, JsonObject reply) {
        String ticketno = q.get("ticketno");
        JsonObject ticket = ticketno == null || !ticketno.matches("\\d{1,18}") ? null
                : routes.store().find("order_catalogs", Long.parseLong(ticketno));
        if (ticket == null) return reply;
        JsonObject held = new JsonObject();
        held.addProperty("status", 1);
        held.addProperty("memo", q.get("realname"));
        routes.store().update("order_catalogs", Store.id(ticket), held);
        JsonObject admission = new JsonObject();
        admission.add("orderid", ticket.get("orderid"));
        admission.add("ticketid", ticket.get("goodid"));
        return routes.flat(routes.store().update("admissions", reply.get("id").getAsLong(), admission));
    }

    private static long discounted(JsonObject promo, long goodId, long price) {
        if (promo == null) return price;
        JsonElement ids = promo.get("ticketids");
        boolean names = ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()
                || ids.getAsJsonArray().contains(new JsonPrimitive(goodId));
        long max = promo.has("maxnum") ? promo.get("maxnum").getAsLong() : 0;
        long used = promo.has("usenum") ? promo.get("usenum").getAsLong() : 0;
        long discount = promo.has("discount") ? promo.get("discount").getAsLong() : 0;
        if (!names || (max > 0 && used >= max) || discount <= 0 || discount > 100) return price;
        return discount == 100 ? 0 : Math.round(price * discount / 100.0);
    }

    private static JsonObject ticket(long orderId, long goodId, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("orderid", orderId);
        t.addProperty("goodid", goodId);
        t.addProperty("name", name);
        t.addProperty("num", 1);
        t.addProperty("status", 0);
        return t;
    }

    private static JsonObject person(Request q) {
        JsonObject p = new JsonObject();
        for (String[] f : new String[][] {{"realname", "realname"}, {"cellphone", "cellphone"}, {"email", "email"},
                {"title", "title"}, {"corp", "company"}}) {
            if (q.get(f[0]) != null) p.addProperty(f[1], q.get(f[0]));
        }
        return p;
    }

    private static JsonObject withCatalog(Routes routes, JsonObject order) {
        JsonObject out = routes.flat(order);
        JsonArray catalog = new JsonArray();
        routes.store().all("order_catalogs").stream().filter(t -> String.valueOf(Store.id(order)).equals(Store.str(t, "orderid")))
                .forEach(catalog::add);
        out.add("catalog", catalog);
        return out;
    }
}
