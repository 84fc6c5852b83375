/*
 * Launches the app under Robolectric, prints the first screen's texts and saves it as a PNG. It
 * stops there unless a user name was passed in through system properties. With one, it accepts the
 * agreement dialog if it is showing, fills in the sign-in form and taps sign-in. If no screen
 * opens, it reports the latest toast. Otherwise it builds the screen that was reached, lets it
 * settle and captures that screen too.
 */
package cn.velravo.webexpo.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.velravo.webexpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start under Robolectric: the launcher screen, and with a user name and password the
 * screen that signing in reaches. Run by AppStart.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("webexpo.start.user", "");
        String password = System.getProperty("webexpo.start.password", "");
        // Pictures go to target/start unless webexpo.start.out names another folder.
        File out = new File(System.getProperty("webexpo.start.out", "target/start"));

        Activity screen = AppDriver.launch();
        show(screen, new File(out, "1-start.png"));
        if (user.isEmpty()) {
            return;
        }
        // The dialog is only clicked when one is actually showing, and tv_agree is its accept
        // button.
        Dialog dialog = AppDriver.latestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.tv_agree).performClick();
            AppDriver.idle();
        }
        AppDriver.type(screen, R.id.userNameEditText, user);
        AppDriver.type(screen, R.id.userPasswordEditText, password);
        AppDriver.click(screen, R.id.btn_login);
        Intent next = AppDriver.waitForStartedActivity();
        if (next == null) {
            System.out.println("No other screen opened. Toast: " + AppDriver.latestToast());
            show(screen, new File(out, "2-signed-in.png"));
            return;
        }
        // Robolectric only records the started intent, so the next screen is built from it here.
        Activity reached = AppDriver.start(next);
        // The 1.5 seconds let the reached screen's first requests be answered before it is
        // captured.
        AppDriver.settle(1500);
        show(reached, new File(out, "2-signed-in.png"));
    }

    private static void show(Activity screen, File png) throws Exception {
        // Idling first runs queued callbacks, so the texts and the picture show the current state.
        AppDriver.idle();
        System.out.println(AppDriver.describe(screen));
        AppDriver.savePng(screen, png);
        System.out.println("screenshot: " + png.getPath());
        System.out.println();
    }
}
