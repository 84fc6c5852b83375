/* Stand-in for the app's server: posters and their share statistics, uploads kept as addresses, read logs and WeChat binding. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShareRoutes {
    private ShareRoutes() {
    }

    /**
     * Saves with the upload sent as param (its address on this server) kept under field; a new
     * row without one gets an empty field.
     */
    static Routes.Handler upload(String param, String field) {
        return (routes, r, q) -> {
            String url = q.params.remove(param);
            if (url != null || !q.vars.containsKey("id")) q.params.put(field, url == null ? "" : url);
            return routes.op(r, q);
        };
    }

    /**
     * GET /v1/event/poster: the event's poster (the first, when it has one) beside the share
     * statistics of the kind asked for (type: 0 the event's posters, 2 a company's, the company
     * being objid), as count {list, total}.
     */
    static JsonObject eventPoster(Routes routes, Routes.Route r, Request q) {
        String type = q.params.remove("type"), company = q.params.remove("objid");
        JsonObject out;
        try {
            out = routes.op(r, q);
        } catch (ApiError e) {
            out = Routes.ok();
        }
        out.add("count", count(routes, q, type, company, null));
        return out;
    }

    /**
     * GET /v2/event/poster: the posters, and the share statistics of kind (default 0) sorted by
     * sort ({"field": -1} descending, 1 ascending) as count {list, total}.
     */
    static JsonObject eventPosters(Routes routes, Request q, JsonObject reply) {
        reply.add("count", count(routes, q, q.get("kind"), null, q.get("sort")));
        return reply;
    }

    /**
     * The shares of the event's posters: each with admissionnum, the admissions it recommended;
     * total sums readnum, sharenum and admissionnum.
     */
    private static JsonObject count(Routes routes, Request q, String type, String company, String sort) {
        Store store = routes.store();
        String event = q.get("eventid");
        String kind = type == null || type.isEmpty() || type.equals("-1") ? "0" : type;
        List<JsonObject> shares = store.all("poster_shares").stream()
                .filter(s -> event == null || event.equals(Store.str(s, "eventid")))
                .filter(s -> kind.equals(String.valueOf(s.has("type") ? Store.str(s, "type") : "0")))
                .filter(s -> company == null || company.equals("-1") || company.equals(Store.str(s, "companyid")))
                .toList();
        for (JsonObject share : shares) {
            share.addProperty("admissionnum", store.all("admissions").stream().filter(a -> Store.str(share, "uid").equals(
                    Store.str(a, "rcmduid")) && (event == null || event.equals(Store.str(a, "eventid")))).count());
        }
        if (sort != null && !sort.isEmpty()) {
            for (Map.Entry<String, com.google.gson.JsonElement> by : JsonParser.parseString(sort).getAsJsonObject().entrySet()) {
                Comparator<JsonObject> order = Comparator.comparingLong(s -> s.has(by.getKey()) ? s.get(by.getKey()).getAsLong() : 0);
                shares = shares.stream().sorted(by.getValue().getAsInt() < 0 ? order.reversed() : order).toList();
            }
        }
        JsonArray list = new JsonArray();
        JsonObject total = new JsonObject();
        for (String field : new String[]{"readnum", "sharenum", "admissionnum"}) {
            total.addProperty(field, shares.stream().mapToLong(s -> s.has(field) ? s.get(field).getAsLong() : 0).sum());
        }
        shares.forEach(list::add);
        JsonObject count = new JsonObject();
        count.add("list", list);
        count.add("total", total);
        return count;
    }

    /** GET /v1/wechat/poster: a user's share and read counts for the event, summed over the posters. */
    static JsonObject shareCount(Routes routes, Routes.Route r, Request q) {
        JsonObject out = Routes.ok();
        for (String field : new String[]{"readnum", "sharenum"}) {
            out.addProperty(field, routes.store().all("poster_shares").stream().filter(s ->
                    Store.str(s, "eventid").equals(q.get("eventid")) && Store.str(s, "uid").equals(q.get("uid")))
                    .mapToLong(s -> s.has(field) ? s.get(field).getAsLong() : 0).sum());
        }
        return out;
    }

    /** A read-log row matches the search word by its WeChat reader's nickname. */
    static boolean readerMatches(Request q, JsonObject row) {
        String word = q.get("word");
        if (word == null || word.isEmpty()) return true;
        String nickname = Store.str(reader(row), "nickname");
        return nickname != null && nickname.contains(word);
    }

    private static JsonObject reader(JsonObject row) {
        String wxuser = Store.str(row, "wxuser");
        return wxuser == null ? new JsonObject() : JsonParser.parseString(wxuser).getAsJsonObject();
    }

    /**
     * POST /v1/wechat/user/bind: binds the WeChat user (openid) to the customer uid (a person's
     * id); the user and the read logs of that reader then carry the person.
     */
    static JsonObject bindWechatUser(Routes routes, Routes.Route r, Request q) {
        Store store = routes.store();
        JsonObject user = store.first("wechat_users", "openid", q.get("openid"));
        if (user == null) throw ApiError.notFound();
        JsonObject person = q.get("uid") == null || !q.get("uid").matches("\\d+") ? null
                : store.find("persons", Long.parseLong(q.get("uid")));
        if (person == null) throw ApiError.badParam("uid");
        JsonObject bound = new JsonObject();
        bound.add("person", routes.visible(person));
        for (JsonObject log : store.all("channel_logs")) {
            if (q.get("openid").equals(Store.str(reader(log), "openid"))) store.update("channel_logs", Store.id(log), bound.deepCopy());
        }
        bound.add("uid", person.get("id"));
        return routes.flat(store.update("wechat_users", Store.id(user), bound));
    }
}
