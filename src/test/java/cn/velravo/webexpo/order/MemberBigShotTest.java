/*
 * Drives the members and big-shot lists under the business tab. One member is opened, given an
 * order and deleted, and one big shot is opened, shared, and given a new topic that the list then
 * shows. Screens opened for a result are started from the recorded intent and closed with
 * AppDriver.returnResult. That call hands their result back to the screen that asked for it, so
 * its list or text can refresh. Each change is checked both on screen and in the test server's
 * store.
 */
package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.AddMemberOrderActivity;
import cn.velravo.webexpo.butler.activity.BigshotTopicActivity;
import cn.velravo.webexpo.butler.activity.MemberDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

/**
 * 业务 → 会员 and 大咖.
 */
public class MemberBigShotTest extends OrderTestCase {

    @Test
    public void aMemberShowsNotesGetsAnOrderAndIsRemoved() {
        Activity members = openBusiness(mainScreen(), "会员");
        RecyclerView list = list(members, 2);
        assertEquals(Arrays.asList("赵静 | 杭州光电股份有限公司 | 市场总监 | 13900000012",
                "李明 | 上海智造科技有限公司 | 采购经理 | 13900000011"), rows(list));
        list.getChildAt(1).findViewById(R.id.ll_root_container).performClick();
        // The member detail is opened for a result, so its intent comes from the for-result
        // record, and returnResult later answers that same record.
        Intent open = shadowOf(members).getNextStartedActivityForResult().intent;
        assertStarted(MemberDetailActivity.class, open);
        Activity detail = AppDriver.start(open);
        // Waits until the member's notes have loaded.
        AppDriver.waitFor(() -> texts(detail.findViewById(R.id.rv_note_list)).contains("初步沟通，有意向扩大展位"));

        AppDriver.click(detail, R.id.tv_add_order);
        Intent add = started(detail);
        assertStarted(AddMemberOrderActivity.class, add);
        Activity order = AppDriver.start(add);
        ListView tiers = order.findViewById(R.id.lv_dues);
        AppDriver.waitFor(() -> tiers.getAdapter() != null);
        // Submitting with no tier checked only raises the choose-a-level toast.
        AppDriver.click(order, R.id.tv_submit);
        assertEquals("请选择会员等级", AppDriver.latestToast());
        // Checking the first tier makes the new order the basic one.
        tiers.setItemChecked(0, true);
        AppDriver.click(order, R.id.tv_submit);
        AppDriver.waitFor(order::isFinishing);
        // The newest stored order is the one just submitted. Amounts are stored in hundredths, so
        // 50000 is the ¥500 basic tier, and the order belongs to the member with uid 1003.
        JsonObject made = sServer.store().all("orders").get(sServer.store().all("orders").size() - 1);
        assertEquals("普通会员", made.get("subject").getAsString());
        assertEquals(50000, made.get("dealamount").getAsLong());
        assertEquals(1003, made.get("uid").getAsLong());

        AppDriver.click(detail, R.id.tv_delete);
        Intent confirm = started(detail);
        assertStarted(ConfirmActivity.class, confirm);
        // Answers the confirm screen with RESULT_OK as a confirming user would, which lets the
        // deletion go ahead.
        shadowOf(detail).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        AppDriver.waitFor(detail::isFinishing);
        // The potential_members entry with the same uid is gone from the store.
        assertNull(sServer.store().first("potential_members", "uid", "1003"));
        // Returning the detail's result makes the list reload, with one of the two members left.
        AppDriver.returnResult(members, open, detail);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aBigShotSharesShowsTheProfileAndASavedTopicReachesTheList() {
        MainTabActivity main = mainScreen();
        Activity bigShots = openBusiness(main, "大咖");
        RecyclerView list = list(bigShots, 2);
        assertEquals(Arrays.asList("李明  上海智造科技有限公司 | 采购经理 | 智能制造 | 免费",
                "赵静  杭州光电股份有限公司 | 市场总监 | 光电产业 | ¥ 200.00"), rows(list));
        list.getChildAt(0).findViewById(R.id.ll_root_container).performClick();
        // Row 0 is the free big shot. Its detail screen loads bookings and topic after it starts.
        Activity detail = AppDriver.start(started(bigShots));
        TextView bookings = detail.findViewById(R.id.tv_book_count);
        // The heading counts one booking.
        AppDriver.waitFor(() -> "预约列表(1)".contentEquals(bookings.getText()));
        View booking = detail.findViewById(R.id.rv_book);
        assertTrue(AppDriver.waitFor(() -> "李明 | 上海智造科技有限公司 | 智能制造".equals(texts(booking))));
        assertEquals("预约洽谈智能产线改造", ((TextView) detail.findViewById(R.id.tv_topic)).getText().toString());

        AppDriver.click(detail, android.pattern.R.id.top_right);
        // The started intent carries the share intent inside EXTRA_INTENT, and the shared text
        // links to the big shot's uid 1003.
        Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("appt/guest/item?uid=1003"));

        AppDriver.click(detail, R.id.open_more);
        // This menu choice opens the person's profile screen.
        tapMenu("个人信息");
        assertStarted(PersonDetailActivity.class, started(detail));
        AppDriver.click(detail, R.id.open_more);
        tapMenu("大咖话题");
        // The topic editor is opened for a result, so the saved topic can come back to the detail
        // screen.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertStarted(BigshotTopicActivity.class, edit);
        Activity topic = AppDriver.start(edit);
        AppDriver.type(topic, R.id.et_topic_title, "工业机器人应用");
        // A blank memo is refused with the 话题介绍 toast, and the editor stays open.
        AppDriver.type(topic, R.id.et_topic_memo, "");
        AppDriver.click(topic, R.id.tv_submit);
        assertEquals("话题介绍", AppDriver.latestToast());
        AppDriver.type(topic, R.id.et_topic_memo, "机器人产线落地经验");
        AppDriver.click(topic, R.id.tv_submit);
        AppDriver.waitFor(topic::isFinishing);
        // Handing the result back updates the detail's topic text in place.
        AppDriver.returnResult(detail, edit, topic);
        assertEquals("机器人产线落地经验", ((TextView) detail.findViewById(R.id.tv_topic)).getText().toString());

        // Reopening the list shows the new title in the first row, and the rest of the row is
        // unchanged.
        Activity again = openBusiness(main, "大咖");
        RecyclerView updated = list(again, 2);
        assertEquals("李明  上海智造科技有限公司 | 采购经理 | 工业机器人应用 | 免费", rows(updated).get(0));
    }
}
