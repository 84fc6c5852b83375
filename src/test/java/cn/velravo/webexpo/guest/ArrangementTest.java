/*
 * Tests PersonActivity in its arrangement modes for project 201: the hotel, traffic and seat
 * lists, their allocated variants, search, and adding a hotel stay. Expected row counts come from
 * the stub store through arranged, plus one for the header row. The arrangements helper builds
 * each screen's intent directly once mainScreen has set up the app. Results from the customer
 * picker and the add form are returned with receiveResult, which makes the list open the next
 * screen or reload.
 */
package cn.velravo.webexpo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

/**
 * The guests' hotel, traffic and seat arrangements of the current project, and the allocated
 * lists.
 */
public class ArrangementTest extends GuestTestCase {

    @Test
    public void hotelGuestsAndAddingAStayForAPickedCustomer() {
        mainScreen();
        Activity hotels = AppDriver.start(arrangements("type_hotel"));
        RecyclerView rows = list(hotels);
        // Schedules of type 5 in project 201 are the rows this hotel list is expected to show.
        long stays = arranged("5");
        // The row text is the assertion message, so a failure shows what the list held.
        assertTrue(rows(rows), AppDriver.waitFor(() -> count(rows) == stays + 1));
        assertTrue(rows(rows), rows(rows).contains("国家会展中心洲际酒店") && rows(rows).contains("虹桥锦江酒店"));

        tap(hotels.findViewById(R.id.top_right));
        Intent pick = shadowOf(hotels).getNextStartedActivity();
        Activity picker = AppDriver.start(pick);
        RecyclerView people = list(picker);
        assertTrue(AppDriver.waitFor(() -> rows(people).contains("陈晨")));
        tap(rowWith(people, "陈晨").findViewById(R.id.root_container));
        assertTrue(picker.isFinishing());
        // Returning the picked customer makes the hotel screen start the add-stay form, which the
        // next line reads as the next started activity.
        shadowOf(hotels).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent addIntent = shadowOf(hotels).getNextStartedActivity();
        Activity add = AppDriver.start(addIntent);
        assertTrue(add instanceof AddPersonScheduleActivity);
        AppDriver.type(add, R.id.et_people_schedule_name, "静安香格里拉");
        AppDriver.type(add, R.id.et_people_schedule_to, "自费");
        ((TextView) add.findViewById(R.id.tv_people_schedule_start)).setText("2025-09-16 15:00");
        tap(add.findViewById(R.id.top_right));
        assertTrue(AppDriver.waitFor(add::isFinishing));
        // Only the result code is passed back; the reload must add exactly one row.
        shadowOf(hotels).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue(AppDriver.waitFor(() -> count(rows) == stays + 2));
        assertTrue(rows(rows), rowText(rowWith(rows, "陈晨")).contains("静安香格里拉"));
    }

    @Test
    public void allocatedHotelTrafficAndSeatListsWithSearch() {
        mainScreen();
        Activity hotels = AppDriver.start(arrangements("type_hotel_allocated"));
        RecyclerView rows = list(hotels);
        assertTrue(rows(rows), AppDriver.waitFor(() -> count(rows) == arranged("5") + 1));
        assertEquals("已分酒店(" + arranged("5") + "人)", hotels.getTitle().toString());
        assertTrue(rows(rows), rowText(rowWith(rows, "李明")).contains("主办方承担"));
        // The search box is in the first row, the header.
        EditText search = rows.getChildAt(0).findViewById(R.id.search);
        search.setText("洲际");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching 洲际 leaves the header and one guest, and the title count follows the filtered
        // list, 1人.
        assertTrue(AppDriver.waitFor(() -> count(rows) == 2));
        assertEquals("已分酒店(1人)", hotels.getTitle().toString());
        assertTrue(rows(rows).contains("李明") && !rows(rows).contains("赵静"));

        Activity traffic = AppDriver.start(arrangements("type_traffic_allocated"));
        assertTrue(AppDriver.waitFor(() -> count(list(traffic)) == 3));
        // Two travellers plus the header make 3 rows; the title counts people, not rows.
        assertEquals("已分交通(2人)", traffic.getTitle().toString());
        assertTrue(rows(list(traffic)).contains("车次: G7352, 杭州东至上海虹桥"));

        Activity seats = AppDriver.start(arrangements("type_seat_allocated"));
        assertTrue(AppDriver.waitFor(() -> count(list(seats)) == 3));
        assertTrue(rows(list(seats)), rows(list(seats)).contains("桌号: 3桌/排1") && rows(list(seats)).contains("桌号: 5桌/排2"));
    }

    @Test
    public void tappingATrafficRowTwiceOpensItsScheduleEachTime() {
        mainScreen();
        Activity traffic = AppDriver.start(arrangements("type_traffic"));
        RecyclerView rows = list(traffic);
        assertTrue(rows(rows), AppDriver.waitFor(() -> rows(rows).contains("赵静")));
        // Tapping the same row twice must start the schedule screen both times, with type 2 and
        // the person's data.
        tap(rowWith(rows, "赵静").findViewById(R.id.root_container));
        assertEquals(2, shadowOf(traffic).getNextStartedActivity().getIntExtra("schedule_type", 0));
        tap(rowWith(rows, "赵静").findViewById(R.id.root_container));
        Intent again = shadowOf(traffic).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("schedule_type", 0));
        assertTrue(again.getStringExtra("person").contains("赵静"));
    }

    /**
     * How many schedules of the types the current project holds.
     */
    private static long arranged(String... types) {
        // Counts schedules of project 201 whose type is any of the given strings; called with no
        // types it returns 0.
        return sServer.store().all("schedules").stream().filter(s -> s.get("eventid").getAsLong() == 201
                && java.util.Arrays.asList(types).contains(s.get("type").getAsString())).count();
    }

    private static Intent arrangements(String type) {
        // 201L puts a long extra; an int extra would not be found by getLongExtra.
        return new Intent(AppDriver.context(), PersonActivity.class).putExtra("type", type).putExtra("event_id", 201L);
    }
}
