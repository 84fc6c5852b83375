/* Stand-in for the app's server: checks of the stub server over real HTTP (sign-in, auth, lists, writes, maps). */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private StubServer server;
    private int status;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0, Path.of("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInOkGivesTokenThatOpensMineRoutes() throws IOException {
        JsonObject user = post("/v1/auth/signin", "username", "staff", "password", "staff123");
        assertEquals(0, user.get("code").getAsInt());
        assertEquals(1001, user.get("uid").getAsLong());
        assertEquals("王经理", user.get("realname").getAsString());
        assertFalse(user.has("password"));
        String token = user.get("token").getAsString();

        JsonObject app = get("//v1/app/?token=" + token);
        assertEquals(11, app.get("orgid").getAsInt());
        assertTrue(app.get("extdata").getAsString().contains("华南展览"));
        assertEquals("项目经理", get("/v1/person/profile?token=" + token).get("title").getAsString());
    }

    @Test
    public void wrongPasswordUnknownUserAndTakenUsernameAre400() throws IOException {
        assertEquals("无效参数: 密码", post("/v1/auth/signin", "username", "staff", "password", "nope").get("msg").getAsString());
        assertEquals(400, status);
        assertEquals("无效参数: 用户名", post("/v1/auth/signin", "username", "ghost", "password", "x").get("msg").getAsString());
        assertEquals("用户已存在", post("/v1/auth/signup", "username", "staff", "password", "x").get("msg").getAsString());
        assertEquals(1003, post("/v1/auth/signup", "username", "fresh", "password", "fresh1").get("id").getAsLong());
        assertEquals(0, post("/v1/auth/signin", "username", "fresh", "password", "fresh1").get("code").getAsInt());
    }

    @Test
    public void missingOrBadTokenIs401() throws IOException {
        assertEquals("未授权", get("/v1/event/listing").get("msg").getAsString());
        assertEquals(401, status);
        get("/v1/organization/listing?token=bogus");
        assertEquals(401, status);
    }

    @Test
    public void listPagesAndFilters() throws IOException {
        String token = signIn();
        JsonObject first = get("/v1/event/listing?num=3&token=" + token);
        assertEquals(3, first.getAsJsonArray("list").size());
        assertEquals("{\"prev\":-1,\"next\":3,\"total\":4}", first.get("pagination").toString());
        assertEquals("{\"prev\":0,\"next\":-1,\"total\":4}", get("/v1/event/listing?start=3&num=3&token=" + token).get("pagination").toString());
        assertEquals(2, get("/v1/event/listing?orgid=12&token=" + token).getAsJsonArray("list").size());
        assertEquals(4, get("/v1/event/listing?orgid=-1&token=" + token).getAsJsonArray("list").size());
        JsonObject found = get("/v1/event/listing?word=" + URLEncoder.encode("照明", UTF_8) + "&token=" + token);
        assertEquals(203, found.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());
        get("/v1/event/listing?num=x&token=" + token);
        assertEquals(400, status);
    }

    @Test
    public void createUpdateDeleteRoundtrip() throws IOException {
        String token = signIn();
        String b = "XyZ";
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"fullname\"\r\n\r\n新展会\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"orgid\"\r\n\r\n11\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"logourl\"; filename=\"logo.png\"\r\n"
                + "Content-Type: image/png\r\n\r\nPNGDATA\r\n--" + b + "--\r\n";
        JsonObject made = call("POST", "/v1/event/", "multipart/form-data; boundary=" + b, body.getBytes(UTF_8));
        assertEquals(205, made.get("id").getAsLong());
        assertTrue(made.get("ctime").getAsLong() > 0);
        assertEquals(11, server.store().find("events", 205).get("orgid").getAsJsonPrimitive().getAsNumber().intValue());
        String logo = made.get("logourl").getAsString();
        assertEquals("PNGDATA", new String(new URL(logo).openStream().readAllBytes(), UTF_8));

        post("/v1/event/205", "token", token, "fullname", "改名展会");
        assertEquals("改名展会", get("/v1/event/205?token=" + token).get("fullname").getAsString());

        post("/v1/event/manager", "token", token, "eventid", "205");
        assertEquals(1, server.store().all("event_managers").size());
        assertEquals(205, get("/v1/event/manager?uid=1001&token=" + token).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("eventid").getAsLong());

        server.routes().add(Routes.Route.on("DELETE", "/v1/event/{id}", Routes.Op.DELETE, "events"));
        assertEquals(0, call("DELETE", "/v1/event/205?token=" + token, null, null).get("code").getAsInt());
        assertEquals("不存在", get("/v1/event/205?token=" + token).get("msg").getAsString());
        assertEquals(404, status);
    }

    @Test
    public void organizationListingIsAMapKeyedById() throws IOException {
        JsonObject list = get("/v1/organization/listing?token=" + signIn()).getAsJsonObject("list");
        assertEquals(3, list.size());
        assertEquals("华南展览", list.getAsJsonObject("12").get("abbrname").getAsString());
    }

    private String signIn() throws IOException {
        return post("/v1/auth/signin", "username", "staff", "password", "staff123").get("token").getAsString();
    }

    private JsonObject get(String path) throws IOException {
        return call("GET", path, null, null);
    }

    private JsonObject post(String path, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], UTF_8));
        }
        return call("POST", path, "application/x-www-form-urlencoded", form.toString().getBytes(UTF_8));
    }

    private JsonObject call(String method, String path, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString(UTF_8)).getAsJsonObject();
        }
    }
}
