/* Stand-in for the app's server: the route table and the operations that compute each reply from the store. */
package stubserver;

import static stubserver.Routes.Op.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {
    enum Op { LIST, GET, SAVE, DELETE, MINE, MAP, SIGNIN, COUNT }

    private static final Set<String> RESERVED = Set.of("start", "num", "token", "appkey", "word", "impto", "impscope");
    private static final Set<String> HIDDEN = Set.of("password");

    private final Store store;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<Route> table = new CopyOnWriteArrayList<>(List.of(
            // sign-in, profile, organizations and events
            Route.on("POST", "/v1/auth/signin", SIGNIN, "users").open(),
            Route.on("POST", "/v1/auth/signup", SAVE, "users").open().unique("username", "用户已存在").then(AccountRoutes::signedUp),
            Route.on("POST", "/v1/auth/password", SAVE, "users").open().updateBy("username"),
            Route.on("GET", "/v1/app", MINE, "apps"),
            Route.on("GET", "/v1/organization/listing", MAP, "organizations"),
            Route.on("POST", "/v1/person/clonefrom", SAVE, "person_clones").owner("cuid"),
            Route.on("GET", "/v1/person/profile", MINE, "persons"),
            Route.on("GET", "/v1/stats/org/person", MINE, "persons").then(PersonRoutes::stats),
            Route.on("GET", "/v1/event/manager", LIST, "event_managers"),
            Route.on("POST", "/v1/event/manager", SAVE, "event_managers").owner("uid").upsertBy("uid"),
            Route.on("GET", "/v1/event/listing", LIST, "events").search("fullname", "abbrname").alias("eventid", "pid"),
            Route.on("GET", "/v2/event/listing", LIST, "events").search("fullname", "abbrname").alias("eventid", "pid"),
            Route.on("GET", "/v1/user/event/listing", LIST, "user_events").owner("uid"),
            Route.on("GET", "/v1/event/file/listing", LIST, "event_files"),
            Route.on("GET", "/v1/event/sponsor/listing", LIST, "sponsors"),
            Route.on("POST", "/v1/event", SAVE, "events").owner("cuid").handle(EventRoutes::saveEvent),
            Route.on("GET", "/v1/stats/event", COUNT, "events").counts("num.register=admissions", "num.ec=admissions?type=2",
                    "num.order=orders", "num.reforder=orders?reforder=1", "num.guest=attendees", "num.chkin=admissions?chkin=1",
                    "num.subchkin=chkinlogs", "num.badge=admissions?badge=1", "num.worker=workers",
                    "num.pontential.exhibitor=potential_exhibitors", "num.pontential.person=potential_persons",
                    "ticket=orders/ticketid:ordcount"),
            Route.on("GET", "/v1/stats/source/admission/register", COUNT, "admissions").counts("stats=admissions/source"),
            Route.on("GET", "/v1/stats/date/admission/register", COUNT, "admissions").counts("stats=admissions/date"),
            Route.on("GET", "/v1/stats/country/admission/register", COUNT, "admissions").counts("stats=admissions/countryname"),
            Route.on("GET", "/v1/stats/province/admission/register", COUNT, "admissions").counts("stats=admissions/provincename"),
            Route.on("GET", "/v1/stats/chkpoint/admission/chkin", COUNT, "admissions").counts("stats=admissions?chkin=1/chkpid"),
            Route.on("GET", "/v1/stats/source/admission/chkin", COUNT, "admissions").counts("stats=admissions?chkin=1/source"),
            Route.on("GET", "/v1/stats/country/admission/chkin", COUNT, "admissions").counts("stats=admissions?chkin=1/countryname"),
            Route.on("GET", "/v1/stats/province/admission/chkin", COUNT, "admissions").counts("stats=admissions?chkin=1/provincename"),
            Route.on("GET", "/v1/stats/task/result/todo", COUNT, "todos").counts("stats=todos/result"),
            Route.on("GET", "/v1/stats/wechat/poster", LIST, "poster_shares").ignore("uid"),
            // check points, admissions, attendees (guests)
            Route.on("GET", "/v1/event/chkpoint/listing", LIST, "checkpoints"),
            Route.on("POST", "/v1/event/chkpoint", SAVE, "checkpoints"),
            Route.on("GET", "/v1/admission", GET, "admissions"),
            Route.on("POST", "/v1/admission", SAVE, "admissions").owner("cuid").then(OrderRoutes::register),
            Route.on("POST", "/v1/admission/register", SAVE, "admissions").owner("uid"),
            Route.on("POST", "/v2/admission/register", SAVE, "admissions").owner("uid"),
            Route.on("GET", "/v1/admission/ext", GET, "admissions"),
            Route.on("GET", "/v1/admission/listing", LIST, "admissions").imports("uid").ignore("status").where(GuestRoutes::reviewed),
            Route.on("GET", "/v1/search/admission", LIST, "admissions").search("realname", "cellphone", "company"),
            Route.on("GET", "/v1/user/admission/rcmds", LIST, "admissions").alias("uid", "rcmduid"),
            Route.on("GET", "/v1/admission/chkinlogs", LIST, "chkinlogs"),
            // the people checked in to an event (type 1000: of any type; chkin 100: checked in)
            Route.on("GET", "/v1/attendee/listing", LIST, "admissions").ignore("type", "chkin").where(GuestRoutes::checkedIn),
            Route.on("GET", "/v1/search/attendee", LIST, "admissions").search("realname", "company", "cellphone").where(GuestRoutes::checkedIn),
            Route.on("GET", "/v1/attendee/seats", LIST, "schedules").handle((routes, r, q) -> GuestRoutes.arrangements(routes, q, "seatno", "7")),
            Route.on("GET", "/v1/attendee/traffics", LIST, "schedules").handle((routes, r, q) -> GuestRoutes.arrangements(routes, q, "traffic", "1", "2")),
            Route.on("GET", "/v1/attendee/hotels", LIST, "schedules").handle((routes, r, q) -> GuestRoutes.arrangements(routes, q, "hotel", "5")),
            Route.on("GET", "/v1/attendee", GET, "attendees"),
            Route.on("POST", "/v1/attendee", SAVE, "attendees").upsertBy("uid"),
            Route.on("DELETE", "/v1/attendee", DELETE, "attendees"),
            Route.on("POST", "/v1/attendee/application", SAVE, "attendee_applications").owner("cuid"),
            Route.on("GET", "/v1/attendee/application/listing", LIST, "attendee_applications"),
            Route.on("GET", "/v2/event/guest/listing", LIST, "attendees"),
            Route.on("POST", "/v2/event/guest", SAVE, "attendees").handle(GuestRoutes::saveGuest),
            // people, business cards, tags, friends
            Route.on("GET", "/v1/person/listing", LIST, "persons").search("realname", "company").imports("id").where(PersonRoutes::customers),
            Route.on("GET", "/v1/user/person/listing", LIST, "persons").imports("id").where(PersonRoutes::customers),
            Route.on("GET", "/v1/org/person/listing", LIST, "persons"),
            Route.on("GET", "/v1/search/person", LIST, "persons").search("realname", "company", "title", "cellphone", "email").imports("id")
                    .where((q, row) -> PersonRoutes.customers(q, row) && PersonRoutes.tagged(q, row)),
            Route.on("GET", "/v1/search/advperson", LIST, "persons").search("realname", "company", "title", "cellphone").imports("id")
                    .ignore("realname", "title", "company", "address").where(PersonRoutes::advanced),
            Route.on("GET", "/v1/search/org/person", LIST, "persons").search("realname", "company", "title", "cellphone"),
            Route.on("GET", "/v1/person/marks", LIST, "persons").imports("id").ignore("type").where(PersonRoutes::marked),
            Route.on("POST", "/v1/person", SAVE, "persons").owner("cuid").handle(PersonRoutes::savePerson),
            Route.on("POST", "/v1/user/person", SAVE, "persons").owner("cuid"),
            Route.on("GET", "/v1/person/company/listing", LIST, "user_companies"),
            Route.on("GET", "/v1/company/user/listing", LIST, "persons"),
            Route.on("POST", "/v1/feedback", SAVE, "feedbacks").owner("uid"),
            Route.on("GET", "/v1/tag/listing", LIST, "tags"),
            Route.on("GET", "/v1/friend/listing", LIST, "friends").owner("ownerid"),
            Route.on("GET", "/v1/friend/invitor/listing", LIST, "friend_invitors").owner("ownerid"),
            Route.on("POST", "/v1/friend/invite", SAVE, "friend_invites").owner("cuid").handle(AccountRoutes::invite),
            Route.on("GET", "/v1/potential/person", GET, "potential_persons"),
            Route.on("POST", "/v1/potential/person", SAVE, "potential_persons").upsertBy("uid"),
            Route.on("DELETE", "/v1/potential/person", DELETE, "potential_persons"),
            Route.on("GET", "/v1/potential/person/listing", LIST, "potential_persons").imports("person.id", "person"),
            Route.on("DELETE", "/v1/potential/member", DELETE, "potential_members"),
            Route.on("GET", "/v1/member", MINE, "member_orders"),
            Route.on("GET", "/v1/dues/listing", LIST, "dues"),
            Route.on("GET", "/v1/schedule/listing", LIST, "schedules"),
            Route.on("POST", "/v1/schedule", SAVE, "schedules").then(GuestRoutes::withPerson),
            Route.on("GET", "/v1/potential/member/listing", LIST, "potential_members"),
            Route.on("GET", "/v1/ad/listing", LIST, "ads"),
            Route.on("POST", "/v1/ad", SAVE, "ads").owner("cuid").handle(ShareRoutes.upload("filecover", "coverurl")),
            Route.on("POST", "/v1/ad/{id}", SAVE, "ads").handle(ShareRoutes.upload("filecover", "coverurl")),
            Route.on("POST", "/v1/form/appt", SAVE, "appointments").upsertBy("uid").json("topics"),
            Route.on("GET", "/v1/wechat/user/listing", LIST, "wechat_users").search("nickname"),
            Route.on("POST", "/v1/wechat/user/bind", SAVE, "wechat_users").handle(ShareRoutes::bindWechatUser),
            Route.on("GET", "/v1/notes/listing", LIST, "notes"),
            Route.on("GET", "/v1/company/user/notes", LIST, "notes"),
            Route.on("POST", "/v1/notes", SAVE, "notes").owner("cuid").json("sliderurls")
                    .handle((routes, r, q) -> PersonRoutes.joinNote(routes, q, TaskRoutes.saveNote(routes, r, q))),
            Route.on("POST", "/v1/favorite", SAVE, "favorites").owner("uid"),
            Route.on("DELETE", "/v1/favorite", DELETE, "favorites").owner("uid"),
            // companies, exhibitors, products, booths
            Route.on("GET", "/v1/search/company", LIST, "companies").search("fullname", "abbrname"),
            Route.on("GET", "/v2/search/company", LIST, "companies").search("fullname", "abbrname").then(BizRoutes::locales),
            Route.on("GET", "/v1/company/listing", LIST, "companies"),
            Route.on("POST", "/v1/company", SAVE, "companies").owner("cuid"),
            Route.on("POST", "/v1/proceeding", SAVE, "proceedings").owner("cuid"),
            // A person's companies are asked by the person's id, under uid (MyCompanyActivity).
            Route.on("GET", "/v1/user/company/listing", LIST, "user_companies").owner("uid").alias("uid", "personid")
                    .then(BizRoutes::personCompanies),
            Route.on("POST", "/v1/user/company", SAVE, "user_companies").owner("uid").then(BizRoutes::join),
            Route.on("GET", "/v1/exhibitor/listing", LIST, "exhibitors").search("companyname"),
            Route.on("POST", "/v1/exhibitor", SAVE, "exhibitors").upsertBy("companyid"),
            Route.on("GET", "/v1/exhibitor/contact/listing", LIST, "exhibitor_contacts"),
            Route.on("POST", "/v1/exhibitor/contact", SAVE, "exhibitor_contacts").then(BizRoutes::contact),
            Route.on("POST", "/v1/exhibitor/application", SAVE, "exhibitor_applications").owner("uid"),
            Route.on("GET", "/v1/exhibitor/application/listing", LIST, "exhibitor_applications"),
            Route.on("GET", "/v1/potential/exhibitor", GET, "potential_exhibitors"),
            Route.on("POST", "/v1/potential/exhibitor", SAVE, "potential_exhibitors").upsertBy("companyid"),
            Route.on("DELETE", "/v1/potential/exhibitor", DELETE, "potential_exhibitors"),
            Route.on("GET", "/v1/potential/exhibitor/listing", LIST, "potential_exhibitors").imports("companyid")
                    .then(BizRoutes::exhibitorTargets),
            Route.on("GET", "/v1/search/potential/exhibitor", LIST, "potential_exhibitors").search("company"),
            Route.on("GET", "/v1/worker/listing", LIST, "workers").ignore("type").where(BizRoutes::worker),
            Route.on("POST", "/v1/worker", SAVE, "workers"),
            Route.on("GET", "/v1/product/listing", LIST, "products").search("name"),
            Route.on("POST", "/v1/product", SAVE, "products").owner("cuid"),
            // The event's booths are those in a hall; the service lines saved under /v1/booth are not.
            Route.on("GET", "/v1/booth/listing", LIST, "catalogs").where((q, row) -> row.has("hallno")),
            Route.on("POST", "/v1/booth", SAVE, "catalogs"),
            Route.on("GET", "/v1/bthorder/listing", LIST, "bthorders").where(BizRoutes::booth).imports("companyid")
                    .then(BizRoutes::exhibitorTargets),
            Route.on("GET", "/v1/bthorder/follow", LIST, "bthorders").where(BizRoutes::tracked),
            Route.on("GET", "/v1/search/bthorder", LIST, "bthorders").search("sn", "summary", "corp").ignore("status", "type")
                    .where(BizRoutes::searched),
            Route.on("POST", "/v1/bthorder", SAVE, "bthorders").owner("cuid").json("goods").then(BizRoutes::priceOrder),
            Route.on("GET", "/v1/servtype/listing", LIST, "servtypes"),
            Route.on("GET", "/v1/servorder/listing", LIST, "bthorders").where(BizRoutes::service),
            // orders, tickets, promo codes, members
            Route.on("POST", "/v1/order", SAVE, "orders").owner("uid").json("goods").then(OrderRoutes::create),
            Route.on("GET", "/v1/order/listing", LIST, "orders").imports("id"),
            Route.on("GET", "/v1/search/order", LIST, "orders").search("realname", "corp", "sn", "cellphone"),
            Route.on("GET", "/v1/order/catalog/listing", LIST, "order_catalogs"),
            Route.on("GET", "/v1/user/order/rcmds", LIST, "orders").alias("uid", "rcmduid"),
            Route.on("GET", "/v1/user/order/listing", LIST, "orders").owner("uid"),
            Route.on("GET", "/v1/ticket/listing", LIST, "tickets"),
            Route.on("POST", "/v1/ticket", SAVE, "tickets").handle(EventRoutes::saveTicket),
            Route.on("GET", "/v1/promos/listing", LIST, "promos").search("code", "title"),
            Route.on("GET", "/v1/printer/listing", LIST, "printers"),
            Route.on("POST", "/v1/printer/pool", SAVE, "printer_jobs").owner("cuid"),
            Route.on("GET", "/v1/form/appt/listing", LIST, "appointments"),
            // articles, channels, posters, sharing, live rooms
            Route.on("GET", "/v1/article/listing", LIST, "articles").search("title"),
            Route.on("GET", "/v1/search/article", LIST, "articles").search("title", "summary"),
            Route.on("GET", "/v1/search/tag/article", LIST, "articles").search("tags"),
            Route.on("GET", "/v1/channel/count", GET, "channel_counts"),
            Route.on("GET", "/v1/channel/log/listing", LIST, "channel_logs").where(ShareRoutes::readerMatches),
            Route.on("GET", "/v1/event/poster", GET, "posters").handle(ShareRoutes::eventPoster),
            Route.on("GET", "/v2/event/poster", LIST, "posters").then(ShareRoutes::eventPosters),
            Route.on("POST", "/v1/event/poster", SAVE, "posters").owner("uid").handle(ShareRoutes.upload("filebgimg", "bgimgurl")),
            Route.on("GET", "/v1/wechat/poster", GET, "poster_shares").handle(ShareRoutes::shareCount),
            Route.on("GET", "/v1/share/setting", GET, "share_settings"),
            Route.on("POST", "/v1/share/setting", SAVE, "share_settings").owner("uid").upsertBy("uid"),
            Route.on("GET", "/v1/wxapp/room/listing", LIST, "rooms_live").then(EventRoutes::joinRooms),
            Route.on("GET", "/v1/wxapp/room", LIST, "rooms_live").then(EventRoutes::joinRooms),
            // tasks and to-dos, surveys, food and hotels
            Route.on("GET", "/v1/task/listing", LIST, "tasks"),
            Route.on("POST", "/v1/task", SAVE, "tasks").owner("cuid").json("results", "uids", "tags"),
            Route.on("GET", "/v1/task/todo/listing", LIST, "todos").where(TaskRoutes::filter).imports("target", "targeter"),
            Route.on("GET", "/v1/search/todo", LIST, "todos").search("targeter").then(TaskRoutes::hits),
            Route.on("POST", "/v1/task/todo", SAVE, "todos").handle(TaskRoutes::saveTodo),
            Route.on("POST", "/v1/task/todo/assign", SAVE, "todos").handle(TaskRoutes::saveTodo),
            Route.on("POST", "/v1/task/todo/bulk", SAVE, "todo_commands").owner("cuid").then(TaskRoutes::runBulk),
            Route.on("POST", "/v1/task/todo/diff", SAVE, "todo_commands").owner("cuid"),
            Route.on("DELETE", "/v1/task/todo", DELETE, "todos").then(TaskRoutes::recount),
            Route.on("GET", "/v1/survey/listing", LIST, "surveys"),
            Route.on("POST", "/v1/survey", SAVE, "surveys").owner("cuid").handle(ShareRoutes.upload("filecover", "coverurl")),
            Route.on("GET", "/v1/food/listing", LIST, "foods"),
            Route.on("GET", "/v1/poi/listing", LIST, "pois"),
            Route.on("GET", "/v1/room/listing", LIST, "rooms"),
            // an entity by id (after the fixed paths they would also match)
            Route.on("GET", "/v1/event/{id}", GET, "events"),
            Route.on("POST", "/v1/event/{id}", SAVE, "events").handle(EventRoutes::saveEvent),
            Route.on("POST", "/v1/event/chkpoint/{id}", SAVE, "checkpoints"),
            Route.on("GET", "/v1/admission/{id}", GET, "admissions"),
            Route.on("DELETE", "/v1/admission/{id}", DELETE, "admissions"),
            Route.on("POST", "/v1/admission/person/{uid}", SAVE, "admissions").updateBy("uid"),
            Route.on("POST", "/v1/admission/chkin/{qr}", SAVE, "admissions").handle(GuestRoutes::checkIn),
            Route.on("POST", "/v1/admission/badge/{id}", SAVE, "admissions").set("badge", "1"),
            Route.on("POST", "/v1/admission/notice/{id}", SAVE, "admissions").set("noticed", "1"),
            Route.on("POST", "/v1/admission/activate/{id}", SAVE, "admissions").set("status", "100"),
            Route.on("DELETE", "/v2/event/guest/{id}", DELETE, "attendees"),
            Route.on("POST", "/v2/event/guest/{id}", SAVE, "attendees"),
            // the app writes a guest's booking topic and settings through GET, with their fields
            Route.on("GET", "/v2/event/guest/{id}", SAVE, "attendees").ignore("eventid", "uid"),
            Route.on("POST", "/v1/ticket/{id}", SAVE, "tickets").handle(EventRoutes::saveTicket),
            Route.on("GET", "/v1/person/{id}", GET, "persons"),
            Route.on("POST", "/v1/person/{id}", SAVE, "persons").handle(PersonRoutes::savePerson),
            Route.on("DELETE", "/v1/person/{id}", DELETE, "persons"),
            Route.on("POST", "/v1/person/tags/{id}", SAVE, "persons").json("tags").then(PersonRoutes::keepTags),
            Route.on("POST", "/v1/user/person/{id}", SAVE, "persons"),
            Route.on("GET", "/v1/company/{id}", GET, "companies"),
            Route.on("POST", "/v1/company/{id}", SAVE, "companies"),
            Route.on("POST", "/v1/user/company/{id}", SAVE, "user_companies"),
            Route.on("POST", "/v1/exhibitor/contact/{id}", SAVE, "exhibitor_contacts"),
            Route.on("DELETE", "/v1/exhibitor/contact/{id}", DELETE, "exhibitor_contacts"),
            Route.on("GET", "/v1/product/{id}", GET, "products"),
            Route.on("POST", "/v1/bthorder/{id}", SAVE, "bthorders").json("goods").then(BizRoutes::priceOrder),
            Route.on("GET", "/v1/bthorder/{id}", GET, "bthorders"),
            Route.on("POST", "/v1/servtype/{id}", SAVE, "servtypes"),
            Route.on("POST", "/v1/servorder/{id}", SAVE, "bthorders"),
            Route.on("DELETE", "/v1/servorder/{id}", DELETE, "bthorders"),
            Route.on("GET", "/v1/order/{id}", GET, "orders").handle(OrderRoutes::detail),
            Route.on("DELETE", "/v1/order/{id}", DELETE, "orders"),
            Route.on("GET", "/v1/promos/{id}", GET, "promos"),
            Route.on("POST", "/v1/promos/{id}", SAVE, "promos").json("ticketids"),
            Route.on("POST", "/v1/event/poster/{id}", SAVE, "posters").handle(ShareRoutes.upload("filebgimg", "bgimgurl")),
            Route.on("DELETE", "/v1/event/poster/{id}", DELETE, "posters"),
            Route.on("DELETE", "/v1/wxapp/room/{roomid}", DELETE, "rooms_live"),
            Route.on("GET", "/v1/task/{id}", GET, "tasks"),
            Route.on("POST", "/v1/task/{id}", SAVE, "tasks").json("results", "uids", "tags"),
            Route.on("DELETE", "/v1/task/{id}", DELETE, "tasks"),
            Route.on("POST", "/v1/survey/{id}", SAVE, "surveys")));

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
            // Path values other than the id also act as parameters (filters, updateBy keys).
            q.vars.forEach((name, value) -> { if (!name.equals("id")) q.params.putIfAbsent(name, value); });
            if (!r.open) {
                q.uid = q.get("token") == null ? null : tokens.get(q.get("token"));
                if (q.uid == null) throw ApiError.unauthorized();
            }
            return run(r, q);
        }
        throw ApiError.notFound();
    }

    Store store() {
        return store;
    }

    private JsonObject run(Route r, Request q) {
        if (r.handler != null) return r.handler.run(this, r, q);
        JsonObject reply = op(r, q);
        return r.then == null ? reply : r.then.run(this, q, reply);
    }

    /** The route's own operation, without its handler or then-hook. */
    JsonObject op(Route r, Request q) {
        return switch (r.op) {
            case LIST -> list(r, q);
            case GET -> flat(found(find(r, q)));
            case SAVE -> save(r, q);
            case DELETE -> delete(r, q);
            case MINE -> flat(found(store.first(r.coll, "uid", String.valueOf(q.uid))));
            case MAP -> map(r);
            case SIGNIN -> signin(q);
            case COUNT -> count(r, q);
        };
    }

    private JsonObject list(Route r, Request q) {
        // start=-1 is what a list sends after its last page (pagination.next) when it runs a new
        // search from it: the search starts at the first row.
        int start = Math.max(intParam(q, "start", 0, -1), 0);
        int num = intParam(q, "num", 20, 1);
        Set<String> fields = store.fields(r.coll);
        List<JsonObject> rows = store.all(r.coll).stream().filter(row -> matches(r, q, fields, row)).toList();
        if (r.imports != null) importInto(r, q, rows);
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

    /**
     * A list asked with impto (a task id) imports every row it matches, not only the page, into
     * that task: one unassigned to-do a row, its target the row's import field (a dotted path
     * reaches into an object) and its targeter the row or (importsOf) the object in that field of
     * the row; a row the task already holds is skipped. The task's numtodo follows.
     */
    private void importInto(Route r, Request q, List<JsonObject> rows) {
        String task = q.get("impto");
        if (task == null || task.isEmpty() || task.equals("-1")) return;
        long tid = Long.parseLong(task);
        for (JsonObject whole : rows) {
            JsonObject row = r.importsOf == null ? whole : whole.has(r.importsOf) && whole.get(r.importsOf).isJsonObject()
                    ? whole.getAsJsonObject(r.importsOf) : new JsonObject();
            JsonObject holder = whole;
            String[] path = r.imports.split("\\.");
            for (int i = 0; i < path.length - 1 && holder != null; i++) {
                holder = holder.get(path[i]) instanceof JsonObject ? holder.getAsJsonObject(path[i]) : null;
            }
            String target = holder == null ? null : Store.str(holder, path[path.length - 1]);
            if (target == null || store.all("todos").stream().anyMatch(t ->
                    task.equals(Store.str(t, "tid")) && target.equals(Store.str(t, "target")))) continue;
            JsonObject todo = new JsonObject();
            todo.addProperty("tid", tid);
            todo.add("target", Store.value(target));
            todo.add("targeter", visible(row));
            todo.addProperty("uid", 0);
            todo.addProperty("status", 0);
            todo.addProperty("result", 0);
            todo.addProperty("cuid", q.uid);
            store.insert("todos", todo);
        }
        TaskRoutes.countTodos(store, task);
    }

    private boolean matches(Route r, Request q, Set<String> fields, JsonObject row) {
        if (r.where != null && !r.where.test(q, row)) return false;
        // Routes with an owner list the caller's own rows unless the owner is asked for.
        if (r.owner != null && !q.params.containsKey(r.owner) && !String.valueOf(q.uid).equals(Store.str(row, r.owner))) {
            return false;
        }
        for (Map.Entry<String, String> p : q.params.entrySet()) {
            String name = r.alias.getOrDefault(p.getKey(), p.getKey()), value = p.getValue();
            if (RESERVED.contains(name) || r.ignore.contains(name) || !fields.contains(name)) continue;
            if (value.isEmpty() || value.equals("-1")) continue;
            if (!value.equals(Store.str(row, name))) return false;
        }
        String word = q.get("word");
        if (word == null || word.isEmpty() || r.search.isEmpty()) return true;
        return r.search.stream().map(f -> Store.str(row, f)).anyMatch(v -> v != null && v.contains(word));
    }

    /** By the path id; else (no id, id 0 or unknown id) the first row matching the filters. */
    private JsonObject find(Route r, Request q) {
        if (q.vars.containsKey("id")) {
            long id = pathId(q);
            JsonObject row = id == 0 ? null : store.find(r.coll, id);
            if (row != null) return row;
        }
        if (!filtered(r, q)) return null;
        Set<String> fields = store.fields(r.coll);
        return store.all(r.coll).stream().filter(row -> matches(r, q, fields, row)).findFirst().orElse(null);
    }

    /** Whether the request narrows the collection: an owner, or a parameter naming a field. */
    private boolean filtered(Route r, Request q) {
        Set<String> fields = store.fields(r.coll);
        return (r.owner != null && !q.params.containsKey(r.owner)) || q.params.entrySet().stream().anyMatch(p ->
                !RESERVED.contains(p.getKey()) && !r.ignore.contains(p.getKey()) && !p.getValue().isEmpty()
                        && !p.getValue().equals("-1") && fields.contains(r.alias.getOrDefault(p.getKey(), p.getKey())));
    }

    private JsonObject save(Route r, Request q) {
        JsonObject fields = new JsonObject();
        q.params.forEach((name, value) -> {
            if (RESERVED.contains(name) || r.ignore.contains(name) || q.vars.containsKey(name) || name.equals("id")) return;
            fields.add(name, r.json.contains(name) ? Store.json(value) : Store.value(value));
        });
        r.set.forEach((name, value) -> fields.add(name, Store.value(value)));
        if (q.vars.containsKey("id")) return flat(found(store.update(r.coll, pathId(q), fields)));
        if (r.updateBy != null) {
            String key = q.get(r.updateBy);
            JsonObject row = store.first(r.coll, r.updateBy, key);
            // A number that names no row by the key is taken as the row's id.
            if (row == null && key != null && key.matches("\\d{1,18}")) row = store.find(r.coll, Long.parseLong(key));
            if (row == null) throw ApiError.badParam(r.updateBy);
            return flat(store.update(r.coll, Store.id(row), fields));
        }
        if (r.owner != null && !fields.has(r.owner)) fields.addProperty(r.owner, q.uid);
        if (r.unique != null) {
            String key = Store.str(fields, r.unique);
            if (key == null || key.isEmpty()) throw ApiError.badParam(r.unique);
            if (store.first(r.coll, r.unique, key) != null) throw new ApiError(400, r.uniqueMsg);
        }
        JsonObject existing = r.upsertBy == null ? null : store.first(r.coll, r.upsertBy, Store.str(fields, r.upsertBy));
        return flat(existing != null ? store.update(r.coll, Store.id(existing), fields) : store.insert(r.coll, fields));
    }

    private JsonObject delete(Route r, Request q) {
        JsonObject out = ok();
        if (q.vars.containsKey("id")) {
            long id = pathId(q);
            if (!store.delete(r.coll, id)) throw ApiError.notFound();
            out.addProperty("id", id);
            return out;
        }
        // Without an id: every row matching the filters, which must narrow the collection.
        if (!filtered(r, q)) throw ApiError.badParam("id");
        Set<String> fields = store.fields(r.coll);
        List<Long> ids = store.all(r.coll).stream().filter(row -> matches(r, q, fields, row)).map(Store::id).toList();
        if (ids.isEmpty()) throw ApiError.notFound();
        ids.forEach(id -> store.delete(r.coll, id));
        out.addProperty("count", ids.size());
        return out;
    }

    /**
     * Counts rows for each spec "target=collection[?field=value&...][/groupField[:countName]]", among
     * the rows matching the request's filters: a number at target (a dotted path), or with a
     * group field a list of {groupField, countName} per value.
     */
    private JsonObject count(Route r, Request q) {
        JsonObject out = ok();
        for (String spec : r.counts) {
            String target = spec.substring(0, spec.indexOf('=')), rest = spec.substring(spec.indexOf('=') + 1);
            String group = null, countName = "count";
            if (rest.contains("/")) {
                group = rest.substring(rest.indexOf('/') + 1);
                rest = rest.substring(0, rest.indexOf('/'));
                if (group.contains(":")) {
                    countName = group.substring(group.indexOf(':') + 1);
                    group = group.substring(0, group.indexOf(':'));
                }
            }
            String coll = rest.contains("?") ? rest.substring(0, rest.indexOf('?')) : rest;
            Map<String, String> extra = new java.util.LinkedHashMap<>();
            if (rest.contains("?")) {
                for (String pair : rest.substring(rest.indexOf('?') + 1).split("&")) extra.put(pair.split("=")[0], pair.split("=")[1]);
            }
            Set<String> fields = store.fields(coll);
            List<JsonObject> rows = store.all(coll).stream().filter(row -> matches(r, q, fields, row)
                    && extra.entrySet().stream().allMatch(e -> e.getValue().equals(Store.str(row, e.getKey())))).toList();
            JsonElement value = new JsonPrimitive(rows.size());
            if (group != null) {
                Map<String, Integer> counts = new java.util.LinkedHashMap<>();
                for (JsonObject row : rows) {
                    if (Store.str(row, group) != null) counts.merge(Store.str(row, group), 1, Integer::sum);
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.add(group, Store.value(c.getKey()));
                    item.addProperty(countName, c.getValue());
                    list.add(item);
                }
                value = list;
            }
            JsonObject parent = out;
            String[] path = target.split("\\.");
            for (int i = 0; i < path.length - 1; i++) {
                if (!parent.has(path[i])) parent.add(path[i], new JsonObject());
                parent = parent.getAsJsonObject(path[i]);
            }
            parent.add(path[path.length - 1], value);
        }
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

    JsonObject visible(JsonObject row) {
        JsonObject out = new JsonObject();
        row.entrySet().stream().filter(e -> !HIDDEN.contains(e.getKey())).forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    /** The row's fields beside the status; an entity's own code or msg field gives way to the status. */
    JsonObject flat(JsonObject row) {
        JsonObject out = visible(row);
        ok().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        return out;
    }

    interface Handler { JsonObject run(Routes routes, Route r, Request q); }

    interface Then { JsonObject run(Routes routes, Request q, JsonObject reply); }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> vars;
        final Op op;
        final String coll;
        boolean open;
        String owner, unique, uniqueMsg, upsertBy, updateBy, imports, importsOf;
        List<String> search = List.of(), counts = List.of();
        Set<String> ignore = Set.of(), json = Set.of();
        Map<String, String> alias = Map.of(), set = Map.of();
        java.util.function.BiPredicate<Request, JsonObject> where;
        Handler handler;
        Then then;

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
        /** Filters the field by a parameter of another name. */
        Route alias(String param, String field) { alias = Map.of(param, field); return this; }
        /** Parameters holding JSON text, stored as JSON. */
        Route json(String... params) { json = Set.of(params); return this; }
        /** A field every save writes. */
        Route set(String field, String value) { set = Map.of(field, value); return this; }
        Route counts(String... specs) { counts = List.of(specs); return this; }
        /** A further condition on the rows that lists, gets, deletes and counts take. */
        Route where(java.util.function.BiPredicate<Request, JsonObject> test) { where = test; return this; }
        /** Answers the route by the handler instead of its operation (which it may call: routes.op). */
        Route handle(Handler h) { handler = h; return this; }
        /** Runs after the operation, with its reply; returns the reply to send. */
        Route then(Then t) { then = t; return this; }
        /** With impto, the matched rows become to-dos of that task, targeting this field. */
        Route imports(String targetField) { imports = targetField; return this; }
        /** As imports, the targeter being the object in the row's field of (the target field may be a dotted path). */
        Route imports(String targetField, String of) { importsOf = of; return imports(targetField); }
    }
}
