/*
 * Tests the meeting dashboard that a project row on the 项目 tab opens. It covers the ticket and
 * sign-up counts, the list of sub-meetings, the screen each link starts, switching the current
 * project, and saving the settings. Counts are compared with the rows the test server's store
 * holds, so the check does not rest on fixed seed numbers. In these tests row 0 is event 201 and
 * row 1 is event 202.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.openDashboard;
import static cn.velravo.webexpo.fragment.ProjectDriver.opens;
import static cn.velravo.webexpo.fragment.ProjectDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.EventSettingsActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PromosStatisticsActivity;
import cn.velravo.webexpo.butler.activity.LiveRoomManageActivity;
import cn.velravo.webexpo.butler.activity.PersonListActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterShareRankNewActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

/**
 * The meeting dashboard that a project row opens: counts, sub-meetings, links and settings.
 */
public class MeetingDashboardTest extends AppTestCase {

    @Test
    public void dashboardCountsTheProjectListsItsSubMeetingsAndOpensEachLink() {
        Activity dashboard = openDashboard(0);
        // The counts are filled asynchronously, so the test waits for text to appear first. Each
        // expected value is the store's row count for event 201, turned into text.
        AppDriver.waitFor(() -> text(dashboard, R.id.tv_ticket_count).length() > 0);
        assertEquals(count("orders", "eventid", "201") + "", text(dashboard, R.id.tv_ticket_count));
        assertEquals(count("admissions", "eventid", "201") + "", text(dashboard, R.id.tv_sign_up_count));
        RecyclerView meetings = dashboard.findViewById(R.id.rv_meeting);
        AppDriver.waitFor(() -> meetings.getAdapter().getItemCount() == 2);
        assertEquals("开幕式", text(meetings.getChildAt(0), R.id.abbrname));
        assertEquals("智能制造高峰论坛", text(meetings.getChildAt(1), R.id.abbrname));

        opens(dashboard, R.id.tv_live_room_manage, LiveRoomManageActivity.class);
        // Each link passes the event id under its own key (event_id, eventid or objid). A missing
        // key yields 0 and fails the check.
        assertEquals(201, opens(dashboard, R.id.tv_event_manage, EventDetailActivity.class).getLongExtra("event_id", 0));
        assertEquals(201, opens(dashboard, R.id.tv_set_event_poster, PosterListActivity.class).getLongExtra("eventid", 0));
        assertEquals(201, opens(dashboard, R.id.tv_log, PersonListActivity.class).getLongExtra("objid", 0));
        opens(dashboard, R.id.tv_discount_code, PromosStatisticsActivity.class);
        opens(dashboard, R.id.tv_poster_statistics, PosterShareRankNewActivity.class);
        opens(dashboard, R.id.tv_check_more, EventDetailActivity.class);
        opens(dashboard, R.id.top_right, EventSettingsActivity.class);
    }

    @Test
    public void dashboardSetsItsProjectAsTheCurrentOne() {
        Activity dashboard = openDashboard(1);
        Intent confirm = opens(dashboard, R.id.tv_set_as_current_project, ConfirmActivity.class);
        assertEquals("切换到项目[2025杭州国际文化创意博览会]?", confirm.getStringExtra("content"));
        // Confirming is simulated by delivering RESULT_OK to the dashboard, with the confirm
        // intent reused as the result data.
        shadowOf(dashboard).receiveResult(confirm, Activity.RESULT_OK, confirm);

        // Switching restarts the main tab screen, and the manager row of user 1001 now points at
        // event 202.
        assertStarted(MainTabActivity.class, AppDriver.waitForStartedActivity());
        assertEquals(202, sServer.store().first("event_managers", "uid", "1001").get("eventid").getAsLong());
    }

    @Test
    public void settingsOfTheCurrentProjectAreSaved() {
        Activity settings = AppDriver.start(opens(openDashboard(0), R.id.top_right, EventSettingsActivity.class));
        waitForAnswers();
        assertEquals("2025上海国际工业博览会", text(settings, R.id.tv_event_name));
        ((CompoundButton) settings.findViewById(R.id.sw_need_pay)).setChecked(true);
        AppDriver.type(settings, R.id.et_share_url, "http://share.example/expo");
        AppDriver.click(settings, R.id.top_right);
        // The save is detected by the needpay field appearing on event 201. The same save also
        // stores the share URL and status 100.
        AppDriver.waitFor(() -> sServer.store().find("events", 201).has("needpay"));

        assertEquals(1, sServer.store().find("events", 201).get("needpay").getAsInt());
        assertEquals("http://share.example/expo", sServer.store().find("events", 201).get("shareurl").getAsString());
        assertEquals(100, sServer.store().find("events", 201).get("status").getAsInt());
    }

    private static long count(String collection, String field, String value) {
        // Rows that lack the field are skipped. Matches compare the field's string form, so
        // numeric ids match their decimal text.
        return sServer.store().all(collection).stream()
                .filter(row -> row.has(field) && value.equals(row.get(field).getAsString())).count();
    }
}
