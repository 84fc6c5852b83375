/*
 * Restarts the stub server once for this class with a seed whose first person has status 1, then
 * checks that user's contacts tab. The tab must show the verification notice. Tapping the
 * connections container must ask for verification through a confirm screen. Confirming must open
 * AuthenticationActivity in its verifying state with the company loaded.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ContactsFragmentTest.contactsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AuthenticationActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import stubserver.StubServer;

/**
 * The 人脉 tab of a user whose verification is under way (status 1).
 */
public class UnverifiedContactsTest extends AppTestCase {

    /**
     * Verifying a user is the server's part: no screen makes a profile unverified.
     */
    @BeforeClass
    public static void unverifiedStaff() throws Exception {
        // The shared seed file is read and only its in-memory copy is edited; the file itself is
        // not written.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("status", 1);
        // The running server is replaced, and the base URL property is rebuilt from the port the
        // new server reports so the app reaches the new server.
        sServer.stop();
        sServer = StubServer.start(0, new StringReader(seed.toString()));
        System.setProperty("webexpo.base_url", "http://127.0.0.1:" + sServer.port());
    }

    @Test
    public void unverifiedUserIsAskedToVerifyFirst() {
        Activity main = contactsTab();
        // The notice appears once the tab has loaded the profile, so the test polls for it.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.tv_need_authentication).getVisibility() == View.VISIBLE));

        AppDriver.click(main, R.id.connection_container);
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals("请先完成您的身份验证", confirm.getStringExtra("content"));
        // Confirming is simulated as RESULT_OK, after which the tab starts the verification
        // screen.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(AuthenticationActivity.class, intent);
        Activity verify = AppDriver.start(intent);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_verifying).getVisibility());
        // The company line fills in later, so the test polls for it.
        assertTrue(AppDriver.waitFor(() -> "公司: 会展服务有限公司".equals(((TextView) verify.findViewById(R.id.tv_company)).getText().toString())));
    }
}
