/*
 * Tests the event detail screen reached from the first project's dashboard, and the screens it
 * starts: sign-up, the exhibitor and speaker applications, the introduction, the schedule and
 * sharing. Every test begins with ProjectDriver.openEventDetail, which signs in, opens the
 * dashboard and waits for the tickets to load. The opens helper taps a view and checks the class
 * of the started intent; that intent is started by hand when its screen's content matters. Results
 * are checked both on screen and in the test server's store, where event 201 is the project under
 * test.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.openEventDetail;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ApplyExhibitActivity;
import cn.velravo.webexpo.activity.ApplySpeakerActivity;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.EventDetailIntroductionActivity;
import cn.velravo.webexpo.activity.EventScheduleActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The event detail (dashboard → 查看更多) and the screens it opens.
 */
public class EventDetailTest extends AppTestCase {

    @Test
    public void detailShowsTheEventItsPeopleAndTicketsAndOffersSignUpAndApplications() {
        Activity detail = openEventDetail();
        assertEquals("2025上海国际工业博览会", text(detail, R.id.tv_title));
        assertEquals("工业自动化与智能制造展", text(detail, R.id.tv_summary));
        RecyclerView speakers = detail.findViewById(R.id.rv_attendee);
        // Each list fills asynchronously, so the test waits for its expected row count before
        // reading children by position.
        AppDriver.waitFor(() -> speakers.getChildCount() == 2);
        assertEquals("李明", text(speakers.getChildAt(0), R.id.tv_attendee_name));
        assertEquals("赵静", text(speakers.getChildAt(1), R.id.tv_attendee_name));
        RecyclerView exhibitors = detail.findViewById(R.id.rv_company);
        // The exhibitor list is checked on its adapter's item count and not on child views. The
        // adapter may not be set yet, hence the null check.
        AppDriver.waitFor(() -> exhibitors.getAdapter() != null && exhibitors.getAdapter().getItemCount() == 2);
        assertEquals(2, exhibitors.getAdapter().getItemCount());
        RecyclerView sponsors = detail.findViewById(R.id.rv_org);
        AppDriver.waitFor(() -> sponsors.getChildCount() == 2);
        assertEquals("上海智造科技有限公司", text(sponsors.getChildAt(0), R.id.tv_company));
        assertEquals("杭州光电股份有限公司", text(sponsors.getChildAt(1), R.id.tv_company));
        RecyclerView files = detail.findViewById(R.id.rv_file_list);
        AppDriver.waitFor(() -> files.getChildCount() == 2);
        assertEquals(2, files.getChildCount());
        assertEquals("观展指南.pdf", text(files.getChildAt(0), R.id.file_name));
        assertEquals("展位分布图.jpg", text(files.getChildAt(1), R.id.file_name));
        ListView tickets = detail.findViewById(R.id.lv_ticket_event);
        // The ticket list is already filled because openEventDetail waited for it. Row 0 supplies
        // the first ticket's name and row 1 the second ticket's price.
        assertEquals("普通观众票", text(tickets.getChildAt(0), R.id.tv_ticket_name));
        assertEquals("￥120.0", text(tickets.getChildAt(1), R.id.tv_ticket_price));

        // Sign-up passes the whole event as JSON, so finding its id as a substring is enough. The
        // speaker application passes only the id as a long, and getLongExtra defaults to 0 when
        // the key is missing.
        assertTrue(opens(detail, R.id.tv_signup, EnlistConfirmActivity.class).getStringExtra("event").contains("\"id\":201"));
        opens(detail, R.id.iv_exhibit_apply, ApplyExhibitActivity.class);
        assertEquals(201, opens(detail, R.id.iv_speak_apply, ApplySpeakerActivity.class).getLongExtra("event_id", 0));
    }

    @Test
    public void favouriteTogglesAndShareSendsTheEventLink() {
        Activity detail = openEventDetail();
        ImageView star = detail.findViewById(R.id.iv_favorite);
        AppDriver.click(detail, R.id.iv_favorite);
        // The star's drawable resource is polled to know that the toggle has finished. The
        // favourite row of type 1 then exists, and after the second tap no row is left.
        AppDriver.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.shoucang_zhong);
        assertEquals(1, favourite(201).get("type").getAsInt());
        AppDriver.click(detail, R.id.iv_favorite);
        AppDriver.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.shoucang_normal);
        assertNull(favourite(201));

        AppDriver.click(detail, R.id.share);
        // Share starts a chooser whose real send intent sits inside EXTRA_INTENT. Its text must
        // end with the event link built from event id 201, the user parameter and org id 11.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("event/item?id=201&u=q7f3k1001&orgid=11"));
    }

    @Test
    public void scheduleListsTheSessionsAndIntroductionShowsTheContent() {
        Activity detail = openEventDetail();
        Intent intro = opens(detail, R.id.tv_event_detail, EventDetailIntroductionActivity.class);
        WebView page = AppDriver.start(intro).findViewById(R.id.webview);
        // The introduction is loaded into the WebView as data, so the shadow's last loaded data is
        // searched for the description text.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("展示工业自动化、机器人与智能制造的最新成果。"));

        Intent schedule = opens(detail, R.id.tv_schedule, EventScheduleActivity.class);
        // The schedule screen receives the event id and lists two sessions in order.
        assertEquals(201, schedule.getLongExtra("event_id", 0));
        Activity sessions = AppDriver.start(schedule);
        RecyclerView list = sessions.findViewById(R.id.rv_schedule);
        AppDriver.waitFor(() -> list.getChildCount() == 2);
        assertEquals("开幕式", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("智能制造高峰论坛", text(list.getChildAt(1), R.id.tv_name));

        // A session has no share link of its own: sharing it asks for one.
        Activity session = AppDriver.start(opensFromRow(sessions, list.getChildAt(0), R.id.root_container, EventDetailActivity.class));
        // Opening a session reuses EventDetailActivity. Its title is polled because the session's
        // data loads asynchronously.
        AppDriver.waitFor(() -> text(session, R.id.tv_title).equals("开幕式"));
        AppDriver.click(session, R.id.share);
        assertEquals("请先配置分享链接", AppDriver.latestToast());
    }

    @Test
    public void applyingToExhibitFindsOrCreatesTheCompany() {
        Activity apply = AppDriver.start(opens(openEventDetail(), R.id.iv_exhibit_apply, ApplyExhibitActivity.class));
        // The company field starts prefilled and is replaced, so the application names a different
        // company.
        assertEquals("会展服务有限公司", text(apply, R.id.et_company_name));
        AppDriver.type(apply, R.id.et_company_name, "苏州新材料有限公司");
        // Clearing the phone number makes submit stop with a prompt toast before anything is sent.
        AppDriver.type(apply, R.id.et_contact_phone, "");
        AppDriver.click(apply, R.id.tv_submit);
        assertEquals("请输入联系电话", AppDriver.latestToast());

        AppDriver.type(apply, R.id.et_contact_phone, "13900000099");
        AppDriver.type(apply, R.id.et_memo, "需要两个标准展位");
        AppDriver.click(apply, R.id.tv_submit);
        // The screen finishes only after a successful submit, so waiting for that means the store
        // rows exist. The application must point at the company row by id and at event 201.
        AppDriver.waitFor(apply::isFinishing);
        JsonObject company = sServer.store().first("companies", "fullname", "苏州新材料有限公司");
        JsonObject application = sServer.store().first("exhibitor_applications", "companyname", "苏州新材料有限公司");
        assertEquals(company.get("id"), application.get("companyid"));
        assertEquals(201, application.get("eventid").getAsLong());
        assertEquals("13900000099", application.get("cellphone").getAsString());
        assertEquals("需要两个标准展位", application.get("memo").getAsString());
        assertEquals("感谢您的申请, 我们将尽快联系您!", AppDriver.latestToast());
    }

    private static JsonObject favourite(long objid) {
        // Looks up the favourite by objid as a string and returns null when the event is not a
        // favourite, which the un-star check relies on.
        return sServer.store().first("favorites", "objid", String.valueOf(objid));
    }
}
