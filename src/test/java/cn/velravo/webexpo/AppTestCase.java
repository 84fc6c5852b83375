package cn.velravo.webexpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.pattern.util.HttpRequest;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.start.AppDriver;
import cn.velravo.webexpo.start.AppRunner;

import com.loopj.android.http.AsyncHttpClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Runs the real app under Robolectric against the server stand-in, started on a free port for
 * each test class; the app reaches it through HttpConfig's setting.
 */
@RunWith(AppRunner.class)
public abstract class AppTestCase {

    protected static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("webexpo.base_url", "http://127.0.0.1:" + sServer.port());
    }

    /**
     * Each test is a fresh start of the app's process: the main screen's statics start empty.
     */
    @Before
    public void freshProcess() {
        MainTabActivity.sEvent = new EventItem();
        MainTabActivity.sProfile = null;
        MainTabActivity.sLocalProjects = null;
        MainTabActivity.sOrganizationHashMap.clear();
    }

    /**
     * The answers still on the way reach the test that asked for them: one arriving in the next
     * test would act there (a follow-up request without its token opens the sign-in screen).
     */
    @After
    public void answerRequestsOnTheWay() {
        waitForAnswers();
    }

    /**
     * Waits until the app's requests are answered and their answers handled: none on the way for
     * a few turns of the main looper in a row (loopj reads a JSON answer on a thread of its own
     * before handing it over).
     */
    protected static void waitForAnswers() {
        int[] quietTurns = {0};
        AppDriver.waitFor(() -> (quietTurns[0] = requestsOnTheWay() == 0 ? quietTurns[0] + 1 : 0) >= 5);
    }

    private static int requestsOnTheWay() {
        Dispatcher retrofit = ((OkHttpClient) WebExpoApplication.retrofit.callFactory()).dispatcher();
        AsyncHttpClient loopj = ReflectionHelpers.getStaticField(HttpRequest.class, "sClient");
        return retrofit.runningCallsCount() + retrofit.queuedCallsCount()
                + ((ThreadPoolExecutor) loopj.getThreadPool()).getActiveCount();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("webexpo.base_url");
    }

    /**
     * The launcher screen, with the first-start agreement accepted.
     */
    protected static Activity launchAndAgree() {
        Activity signIn = AppDriver.launch();
        Dialog agreement = AppDriver.latestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        AppDriver.idle();
        return signIn;
    }

    /**
     * Types the credentials, taps sign-in and returns the screen the app starts next.
     */
    protected static Intent signIn(Activity signIn, String user, String password) {
        AppDriver.type(signIn, R.id.userNameEditText, user);
        AppDriver.type(signIn, R.id.userPasswordEditText, password);
        AppDriver.click(signIn, R.id.btn_login);
        return AppDriver.waitForStartedActivity();
    }

    /**
     * Signs in as staff: the main screen, once it holds the user's profile and the current
     * project.
     */
    protected static MainTabActivity mainScreen() {
        Intent next = signIn(launchAndAgree(), "staff", "staff123");
        assertStarted(MainTabActivity.class, next);
        MainTabActivity main = (MainTabActivity) AppDriver.start(next);
        assertTrue(AppDriver.waitFor(() -> MainTabActivity.sProfile != null && !TextUtils.isEmpty(MainTabActivity.sEvent.fullname)));
        return main;
    }

    protected static void assertStarted(Class<?> expected, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * A fresh process has no FileProvider paths cached from an earlier test, whose data folder is
     * gone: Robolectric keeps the statics of the app's classes from one test to the next.
     */
    @Before
    public void freshFileProviderPaths() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    }
}
