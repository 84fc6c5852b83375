/* Stand-in for the app's server: the hooks of the exhibitor, booth order and company routes, which join or compute rows of several collections. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

final class BizRoutes {
    private static final String SIGNED = "3";
    private static final List<String> CARD = List.of("id", "uid", "realname", "fullname", "title", "company", "companyid",
            "cellphone", "email", "avatarurl", "gender");

    private BizRoutes() {
    }

    /** Booth and service orders share bthorders; an order whose goods are services has service 1. */
    static boolean service(Request q, JsonObject order) {
        return "1".equals(Store.str(order, "service"));
    }

    static boolean booth(Request q, JsonObject order) {
        return !service(q, order);
    }

    /** Tracked exhibitors: the booth orders not signed (status 3 is 签订合同). */
    static boolean tracked(Request q, JsonObject order) {
        return booth(q, order) && !SIGNED.equals(Store.str(order, "status"));
    }

    /** A search's status: -2 asks for the tracked orders, another value that status, none every order. */
    static boolean searched(Request q, JsonObject order) {
        String status = q.get("status");
        if (status == null || status.isEmpty()) return booth(q, order);
        return status.equals("-2") ? tracked(q, order) : booth(q, order) && status.equals(Store.str(order, "status"));
    }

    /**
     * After a booth or service order is saved: its lines (catalog) named and priced from the
     * event's booths or service types, the amount after the lines' and the order's deductions or
     * discounts (the percentage still paid), its company, salesperson, contact and creator.
     */
    static JsonObject priceOrder(Routes routes, Request q, JsonObject reply) {
        Store store = routes.store();
        JsonObject order = store.find("bthorders", Store.id(reply));
        JsonElement goods = order.get("goods");
        JsonArray catalog = new JsonArray();
        StringBuilder summary = new StringBuilder();
        long amount = 0;
        boolean service = false;
        for (JsonElement element : goods != null && goods.isJsonArray() ? goods.getAsJsonArray() : new JsonArray()) {
            JsonObject good = element.getAsJsonObject();
            long id = good.has("goodid") && good.get("goodid").getAsLong() != 0 ? good.get("goodid").getAsLong() : Store.id(good);
            JsonObject offer = store.find("catalogs", id);
            boolean isBooth = offer != null && offer.has("hallno");
            if (!isBooth) offer = store.find("servtypes", id);
            if (offer == null) throw ApiError.badParam("goods");
            service |= !isBooth;
            JsonObject line = new JsonObject();
            line.addProperty("id", id);
            line.addProperty("goodid", id);
            for (String field : List.of("sn", "name", "pcs", "hallno", "area", "type")) {
                if (offer.has(field)) line.add(field, offer.get(field));
            }
            // A quantity is in hundredths of the unit (pcs); a service line without one is one unit.
            long num = good.has("num") ? good.get("num").getAsLong() : 0;
            line.addProperty("num", !isBooth && num == 0 ? 100 : num);
            long discount = number(good, "discount"), deduction = number(good, "deduction");
            line.addProperty("discount", discount);
            line.addProperty("deduction", deduction);
            amount += pay(number(offer, "price") * line.get("num").getAsLong() / 100, discount, deduction);
            catalog.add(line);
            summary.append(summary.length() == 0 ? "" : "，").append(isBooth ? Store.str(offer, "sn") + " " : "")
                    .append(Store.str(offer, "name"));
        }
        JsonObject fields = new JsonObject();
        fields.add("catalog", catalog);
        fields.addProperty("service", service ? 1 : 0);
        fields.addProperty("summary", summary.toString());
        fields.addProperty("subject", summary.toString());
        long deal = pay(amount, number(order, "discount"), number(order, "deduction"));
        fields.addProperty("dealamount", deal);
        fields.addProperty("amount", deal);
        JsonObject company = store.find("companies", number(order, "companyid"));
        if (company != null) {
            fields.add("company", company);
            if (Store.str(order, "corp") == null) fields.add("corp", company.get("fullname"));
        }
        JsonObject sales = store.find("persons", number(order, "salesuid"));
        if (sales != null) fields.add("sales", card(sales));
        JsonObject contact = store.first("persons", "cellphone", Store.str(order, "cellphone"));
        fields.add("person", contact != null ? card(contact) : card(order));
        if (!order.has("creator")) {
            JsonObject creator = store.first("persons", "uid", String.valueOf(q.uid));
            if (creator != null) fields.add("creator", card(creator));
        }
        return routes.flat(store.update("bthorders", Store.id(order), fields));
    }

    /** The amount paid: less the deduction (cents), else times the discount (percent paid) when set. */
    private static long pay(long amount, long discount, long deduction) {
        if (deduction != 0) return Math.max(amount - deduction, 0);
        return discount != 0 ? amount * discount / 100 : amount;
    }

    private static long number(JsonObject row, String field) {
        String text = Store.str(row, field);
        try {
            return text == null || text.isEmpty() ? 0 : Math.round(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A person's card fields, as a person object that orders, contacts and to-dos carry. */
    static JsonObject card(JsonObject person) {
        JsonObject out = new JsonObject();
        CARD.forEach(field -> {
            if (person.has(field)) out.add(field, person.get(field));
        });
        if (!out.has("company") && person.has("corp")) out.add("company", person.get("corp"));
        return out;
    }

    /** The person a uid parameter names: a person's id (what the pickers hand back), else a user id. */
    static JsonObject person(Store store, String idOrUid) {
        if (idOrUid == null || !idOrUid.matches("\\d{1,18}")) return null;
        JsonObject person = store.find("persons", Long.parseLong(idOrUid));
        return person != null ? person : store.first("persons", "uid", idOrUid);
    }

    /** A contact saved for an exhibitor carries the person's card, as the contact listing shows it. */
    static JsonObject contact(Routes routes, Request q, JsonObject reply) {
        JsonObject person = person(routes.store(), q.get("uid"));
        if (person == null) return reply;
        JsonObject fields = card(person);
        fields.remove("id");
        fields.remove("uid");
        fields.remove("companyid");
        return routes.flat(routes.store().update("exhibitor_contacts", Store.id(reply), fields));
    }

    /** A person who joins a company is one of its employees (the company's person listing). */
    static JsonObject join(Routes routes, Request q, JsonObject reply) {
        JsonObject person = person(routes.store(), q.get("uid"));
        JsonObject company = routes.store().find("companies", number(reply, "companyid"));
        if (person != null && company != null) {
            JsonObject fields = new JsonObject();
            fields.add("companyid", company.get("id"));
            fields.add("company", company.get("fullname"));
            routes.store().update("persons", Store.id(person), fields);
        }
        return reply;
    }

    /** Workers of type 1 are a booth's staff; asked with type 2 (or none), all of a company's. */
    static boolean worker(Request q, JsonObject row) {
        return !"1".equals(q.get("type")) || "1".equals(Store.str(row, "type"));
    }

    /**
     * A person's companies (asked by the person's id) open as companies: each row has the
     * company's id and its logo, name and address.
     */
    static JsonObject personCompanies(Routes routes, Request q, JsonObject reply) {
        if (q.get("uid") == null) return reply;
        for (JsonElement element : reply.getAsJsonArray("list")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject company = routes.store().find("companies", number(row, "companyid"));
            if (company == null) continue;
            for (String field : List.of("id", "fullname", "abbrname", "logourl", "address", "telephone")) {
                if (company.has(field)) row.add(field, company.get(field));
            }
        }
        return reply;
    }

    /** The v2 company search answers each company under its locale, "zh-cn". */
    static JsonObject locales(Routes routes, Request q, JsonObject reply) {
        JsonArray list = new JsonArray();
        reply.getAsJsonArray("list").forEach(company -> {
            JsonObject locale = new JsonObject();
            locale.add("zh-cn", company);
            list.add(locale);
        });
        reply.add("list", list);
        return reply;
    }

    /**
     * A task's targets imported from exhibitors (target: the company id) become exhibitor cards:
     * the company (company_zh; its name under company and corp, as a person's card reads it), its
     * booth, and the contact person's card fields.
     */
    static JsonObject exhibitorTargets(Routes routes, Request q, JsonObject reply) {
        String task = q.get("impto");
        if (task == null || task.isEmpty() || task.equals("-1")) return reply;
        Store store = routes.store();
        for (JsonObject todo : store.all("todos")) {
            JsonElement row = todo.get("targeter");
            if (!task.equals(Store.str(todo, "tid")) || row == null || !row.isJsonObject()
                    || !row.getAsJsonObject().has("company") || !row.getAsJsonObject().get("company").isJsonObject()) continue;
            JsonObject company = store.find("companies", number(todo, "target"));
            if (company == null) continue;
            JsonObject source = row.getAsJsonObject();
            JsonObject contact = source.has("person") && source.get("person").isJsonObject()
                    ? source.getAsJsonObject("person") : person(store, Store.str(source, "uid"));
            JsonObject exhibitor = contact == null ? new JsonObject() : card(contact);
            exhibitor.add("uid", contact != null && contact.has("uid") ? contact.get("uid") : source.get("uid"));
            exhibitor.add("companyid", company.get("id"));
            exhibitor.add("boothid", company.get("boothid"));
            exhibitor.add("company_zh", company);
            exhibitor.add("company", company.get("fullname"));
            exhibitor.add("corp", company.get("fullname"));
            exhibitor.add("logourl", company.get("logourl"));
            if (contact != null) exhibitor.add("person", card(contact));
            JsonObject fields = new JsonObject();
            fields.add("targeter", exhibitor);
            store.update("todos", Store.id(todo), fields);
        }
        return reply;
    }
}
