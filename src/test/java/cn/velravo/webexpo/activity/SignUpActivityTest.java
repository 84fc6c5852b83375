/*
 * Runs the sign-up screen in both of its modes, new account and password reset, from the sign-in
 * screen to the result on the server. A successful submit starts a new sign-in screen. That screen
 * then signs in by itself into either the no-project prompt or the main screen. The test server's
 * users and persons rows are checked afterwards.
 */
package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

public class SignUpActivityTest extends AppTestCase {

    @Test
    public void newUserIsSignedInAfterSigningUp() {
        Activity signIn = launchAndAgree();
        AppDriver.click(signIn, R.id.tv_sign_up);
        Intent request = shadowOf(signIn).getNextStartedActivity();
        Activity signUp = AppDriver.start(request);
        AppDriver.click(signUp, R.id.btn_submit);
        // Submitting with both fields empty shows a toast and sends nothing.
        assertEquals("请输入账号和密码", AppDriver.latestToast());
        submit(signUp, "staff", "whatever");
        // An existing username is refused by the server, shown as a toast, and the screen stays
        // open.
        assertTrue(AppDriver.waitFor(() -> "用户已存在".equals(AppDriver.latestToast())));
        assertFalse(signUp.isFinishing());

        submit(signUp, "zhangsan", "zs123456");
        Intent next = AppDriver.waitForStartedActivity();
        assertStarted(SignInActivity.class, next);
        // The sign-up screen's result goes back to the first sign-in screen, which then closes.
        AppDriver.returnResult(signIn, request, signUp);
        assertTrue(signIn.isFinishing());

        AppDriver.start(next);
        // The fresh sign-in screen signs the new user in, and because that user has no project it
        // shows the confirm prompt.
        Intent prompt = AppDriver.waitForStartedActivity();
        assertStarted(ConfirmActivity.class, prompt);
        assertEquals("您还没有加入任何项目", prompt.getStringExtra("content"));
        JsonObject user = sServer.store().first("users", "username", "zhangsan");
        JsonObject person = sServer.store().first("persons", "uid", user.get("id").getAsString());
        assertEquals("zhangsan", person.get("realname").getAsString());
        // Signing up also creates a persons row whose realname is the username and whose qr value
        // is not empty.
        assertFalse(person.get("qr").getAsString().isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        Activity signIn = launchAndAgree();
        AppDriver.click(signIn, R.id.forget_pwd);
        Activity reset = AppDriver.start(shadowOf(signIn).getNextStartedActivity());
        // The forgotten-password entry opens the same screen under another title.
        assertEquals("忘记密码", reset.getTitle().toString());
        submit(reset, "nobody", "new123");
        // An unknown username is refused, and the server's message is shown as a toast.
        assertTrue(AppDriver.waitFor(() -> "无效参数: username".equals(AppDriver.latestToast())));

        submit(reset, "staff", "new123");
        Intent next = AppDriver.waitForStartedActivity();
        assertStarted(SignInActivity.class, next);
        AppDriver.start(next);
        // After the reset, the new sign-in screen goes straight to the main screen.
        assertStarted(MainTabActivity.class, AppDriver.waitForStartedActivity());
        // The server row now holds the new password.
        assertEquals("new123", sServer.store().first("users", "username", "staff").get("password").getAsString());
    }

    /**
     * Fills the username and password fields and submits, so the same helper serves both modes.
     */
    private static void submit(Activity screen, String user, String password) {
        AppDriver.type(screen, R.id.et_user_name, user);
        AppDriver.type(screen, R.id.et_password, password);
        AppDriver.click(screen, R.id.btn_submit);
    }
}
