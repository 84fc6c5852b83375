/*
 * Checks the application's start-up wiring. Request URLs point at the stub server, and the
 * launcher opens the sign-in screen. A 401 answer restarts sign-in in a new task. Finally, it
 * checks what loginAgain and logout clear and keep.
 */
package cn.velravo.webexpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.pattern.util.Preferences;

import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.service.OrganizationService;
import cn.velravo.webexpo.start.AppDriver;

import java.util.HashMap;

import network.user.model.User;

import org.junit.Test;

import retrofit2.Response;

public class WebExpoApplicationTest extends AppTestCase {

    @Test
    public void startSetsUpRequestsAndOpensSignIn() {
        assertTrue(BaseApplication.getInstance() instanceof WebExpoApplication);
        // The base URL comes from the webexpo.base_url property that AppTestCase sets before the
        // app starts.
        assertEquals("http://127.0.0.1:" + sServer.port(), HttpRequest.BASE_URL);
        assertEquals("/v1/auth/signin", HttpRequest.API_LOGIN);
        // Retrofit's base URL is the request base plus the trailing slash Retrofit requires.
        assertEquals(HttpRequest.BASE_URL + "/", WebExpoApplication.retrofit.baseUrl().toString());

        String screen = AppDriver.describe(AppDriver.launch());
        assertTrue(screen, screen.startsWith("[SignInActivity]"));
        assertTrue(screen, screen.contains("登录") && screen.contains("忘记密码"));
    }

    @Test
    public void unauthorisedAnswerOpensSignIn() throws Exception {
        // Because the query map is empty, the request carries no app key or token, and the
        // expected answer is 401.
        Response<?> response = WebExpoApplication.retrofit.create(OrganizationService.class)
                .getApp(new HashMap<String, String>()).execute();

        assertEquals(401, response.code());
        Intent started = AppDriver.waitForStartedActivity();
        assertStarted(SignInActivity.class, started);
        // The intent must carry the new-task flag, which Android requires when an activity is
        // started from a context that is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loginAgainAndLogoutClearWhatTheySay() {
        WebExpoApplication app = WebExpoApplication.getInstance();
        User user = new User();
        user.token = "t";
        app.setUser(user);
        Preferences.getInstance().putString("key_login_password", "secret");

        // With false, both the saved password and the current token stay.
        app.loginAgain(false);
        assertEquals("secret", Preferences.getInstance().getString("key_login_password"));
        assertEquals("t", app.getAuthToken());

        // With true, the saved password is emptied and the signed-in user dropped.
        app.loginAgain(true);
        assertEquals("", Preferences.getInstance().getString("key_login_password"));
        assertNull(app.getSignedInUser());

        Preferences.getInstance().putString("other_key", "v");
        // With false, logout leaves the named preference in place.
        WebExpoApplication.logout("other_key", false);
        assertEquals("v", Preferences.getInstance().getString("other_key"));
    }
}
