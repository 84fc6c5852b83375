/*
 * Checks that picking another project from the main screen's list asks for confirmation and then
 * restarts the main screen on that project. The test reads a row's name, taps its button and
 * answers the confirm screen. It then checks the server row for the user and the new main screen's
 * title.
 */
package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import org.junit.Test;

public class MainTabActivityTest extends AppTestCase {

    @Test
    public void settingAProjectReopensTheMainScreenOnIt() {
        Activity main = mainScreen();
        // The list fills from the network, so the test waits for the first child before touching
        // the list.
        AppDriver.waitFor(() -> findList(main).getChildCount() > 0);
        RecyclerView events = findList(main);
        // Scrolling and then idling lets the RecyclerView bind the row at position 1, which
        // findViewHolderForAdapterPosition needs before it can return that row.
        events.scrollToPosition(1);
        AppDriver.idle();
        android.view.View row = events.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) row.findViewById(R.id.abbrname)).getText().toString();

        row.findViewById(R.id.tv_set_as_current_project).performClick();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertStarted(ConfirmActivity.class, confirm);
        assertTrue(confirm.getStringExtra("content").contains(name));
        // The confirm intent is passed back as its own result data, with RESULT_OK.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, confirm);

        Intent restart = AppDriver.waitForStartedActivity();
        assertStarted(MainTabActivity.class, restart);
        // The switch is saved on the server before the restart: user 1001's event_managers row now
        // holds event 202.
        assertEquals(202, sServer.store().first("event_managers", "uid", "1001").get("eventid").getAsLong());
        Activity reopened = AppDriver.start(restart);
        assertEquals("华东展览-" + name, ((TextView) reopened.findViewById(R.id.tv_current_project)).getText().toString());
    }

    /**
     * Reaches the RecyclerView inside the PullToLoadView.
     */
    private static RecyclerView findList(Activity main) {
        return ((PullToLoadView) main.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }
}
