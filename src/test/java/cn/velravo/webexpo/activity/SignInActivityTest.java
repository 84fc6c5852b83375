/*
 * Tests the sign-in screen from launch to the main screen. It covers typed credentials, a wrong
 * password and empty fields. It also covers a user with no project, sign-in on the next launch and
 * the first-run agreement dialog with its links. Most tests go through the shared launchAndAgree
 * and signIn helpers and check the intent that sign-in started. Tests also check the stored
 * preferences, the application's token and user, and the main screen's static project and
 * organization maps.
 */
package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Encryption;
import android.pattern.util.Preferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInActivityTest extends AppTestCase {

    @Test
    public void signInWithTypedCredentialsOpensTheMainScreen() {
        Intent next = signIn(launchAndAgree(), "staff", "staff123");

        assertStarted(MainTabActivity.class, next);
        assertFalse(WebExpoApplication.getInstance().getAuthToken().isEmpty());
        // The username is stored encrypted: the stored value differs from "staff" but decrypts
        // back to it.
        String saved = Preferences.getInstance().getString("key_login_username", "");
        assertNotEquals("staff", saved);
        assertEquals("staff", Encryption.decrypt(saved));
        assertEquals(2, MainTabActivity.sLocalProjects.size());
        assertEquals(2, MainTabActivity.sOrganizationHashMap.size());
        // Sign-in fills the main screen's static maps with two projects and two organizations, and
        // the organizations are keyed by string id.
        assertTrue(MainTabActivity.sOrganizationHashMap.containsKey("12"));

        Activity main = AppDriver.start(next);
        TextView project = (TextView) main.findViewById(R.id.tv_current_project);
        // The project title is set after a later request, so the test polls for it.
        assertTrue(AppDriver.waitFor(() -> "华东展览-2025上海国际工业博览会".equals(project.getText().toString())));
        assertTrue(AppDriver.describe(main).contains("王经理"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStaysOnSignIn() {
        Intent next = signIn(launchAndAgree(), "staff", "wrong");

        // A wrong password starts nothing, shows the server's message as a toast and leaves no
        // signed-in user.
        assertNull(next);
        assertEquals("错误：账号和密码不匹配", AppDriver.latestToast());
        assertNull(WebExpoApplication.getInstance().getSignedInUser());
    }

    @Test
    public void emptyFieldsSendNoRequest() {
        Activity signIn = launchAndAgree();
        // An empty username and then an empty password are each submitted once.
        AppDriver.type(signIn, R.id.userNameEditText, "");
        AppDriver.type(signIn, R.id.userPasswordEditText, "staff123");
        AppDriver.click(signIn, R.id.btn_login);
        AppDriver.type(signIn, R.id.userNameEditText, "staff");
        AppDriver.type(signIn, R.id.userPasswordEditText, "");
        AppDriver.click(signIn, R.id.btn_login);

        // Neither attempt showed a progress dialog or started a screen, so no request was sent.
        assertFalse(AppDriver.latestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void userWithoutProjectGetsTheConfirmDialog() {
        Intent next = signIn(launchAndAgree(), "newcomer", "newcomer123");

        assertStarted(ConfirmActivity.class, next);
        // A user who belongs to no project gets the confirm screen instead of the main screen, and
        // no "key_user" is saved.
        assertEquals("您还没有加入任何项目", next.getStringExtra("content"));
        assertNull(Preferences.getInstance().getString("key_user"));
    }

    @Test
    public void nextStartSignsInByItself() {
        assertStarted(MainTabActivity.class, signIn(launchAndAgree(), "staff", "staff123"));
        // Drains the intents queued by the first sign-in, so the checks below only see what the
        // second launch starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the first start opened
        }

        Activity again = AppDriver.launch();
        Intent next = AppDriver.waitForStartedActivity();

        assertStarted(MainTabActivity.class, next);
        // After 1.5 seconds nothing else has been started, which shows the automatic sign-in opens
        // the main screen only once.
        AppDriver.settle(1500);
        assertNull("the main screen opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The saved username is decrypted back into the field.
        assertEquals("staff", ((TextView) again.findViewById(R.id.userNameEditText)).getText().toString());
    }

    @Test
    public void disagreeingClosesSignInAndAsksAgainNextTime() {
        Activity signIn = AppDriver.launch();
        // Cancelling the agreement dialog closes the sign-in screen and leaves "isFirstEnterApp"
        // false.
        AppDriver.latestDialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(signIn.isFinishing());
        assertFalse(Preferences.getInstance().getBoolean("isFirstEnterApp"));
        AppDriver.launch();
        // Because the flag is still false, the next launch shows the dialog again.
        assertTrue(AppDriver.latestDialog().isShowing());
    }

    @Test
    public void agreementDialogAndLinksOpenTheirScreens() {
        Activity signIn = AppDriver.launch();
        TextView content = (TextView) AppDriver.latestDialog().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The first clickable span in the dialog text opens the web screen with "extra_type" 1.
        links[0].onClick(content);
        Intent privacy = shadowOf(signIn).getNextStartedActivity();
        assertStarted(WebViewActivity.class, privacy);
        assertEquals(1, privacy.getIntExtra("extra_type", -1));

        AppDriver.latestDialog().findViewById(R.id.tv_agree).performClick();
        // Agreeing sets "isFirstEnterApp" to true.
        assertTrue(Preferences.getInstance().getBoolean("isFirstEnterApp"));

        AppDriver.click(signIn, R.id.tv_sign_up);
        assertStarted(SignUpActivity.class, shadowOf(signIn).getNextStartedActivity());
        AppDriver.click(signIn, R.id.forget_pwd);
        Intent forgot = shadowOf(signIn).getNextStartedActivity();
        // Both sign-up and forgotten password open SignUpActivity, and the forgotten-password case
        // adds "extra_type" 1.
        assertStarted(SignUpActivity.class, forgot);
        assertEquals(1, forgot.getIntExtra("extra_type", -1));
    }
}
