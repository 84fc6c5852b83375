/*
 * Covers paying for a ticket from the event sign-up screen, checking both what the app shows and
 * what the sServer store records. openSignUp reopens event 201 and walks from the dashboard to the
 * sign-up confirmation. orderVipTicket picks the VIP ticket, submits, waits for a new order row
 * and starts the payment screen. Each test feeds a finished screen's result back with
 * AppDriver.returnResult so the launching screen reacts as it would on a device. lastOrder and
 * lastCatalog read the newest row of a table, so they rely on the flow having just appended it.
 */
package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.activity.PayResultActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;

/**
 * Paying a ticket from the event's sign-up: PayActivity hands the order to Ping++, which never
 * pays; an order paid elsewhere opens its result.
 */
public class PaymentTest extends OrderTestCase {

    @Test
    public void aTicketOrderIsPricedAndPingppLeavesItUnpaid() {
        Activity enlist = openSignUp();
        AppDriver.click(enlist, R.id.tv_submit);
        // Submitting before a ticket is chosen only raises this toast, so the same sign-up screen
        // is reused for the real order below.
        assertEquals("请选择票种", AppDriver.latestToast());
        Activity pay = orderVipTicket(enlist);
        TextView amount = pay.findViewById(R.id.tv_pay_amount);
        // The screen shows yuan with two decimals, while the stored dealamount is in hundredths:
        // 12000 / 100 = 120.00.
        assertEquals("¥ 120.00", amount.getText().toString());
        JsonObject order = lastOrder();
        assertEquals("VIP票", order.get("subject").getAsString());
        assertEquals(12000, order.get("dealamount").getAsLong());

        AppDriver.click(pay, R.id.tv_pay);
        // PayActivity starts the payment screen for a result, so its intent is read from the
        // for-result queue rather than with started().
        Intent payment = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertStarted(PaymentActivity.class, payment);
        Activity channel = AppDriver.start(payment);
        // Starting the payment activity and returning its result to PayActivity plays out the
        // round trip; with no channel available the result is not a success.
        AppDriver.returnResult(pay, payment, channel);
        assertEquals("支付未完成（no payment channel），订单尚未支付", ((TextView) pay.findViewById(R.id.tv_pay_notice)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // A paystatus of 0 in the store confirms that nothing marked the order paid.
        assertEquals(0, sServer.store().find("orders", order.get("id").getAsLong()).get("paystatus").getAsInt());

        pay.finish();
        // The sign-up screen launched PayActivity for a result, so delivering it there lets the
        // sign-up screen react to the unpaid order with a toast while staying open.
        AppDriver.returnResult(enlist, shadowOf(enlist).getNextStartedActivityForResult().intent, pay);
        assertEquals("订单已生成，尚未支付", AppDriver.latestToast());
        assertTrue(!enlist.isFinishing());
    }

    @Test
    public void anOrderPaidElsewhereShowsItsTicket() {
        Activity enlist = openSignUp();
        Activity pay = orderVipTicket(enlist);
        // The payment request is kept before the order is marked paid, so the same intent can
        // start a fresh PayActivity that loads the new status.
        Intent payRequest = shadowOf(enlist).getNextStartedActivityForResult().intent;
        JsonObject paid = new JsonObject();
        // Writing paystatus 100 into the store marks the order paid outside the app.
        paid.addProperty("paystatus", 100);
        sServer.store().update("orders", lastOrder().get("id").getAsLong(), paid);

        pay = AppDriver.start(payRequest);
        TextView button = pay.findViewById(R.id.tv_pay);
        // The button reads 完成 only once the screen has loaded the paid status; clicking it then
        // finishes the screen instead of starting a payment.
        AppDriver.waitFor(() -> "完成".contentEquals(button.getText()));
        AppDriver.click(pay, R.id.tv_pay);
        assertTrue(pay.isFinishing());
        AppDriver.returnResult(enlist, payRequest, pay);
        // Receiving the paid result, the sign-up screen starts PayResultActivity.
        Intent result = started(enlist);
        assertStarted(PayResultActivity.class, result);
        Activity shown = AppDriver.start(result);
        View ticket = shown.findViewById(R.id.ll_ticket_pay_success);
        AppDriver.waitFor(() -> ticket.getVisibility() == View.VISIBLE);
        assertTrue(texts(shown.findViewById(android.R.id.content)).contains("您已成功支付120.0元!"));
        // The admission whose ticketno is the newest catalog id must point back at the newest
        // order.
        assertEquals(lastOrder().get("id").getAsLong(), sServer.store().first("admissions", "ticketno",
                String.valueOf(lastCatalog().get("id").getAsLong())).get("orderid").getAsLong());
    }

    /**
     * Dashboard → 查看更多 → 立即报名.
     */
    private static Activity openSignUp() {
        // the seeded project has closed, and a closed event offers no sign-up
        JsonObject open = new JsonObject();
        // Rewrites event 201's close time so that the seeded event counts as open and offers 立即报名.
        open.addProperty("closetime", 4102444800L);
        sServer.store().update("events", 201, open);
        Activity dashboard = openDashboard(mainScreen());
        dashboard.findViewById(R.id.tv_check_more).performClick();
        Activity detail = AppDriver.start(started(dashboard));
        TextView signUp = detail.findViewById(R.id.tv_signup);
        // waitFor's boolean result is asserted, so a label that never appears fails here instead
        // of clicking the wrong state.
        assertTrue(AppDriver.waitFor(() -> "立即报名".contentEquals(signUp.getText())));
        signUp.performClick();
        Intent intent = started(detail);
        assertStarted(EnlistConfirmActivity.class, intent);
        return AppDriver.start(intent);
    }

    /**
     * Picks the VIP ticket, submits and starts the payment screen it asks for.
     */
    private static Activity orderVipTicket(Activity enlist) {
        RecyclerView tickets = enlist.findViewById(R.id.rv_ticket);
        tapText(tickets, "VIP票");
        AppDriver.settle(300);
        // The order count is taken before submitting so the wait below can detect the one new
        // order the submit creates.
        int orders = sServer.store().all("orders").size();
        AppDriver.click(enlist, R.id.tv_submit);
        AppDriver.waitFor(() -> sServer.store().all("orders").size() > orders);
        // The payment screen starts only after the order call returns, so the test waits for it
        // instead of reading the queue at once.
        Intent intent = AppDriver.waitForStartedActivity();
        assertStarted(PayActivity.class, intent);
        Activity pay = AppDriver.start(intent);
        AppDriver.settle(300);
        return pay;
    }

    /**
     * The newest order, relying on the store keeping rows in insertion order; on an empty table
     * get(-1) throws.
     */
    private static JsonObject lastOrder() {
        return sServer.store().all("orders").get(sServer.store().all("orders").size() - 1);
    }

    private static JsonObject lastCatalog() {
        return sServer.store().all("order_catalogs").get(sServer.store().all("order_catalogs").size() - 1);
    }
}
