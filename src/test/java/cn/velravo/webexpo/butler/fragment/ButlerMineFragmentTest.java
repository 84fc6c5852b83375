/*
 * UI tests of the Mine tab on the main screen for the signed-in staff user. mineTab waits until
 * the profile and event 201 are loaded, selects the tab and idles. Each test then taps a row and
 * checks the intent the tab starts, using a local tap that returns that intent without starting
 * it. Where a screen has to run, the test starts it itself and hands its result back, as for the
 * checkpoint picker, the feedback form and the sign-out confirmation.
 */
package cn.velravo.webexpo.butler.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.FeedbackActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.WebViewActivity;
import cn.velravo.webexpo.butler.activity.BusinessCircleActivity;
import cn.velravo.webexpo.butler.activity.SelectCheckPointActivity;
import cn.velravo.webexpo.robot.RobotServiceActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import org.junit.Test;

public class ButlerMineFragmentTest extends AppTestCase {

    @Test
    public void rowsOpenTheirScreens() {
        Activity main = mineTab();
        // The text of the whole screen must mention staff and the company-and-role line.
        String screen = AppDriver.describe(main);
        assertTrue(screen, screen.contains("staff") && screen.contains("会展服务有限公司 项目经理"));

        assertEquals(BusinessCircleActivity.class.getName(), tap(main, R.id.ll_business_circle_container).getComponent().getClassName());
        assertEquals(RobotServiceActivity.class.getName(), tap(main, R.id.ll_robot_container).getComponent().getClassName());
        // The agreement and privacy rows open the same web screen, told apart by the type extra;
        // the default of -1 makes a missing extra fail.
        assertEquals(WebViewActivity.TYPE_AGREEMENT, tap(main, R.id.ll_agreement).getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        assertEquals(WebViewActivity.TYPE_PRIVACY, tap(main, R.id.ll_privacy).getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        // The project switch row selects the project tab in place instead of starting a screen.
        AppDriver.click(main, R.id.ll_project_switch_container);
        assertEquals(MainTabActivity.TAB_PROJECT, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    @Test
    public void checkPointChosenShowsOnItsRow() {
        Activity main = mineTab();
        Intent request = tap(main, R.id.ll_checkpoint_container);
        assertStarted(SelectCheckPointActivity.class, request);
        // The picker is asked for the checkpoints of the current event, 201.
        assertEquals(201, request.getLongExtra("eventid", 0));

        Activity select = AppDriver.start(request);
        RecyclerView list = ((PullToLoadView) select.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The seed holds two checkpoints, and the second one is picked.
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).findViewById(R.id.ll_root_container).performClick();
        // Picking a checkpoint first asks for confirmation, and answering it with OK lets the
        // picker finish with its choice.
        Intent confirm = shadowOf(select).getNextStartedActivity();
        shadowOf(select).receiveResult(confirm, Activity.RESULT_OK, null);
        // Passing the picker's result back to the main screen updates the checkpoint row with the
        // chosen name.
        AppDriver.returnResult(main, request, select);
        assertEquals("2号馆入口", ((TextView) main.findViewById(R.id.tv_current_checkpoint)).getText().toString());
    }

    @Test
    public void feedbackIsSentToTheServer() {
        Activity main = mineTab();
        Intent intent = tap(main, R.id.ll_feedback_container);
        assertStarted(FeedbackActivity.class, intent);
        Activity feedback = AppDriver.start(intent);
        AppDriver.click(feedback, R.id.top_right);
        // Sending with empty content is refused with this prompt.
        assertEquals("请输入反馈内容", AppDriver.latestToast());

        AppDriver.type(feedback, R.id.et_content, "希望增加展位导航");
        AppDriver.click(feedback, R.id.top_right);
        assertTrue(AppDriver.waitFor(feedback::isFinishing));
        assertEquals("感谢您的反馈", AppDriver.latestToast());
        // The feedback is found in the store by its text and must be tied to the signed-in user,
        // uid 1001.
        JsonObject row = sServer.store().first("feedbacks", "summary", "希望增加展位导航");
        assertEquals(1001, row.get("uid").getAsLong());
    }

    @Test
    public void signOutAfterConfirmingOpensSignIn() {
        Activity main = mineTab();
        Intent confirm = tap(main, R.id.tv_sign_out);
        assertStarted(ConfirmActivity.class, confirm);
        // Answering the confirmation with OK is what triggers the sign-out.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, null);

        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertStarted(SignInActivity.class, signIn);
        // CLEAR_TASK drops the old screens from the task, and the main screen also finishes
        // itself.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertNull(MainTabActivity.sProfile);
        // Sign-out clears the cached profile and the saved password; because the default is "", an
        // absent key passes as well.
        assertEquals("", Preferences.getInstance().getString("key_login_password", ""));
    }

    private static Activity mineTab() {
        Activity main = mainScreen();
        // The tab is selected only after the profile and event 201 are loaded, since the
        // checkpoint row sends that event id.
        assertTrue(AppDriver.waitFor(() -> MainTabActivity.sProfile != null && MainTabActivity.sEvent.id == 201));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(MainTabActivity.TAB_MINE).select();
        AppDriver.idle();
        return main;
    }

    /**
     * Returns the intent the click started instead of starting it, so tests can check its extras
     * or run the screen themselves.
     */
    private static Intent tap(Activity main, int id) {
        AppDriver.click(main, id);
        return shadowOf(main).getNextStartedActivity();
    }
}
