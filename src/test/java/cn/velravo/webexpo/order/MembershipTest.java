/*
 * Reaches the membership screen through openMembership and checks its tiers against the membership
 * the signed-in user holds. Prices are stored in hundredths: a stored 500000 shows as ¥ 5000.00,
 * and an order of 200000 matches the ¥ 2000.00 tier. The purchase records screen is started
 * directly after signing in.
 */
package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CommunityMemberActivity;
import cn.velravo.webexpo.activity.CommunityMemberBuyActivity;
import cn.velravo.webexpo.activity.CommunityMemberBuyRecordActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/**
 * 业务 → 商圈 → 会员权益: the tiers and the membership held, buying one, the purchase records.
 */
public class MembershipTest extends OrderTestCase {

    @Test
    public void theTiersShowTheMembershipHeldAndRenewingMakesAnUnpaidOrder() {
        Activity tiers = openMembership();
        RecyclerView rows = tiers.findViewById(R.id.rv_member);
        // Waits for the held level to load before the tier rows are read.
        AppDriver.waitFor(() -> "高级会员".contentEquals(((TextView) tiers.findViewById(R.id.tv_member_level)).getText()));
        assertEquals("王经理 | 高级会员 | 有效期:2026-09-01", texts(tiers.findViewById(R.id.ll_member_info_container)));
        View basic = rows.getChildAt(0);
        View premium = rows.getChildAt(1);
        assertTrue(texts(basic), texts(basic).startsWith("普通会员 | ¥ 500.00"));
        // The basic tier's buy button is disabled, while the held premium tier offers renewal.
        assertFalse(basic.findViewById(R.id.tv_buy_member).isEnabled());
        assertTrue(texts(premium), texts(premium).startsWith("高级会员 | ¥ 2000.00") && texts(premium).endsWith("已加入 | 续费"));

        premium.findViewById(R.id.tv_buy_member).performClick();
        // Renewal opens the buy screen for a result, with the user's phone already filled in.
        Intent request = shadowOf(tiers).getNextStartedActivityForResult().intent;
        assertStarted(CommunityMemberBuyActivity.class, request);
        Activity buy = AppDriver.start(request);
        assertEquals("13800000001", ((TextView) buy.findViewById(R.id.et_cellphone)).getText().toString());
        // With the phone cleared, submitting leaves the buy screen open.
        AppDriver.type(buy, R.id.et_cellphone, "");
        AppDriver.click(buy, R.id.tv_submit);
        assertFalse(buy.isFinishing());
        AppDriver.type(buy, R.id.et_cellphone, "13800000001");
        AppDriver.click(buy, R.id.tv_submit);
        AppDriver.waitFor(buy::isFinishing);
        // Hands the buy screen's result back to the tiers screen.
        AppDriver.returnResult(tiers, request, buy);

        // The newest stored order is the renewal: type 2, uid 1001, 200000 for the ¥ 2000.00 tier,
        // and paystatus 0 because it is still unpaid.
        JsonObject order = sServer.store().all("orders").get(sServer.store().all("orders").size() - 1);
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(1001, order.get("uid").getAsLong());
        assertEquals(200000, order.get("dealamount").getAsLong());
        assertEquals(0, order.get("paystatus").getAsInt());
    }

    @Test
    public void aThirdTierIsListedWithTheOthers() {
        JsonObject tier = new JsonObject();
        tier.addProperty("name", "至尊会员");
        tier.addProperty("level", 3);
        tier.addProperty("price", 500000);
        // The third tier is stored before the screen opens, and its price of 500000 must show as ¥
        // 5000.00.
        sServer.store().insert("dues", tier);
        Activity tiers = openMembership();
        RecyclerView rows = tiers.findViewById(R.id.rv_member);
        AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // An exact 720 by 4000 layout gives room for all three rows to be bound as children, so
        // getChildCount matches the item count.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        assertEquals(3, rows.getChildCount());
        assertTrue(texts(rows.getChildAt(2)), texts(rows.getChildAt(2)).startsWith("至尊会员 | ¥ 5000.00"));
        assertFalse(tiers.isFinishing());
    }

    @Test
    public void thePurchaseRecordsListTheSignedInUsersMembershipOrders() {
        mainScreen();
        // As CommunityMemberActivity's 交易明细 opens them.
        Activity records = AppDriver.start(new Intent(AppDriver.context(), CommunityMemberBuyRecordActivity.class));
        // Staff's paid membership; 李明's order, made by staff, is not among them.
        List<String> rows = rows(list(records, 1));
        assertEquals("VIP会员(2000.00) | 已支付 | 2025-09-01 | ￥2000.00", rows.get(0));
        for (String row : rows) {
            // No row may show the 500.00 amount of the other member's order.
            assertFalse(row, row.contains("500.00"));
        }
    }

    private static Activity openMembership() {
        MainTabActivity main = mainScreen();
        // Switches to the business tab and runs pending work so its views exist before the click.
        main.showTab(MainTabActivity.TAB_BUSINESS);
        AppDriver.idle();
        main.findViewById(R.id.tv_business_circles).performClick();
        Activity circle = AppDriver.start(started(main));
        // tapText finds the 会员权益 row in the circle's list and taps it.
        tapText(circle.findViewById(R.id.rv_list), "会员权益");
        Intent intent = started(circle);
        assertStarted(CommunityMemberActivity.class, intent);
        return AppDriver.start(intent);
    }
}
