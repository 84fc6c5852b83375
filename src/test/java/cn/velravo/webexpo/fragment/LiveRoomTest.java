/*
 * Tests the live-room management screen opened from the first project's dashboard. It covers how
 * each room row shows its status, event or company and time range, how deleting a room works, and
 * the two pickers a row opens for binding a forum or an exhibitor. openRooms waits until the list
 * holds two rows, and both tests then read rows by position: the first row is room 1001, and the
 * second shows a company.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.openDashboard;
import static cn.velravo.webexpo.fragment.ProjectDriver.opens;
import static cn.velravo.webexpo.fragment.ProjectDriver.opensFromRow;
import static cn.velravo.webexpo.fragment.ProjectDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.butler.activity.EventSelectActivity;
import cn.velravo.webexpo.butler.activity.LiveRoomManageActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The live rooms (dashboard → 直播间管理): list, delete, and the forum and exhibitor pickers.
 */
public class LiveRoomTest extends AppTestCase {

    @Test
    public void roomsShowTheirEventOrCompanyAndAreDeletedByRoom() {
        Activity rooms = openRooms();
        ListView list = rooms.findViewById(R.id.mSwipeListView);
        assertEquals("工博会开幕直播", text(list.getChildAt(0), R.id.name));
        assertEquals("直播中", text(list.getChildAt(0), R.id.tv_source));
        assertEquals("2025上海国际工业博览会", text(list.getChildAt(0), R.id.tv_enent_company_name));
        // The expected date is rebuilt with the same patterns in the JVM's default time zone: full
        // date and start time, a dash, then only the end time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1758070800000L)) + " - "
                + new SimpleDateFormat("HH:mm").format(new Date(1758078000000L)), text(list.getChildAt(0), R.id.tv_date));
        assertEquals("上海智造科技有限公司", text(list.getChildAt(1), R.id.tv_enent_company_name));

        // Removal is checked three ways: the adapter shrinks to one, the store no longer holds
        // room 1001, and the former second room moves to position 0.
        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", AppDriver.latestToast());
        assertNull(sServer.store().first("rooms_live", "roomid", "1001"));
        assertEquals("智造科技新品发布", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void forumAndExhibitorPickersHandBackThePick() {
        Activity rooms = openRooms();
        ListView list = rooms.findViewById(R.id.mSwipeListView);
        Intent forum = opensFromRow(rooms, list.getChildAt(0), R.id.tv_bind_forum, EventSelectActivity.class);
        // The forum picker starts in select mode. Tapping a row returns RESULT_OK with the chosen
        // EventItem as a Serializable under profile, here the second event, id 2012.
        assertTrue(forum.getBooleanExtra("isSelect", false));
        Activity forums = AppDriver.start(forum);
        RecyclerView events = forums.findViewById(R.id.rv_event);
        AppDriver.waitFor(() -> events.getChildCount() == 2);
        assertEquals("开幕式", text(events.getChildAt(0), R.id.name));
        // The creation time is shown with seconds and formatted here in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1756771200000L)),
                text(events.getChildAt(1), R.id.tv_create_time));
        events.getChildAt(1).findViewById(R.id.root_container).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(forums).getResultCode());
        assertEquals(2012, ((EventItem) shadowOf(forums).getResultIntent().getSerializableExtra("profile")).id);

        Activity exhibitors = AppDriver.start(opensFromRow(rooms, list.getChildAt(1), R.id.tv_bind_exhibitor, ExhibitorListActivity.class));
        RecyclerView companies = ((PullToLoadView) exhibitors.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        AppDriver.waitFor(() -> companies.getChildCount() == 2);
        companies.getChildAt(1).findViewById(R.id.root_container).performClick();
        // The exhibitor picker finishes on a tap and returns the choice as JSON, which is checked
        // for companyid 503.
        assertTrue(exhibitors.isFinishing());
        assertTrue(shadowOf(exhibitors).getResultIntent().getStringExtra("exhibitor").contains("\"companyid\":503"));
    }

    private static Activity openRooms() {
        Activity rooms = AppDriver.start(opens(openDashboard(0), R.id.tv_live_room_manage, LiveRoomManageActivity.class));
        ListView list = rooms.findViewById(R.id.mSwipeListView);
        // Both the adapter and two laid-out rows are required before any test reads getChildAt(0)
        // or getChildAt(1).
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return rooms;
    }
}
