/* Stand-in for the app's server: what a new account gets, and friend invitations between accounts. */
package stubserver;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {
    /** What an invitation's type names in a person's row. */
    private static final Map<String, String> CONTACT_FIELDS = Map.of("QR", "qr", "CELLPHONE", "cellphone", "EMAIL", "email", "UID", "uid");

    private AccountRoutes() {
    }

    /** After sign-up: the new user's profile (named by the user name, with a QR token of its own) and an app with no project yet. */
    static JsonObject signedUp(Routes routes, Request q, JsonObject reply) {
        long uid = reply.get("id").getAsLong();
        JsonObject person = new JsonObject();
        person.addProperty("uid", uid);
        person.addProperty("realname", q.get("username"));
        person.addProperty("fullname", q.get("username"));
        person.addProperty("qr", "q" + UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        routes.store().insert("persons", person);
        JsonObject app = new JsonObject();
        app.addProperty("uid", uid);
        app.addProperty("orgid", 0);
        app.addProperty("extdata", "[]");
        routes.store().insert("apps", app);
        return reply;
    }

    /**
     * An invitation to the account that the contact (type QR, CELLPHONE, EMAIL or UID) names: when that
     * account has invited the caller, both become friends; else it finds the caller among its invitors.
     * A phone number or e-mail address of nobody's account is only recorded; a QR code or user id must
     * name an account.
     */
    static JsonObject invite(Routes routes, Routes.Route r, Request q) {
        String field = CONTACT_FIELDS.get(String.valueOf(q.get("type")));
        if (field == null) throw ApiError.badParam("type");
        Store store = routes.store();
        JsonObject target = store.all("persons").stream()
                .filter(p -> q.get("contact") != null && q.get("contact").equals(Store.str(p, field)) && !"0".equals(uid(p)))
                .findFirst().orElse(null);
        if (target == null && (field.equals("qr") || field.equals("uid"))) throw ApiError.notFound();
        String me = String.valueOf(q.uid);
        if (target != null && me.equals(uid(target))) throw ApiError.badParam("contact");
        JsonObject reply = routes.op(r, q);
        if (target == null || link("friends", store, me, uid(target)) != null) return reply;
        JsonObject self = store.first("persons", "uid", me);
        if (link("friend_invitors", store, me, uid(target)) != null) {
            store.insert("friends", card(target, me));
            store.insert("friends", card(self, uid(target)));
        } else if (link("friend_invitors", store, uid(target), me) == null) {
            store.insert("friend_invitors", card(self, uid(target)));
        }
        return reply;
    }

    private static String uid(JsonObject person) {
        return String.valueOf(Store.str(person, "uid"));
    }

    /** The row of the owner's list (friends, invitors) that names the other user. */
    private static JsonObject link(String coll, Store store, String owner, String other) {
        return store.all(coll).stream().filter(row -> owner.equals(Store.str(row, "ownerid")) && other.equals(Store.str(row, "uid")))
                .findFirst().orElse(null);
    }

    /** The person as a row of the owner's list. */
    private static JsonObject card(JsonObject person, String owner) {
        JsonObject row = person.deepCopy();
        row.remove("id");
        row.remove("cuid");
        row.addProperty("ownerid", Long.parseLong(owner));
        return row;
    }
}
