/*
 * Covers the guest screens of the current project: the speaker list from the event detail and the
 * customer tab's important guests. It also covers a guest's detail, with its contact intents,
 * popup actions and booking settings, and the guest's schedules. openSpeakers and
 * openSpeakerDetail lead from the dashboard to the event detail, the speakers and a detail,
 * waiting for each list to load, so each test starts from a known screen. Activities started by
 * taps are read back from Robolectric's shadow and started by hand, and results are returned with
 * receiveResult. Changes are checked in the stub store, and attendees are read by id through
 * guest.
 */
package cn.velravo.webexpo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.AddPersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.FreedomIssueActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Speakers and important guests, a guest's detail, booking topic and schedules.
 */
public class GuestListTest extends GuestTestCase {

    @Test
    public void speakersOfTheEventCloseBookingDeleteAndOpen() {
        Activity speakers = openSpeakers();
        ListView list = speakers.findViewById(R.id.mSwipeListView);
        // Two speakers are expected, and the title counts them.
        assertEquals(2, count(list));
        assertEquals("演讲嘉宾(2人)", speakers.getTitle().toString());
        // The rows are joined in list order, so 李明 must be the first row.
        assertTrue(rows(list), rows(list).startsWith("李明 采购经理 上海智造科技有限公司"));

        // 李明 takes bookings; closing them is stored, and his row then offers to open them again
        tap(AppDriver.findText(list.getChildAt(0), "关闭预约"));
        assertTrue(AppDriver.waitFor(() -> "设置成功".equals(AppDriver.latestToast())));
        // Closing bookings sets canmeet to 0 for attendee 1, who is 李明.
        assertEquals(0, guest(1).get("canmeet").getAsInt());
        // The same row then offers 开放预约 where it showed 关闭预约.
        assertNotNull(AppDriver.findText(list.getChildAt(0), "开放预约"));

        // Deleting the second speaker removes attendee 2 from the store as well as from the list.
        tap(AppDriver.findText(list.getChildAt(1), "删除"));
        assertTrue(AppDriver.waitFor(() -> count(list) == 1));
        assertNull(sServer.store().find("attendees", 2));
        assertTrue(rows(list).contains("李明"));

        // Clicking the remaining row, 李明, starts the detail with the attendee passed as JSON in
        // the attendee extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(speakers).getNextStartedActivity();
        assertStarted(AttendeeDetailActivity.class, detail);
        assertTrue(detail.getStringExtra("attendee").contains("\"realname\":\"李明\""));

        // 添加: a customer picked from the search becomes a speaker, and the list shows them
        tap(speakers.findViewById(R.id.top_right));
        // Picks 添加 from the popup that the top-right tap opened.
        tapPopupItem("添加");
        Intent pick = shadowOf(speakers).getNextStartedActivity();
        Activity search = AppDriver.start(pick);
        RecyclerView people = list(search);
        assertTrue(AppDriver.waitFor(() -> rows(people).contains("陈晨")));
        // Tapping tv_add on 陈晨's row adds that customer as a speaker and closes the search screen
        // with a success toast.
        tap(rowWith(people, "陈晨").findViewById(R.id.tv_add));
        assertTrue(AppDriver.waitFor(search::isFinishing));
        assertEquals("来宾添加成功", AppDriver.latestToast());
        // The current fragment is kept before the result is delivered so the wait below can tell
        // it was replaced.
        FragmentManager fragments = ((FragmentActivity) speakers).getSupportFragmentManager();
        Fragment old = fragments.getFragments().get(0);
        shadowOf(speakers).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // the screen puts a fresh list in place of the old one
        assertTrue(AppDriver.waitFor(() -> fragments.getFragments().size() == 1 && fragments.getFragments().get(0) != old));
        ListView renewed = fragments.getFragments().get(0).getView().findViewById(R.id.mSwipeListView);
        // The new list must show both 李明 and the added 陈晨.
        assertTrue(AppDriver.waitFor(() -> rows(renewed).contains("陈晨") && count(renewed) == 2));
    }

    @Test
    public void importantGuestsOfTheCustomerTabInLetterOrder() {
        MainTabActivity main = mainScreen();
        // The customer tab is shown directly, and its list is waited on before the first row is
        // tapped.
        main.showTab(MainTabActivity.TAB_CUSTOMER);
        AppDriver.idle();
        RecyclerView customers = list(main);
        assertTrue(AppDriver.waitFor(() -> count(customers) > 0));
        // The first customer's important-guest container opens AttendeeActivity.
        Activity vips = tapAndOpen(main, customers.getChildAt(0).findViewById(R.id.ll_important_attendee_container));
        assertTrue(vips instanceof AttendeeActivity);
        RecyclerView guests = list(vips);
        assertTrue(AppDriver.waitFor(() -> count(guests) == 2));
        assertEquals("重要来宾(2人)", vips.getTitle().toString());
        // The exact joined text fixes the order, 李明 before 赵静, and every field of both rows.
        assertEquals("李明 采购经理 上海智造科技有限公司 \n赵静 市场总监 杭州光电股份有限公司 \n", rows(guests));

        // Row 1 is 赵静, so this opens that guest's detail.
        Activity detail = tapAndOpen(vips, guests.getChildAt(1).findViewById(R.id.root_container));
        assertTrue(detail instanceof AttendeeDetailActivity);
        assertEquals("赵静", text(detail, R.id.tv_attendee_name));
    }

    @Test
    public void guestDetailContactsAndBookingTopic() {
        Activity detail = openSpeakerDetail();
        assertEquals("上海智造科技有限公司 采购经理", text(detail, R.id.tv_attendee_company));
        assertEquals("智能制造专家", text(detail, R.id.tv_about_attendee));
        RecyclerView events = detail.findViewById(R.id.rv_event);
        RecyclerView bookings = detail.findViewById(R.id.rv_attendee);
        // Both lists load later, so the test waits on them together.
        assertTrue(AppDriver.waitFor(() -> count(events) == 1 && count(bookings) == 1));
        assertTrue(rows(events).contains("会议主题:智能制造高峰论坛"));
        assertTrue(rows(bookings).contains("赵静(市场总监)"));
        assertEquals("预约列表(1)", text(detail, R.id.tv_attendee_count));

        tap(detail.findViewById(R.id.iv_call));
        // Each contact icon starts an intent whose data is a tel:, smsto: or mailto: URI built
        // from 李明's phone number or email.
        assertEquals("tel:13900000011", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.iv_message));
        assertEquals("smsto:13900000011", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.iv_email));
        assertEquals("mailto:liming@example.com", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.iv_edit_attendee));
        assertStarted(PersonDetailActivity.class, shadowOf(detail).getNextStartedActivity());

        tap(detail.findViewById(R.id.top_right));
        tapPopupItem("自由议题");
        Activity topic = AppDriver.start(shadowOf(detail).getNextStartedActivity());
        assertTrue(topic instanceof FreedomIssueActivity);
        tap(topic.findViewById(R.id.top_right));
        // Saving with an empty title is refused with a toast.
        assertEquals("请输入标题", AppDriver.latestToast());
        AppDriver.type(topic, R.id.et_guest_topic, "议题1");
        AppDriver.type(topic, R.id.et_guest_desc, "介绍1");
        tap(topic.findViewById(R.id.top_right));
        assertTrue(AppDriver.waitFor(topic::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(topic).getResultCode());
        // The topic form stores both fields as one JSON string in the attendee's memo, with the
        // typed title under memo and the description under topic.
        assertEquals("{\"memo\":\"议题1\",\"topic\":\"介绍1\"}", guest(1).get("memo").getAsString());

        tap(detail.findViewById(R.id.top_right));
        tapPopupItem("预约设置");
        Activity booking = AppDriver.start(shadowOf(detail).getNextStartedActivity());
        AppDriver.type(booking, R.id.et_reserve_price, "200");
        AppDriver.type(booking, R.id.et_reserve_time, "9月17日 14:00");
        AppDriver.type(booking, R.id.et_reserve_address, "会议中心 3号洽谈室");
        tap(booking.findViewById(R.id.tv_save_setting));
        assertTrue(AppDriver.waitFor(booking::isFinishing));
        // Booking settings save the typed address to avladdr and the price 200 to price.
        assertEquals("会议中心 3号洽谈室", guest(1).get("avladdr").getAsString());
        assertEquals(200, guest(1).get("price").getAsInt());
    }

    @Test
    public void guestSchedulesFromTheDetailAndTheTrafficList() {
        Activity detail = openSpeakerDetail();
        tap(detail.findViewById(R.id.top_right));
        tapPopupItem("日程管理");
        Activity schedules = AppDriver.start(shadowOf(detail).getNextStartedActivity());
        assertTrue(schedules instanceof PersonScheduleActivity);
        RecyclerView rows = schedules.findViewById(R.id.rv_schedule);
        // 李明 has three seed schedules, a flight and a hotel among them, before any is added.
        assertTrue(AppDriver.waitFor(() -> count(rows) == 3));
        assertTrue(rows(rows), rows(rows).contains("东方航空 MU5101") && rows(rows).contains("国家会展中心洲际酒店"));

        tap(schedules.findViewById(R.id.fab_add_schedule));
        Intent addIntent = shadowOf(schedules).getNextStartedActivity();
        Activity add = AppDriver.start(addIntent);
        assertTrue(add instanceof AddPersonScheduleActivity);
        AppDriver.type(add, R.id.et_people_schedule_name, "中国国航");
        tap(add.findViewById(R.id.top_right));
        // A name alone is incomplete, so the form refuses and stays open.
        assertEquals(add.getString(R.string.people_schedule_incomplete), AppDriver.latestToast());
        AppDriver.type(add, R.id.et_people_schedule_number, "CA1501");
        AppDriver.type(add, R.id.et_people_schedule_from, "北京");
        AppDriver.type(add, R.id.et_people_schedule_to, "上海");
        ((TextView) add.findViewById(R.id.tv_people_schedule_start)).setText("2025-09-16 09:00");
        tap(add.findViewById(R.id.top_right));
        assertTrue(AppDriver.waitFor(add::isFinishing));
        // The new schedule is found in the store by uid 1003, with CA1501 in extdata and 李明 as its
        // person.
        assertTrue(sServer.store().all("schedules").stream().anyMatch(s -> s.get("uid").getAsLong() == 1003
                && s.get("extdata").getAsString().contains("CA1501") && s.getAsJsonObject("person").get("realname").getAsString().equals("李明")));
        // Handing back the add form's result reloads the schedule list to 4 rows.
        shadowOf(schedules).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue(AppDriver.waitFor(() -> count(rows) == 4));

        Intent trafficIntent = new Intent(AppDriver.context(), PersonActivity.class)
                .putExtra("type", "type_traffic").putExtra("event_id", 201L);
        Activity traffic = AppDriver.start(trafficIntent);
        RecyclerView travellers = list(traffic);
        // the header, the seed's flight and train, and the flight added above
        assertTrue(AppDriver.waitFor(() -> count(travellers) == 4));
        assertTrue(rows(travellers), rows(travellers).contains("航班: MU5101, 北京至上海")
                && rows(travellers).contains("车次: G7352, 杭州东至上海虹桥"));
        View zhao = rowWith(travellers, "赵静");
        Activity hers = tapAndOpen(traffic, zhao.findViewById(R.id.root_container));
        RecyclerView herRows = hers.findViewById(R.id.rv_schedule);
        assertTrue(AppDriver.waitFor(() -> count(herRows) == 3));
        // 赵静's own schedule screen lists the train G7352 and not 李明's flight MU5101.
        assertTrue(rows(herRows).contains("G7352") && !rows(herRows).contains("MU5101"));
    }

    /**
     * Opens the speaker list through the dashboard and event detail, and waits until 李明 and the
     * booking count show, so callers can read rows at once.
     */
    private static Activity openSpeakers() {
        Activity dashboard = openDashboard();
        Activity eventDetail = tapAndOpen(dashboard, dashboard.findViewById(R.id.tv_check_more));
        Activity speakers = tapAndOpen(eventDetail, eventDetail.findViewById(R.id.tv_important_guest));
        assertTrue(speakers instanceof AttendeeActivity);
        ListView list = speakers.findViewById(R.id.mSwipeListView);
        assertTrue(AppDriver.waitFor(() -> rows(list).contains("李明") && rows(list).contains("1条预约")));
        return speakers;
    }

    /**
     * Builds on openSpeakers and opens 李明's detail by finding the row by name, not by position,
     * then checks the name has loaded.
     */
    private static Activity openSpeakerDetail() {
        Activity speakers = openSpeakers();
        ListView list = speakers.findViewById(R.id.mSwipeListView);
        list.performItemClick(rowWith(list, "李明"), 0, 0);
        Activity detail = AppDriver.start(shadowOf(speakers).getNextStartedActivity());
        assertEquals("李明", text(detail, R.id.tv_attendee_name));
        return detail;
    }

    /**
     * Reads an attendee from the stub store by id; it is called after each save to check the
     * stored fields.
     */
    private static JsonObject guest(long id) {
        return sServer.store().find("attendees", id);
    }
}
