/*
 * Exercises the discount-code screen opened from the first project's dashboard: searching, a
 * code's usage statistics, and editing a code. The first test checks that an empty search only
 * shows a toast. It also checks that a matching code opens the usage screen, whose order list must
 * match the store's orders that carry that code's id. The second test walks from the list to
 * usage, then to the modify form and the ticket-type picker. No real activity stack runs, so each
 * result is handed back with Robolectric's receiveResult. The test then checks the stored code and
 * the refreshed usage title.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.openDashboard;
import static cn.velravo.webexpo.fragment.ProjectDriver.opens;
import static cn.velravo.webexpo.fragment.ProjectDriver.opensFromRow;
import static cn.velravo.webexpo.fragment.ProjectDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ModifyDiscountCodeActivity;
import cn.velravo.webexpo.activity.PromosStatisticsActivity;
import cn.velravo.webexpo.activity.SetTicketActivity;
import cn.velravo.webexpo.butler.activity.PromosUseStatisticsActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Discount codes (dashboard → 优惠码): the list, a code looked up, its usage and its changes.
 */
public class PromosTest extends AppTestCase {

    @Test
    public void listedCodesAndALookedUpCodeOpenTheirUsage() {
        Activity promos = openPromos();
        EditText search = promos.findViewById(R.id.search);
        // The search fires on an empty field, so it is refused with a toast and no activity
        // starts.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        assertEquals("请输入搜索内容", AppDriver.latestToast());

        search.setText("VIP2025");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A looked-up code does not filter the list; it opens PromosUseStatisticsActivity
        // directly.
        Intent usage = AppDriver.waitForStartedActivity();
        assertStarted(PromosUseStatisticsActivity.class, usage);
        Activity stats = AppDriver.start(usage);
        assertEquals("VIP八折", text(stats, R.id.tv_name));
        assertEquals("已使用3次，最多可用10次", text(stats, R.id.tv_promos_times));
        RecyclerView orders = stats.findViewById(R.id.rv_promos_list);
        AppDriver.waitFor(() -> orders.getAdapter().getItemCount() > 0);
        // The expected size comes from the store: only orders that have a promosid equal to 601
        // are counted, and 601 is the id the second test reads back for VIP2025.
        assertEquals(sServer.store().all("orders").stream().filter(o -> o.has("promosid")
                && o.get("promosid").getAsLong() == 601).count(), orders.getAdapter().getItemCount());
    }

    @Test
    public void codeIsModifiedForAnotherTicketTypeAndDiscount() {
        Activity promos = openPromos();
        RecyclerView codes = ((com.srx.widget.PullToLoadView) promos.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // Exactly two codes are expected, FREE100 first and VIP2025 second, so the second row is
        // the code edited below.
        AppDriver.waitFor(() -> codes.getChildCount() == 2);
        assertEquals("FREE100", text(codes.getChildAt(0), R.id.tv_promos));
        Activity stats = AppDriver.start(opensFromRow(promos, codes.getChildAt(1), R.id.ll_root_container, PromosUseStatisticsActivity.class));
        assertEquals("VIP2025", text(stats, R.id.tv_promos));
        Intent modify = opens(stats, R.id.top_right, ModifyDiscountCodeActivity.class);
        Activity form = AppDriver.start(modify);
        assertEquals("VIP票", text(form, R.id.tv_ticket_name));

        Intent pick = opens(form, R.id.tv_ticket_type, SetTicketActivity.class);
        Activity types = AppDriver.start(pick);
        RecyclerView tickets = types.findViewById(R.id.rv_ticket);
        AppDriver.waitFor(() -> tickets.getChildCount() > 1);
        tickets.getChildAt(0).findViewById(R.id.root_container).performClick();
        // The picker's result is delivered by hand; tapping its first row selects 普通观众票, stored as
        // ticket 401 in ticketids.
        shadowOf(form).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("普通观众票", text(form, R.id.tv_ticket_name));
        // A discount of 120 is outside 0 to 100, so it is rejected with a toast and the form stays
        // open.
        AppDriver.type(form, R.id.et_discount, "120");
        AppDriver.click(form, R.id.tv_generate_discount_code);
        assertEquals("请输入0到100之间的折扣", AppDriver.latestToast());

        AppDriver.type(form, R.id.et_discount, "90");
        AppDriver.click(form, R.id.tv_generate_discount_code);
        AppDriver.waitFor(form::isFinishing);
        // Once the form finishes, code 601 in the store must hold the new discount, ticket list
        // and memo.
        JsonObject code = sServer.store().find("promos", 601);
        assertEquals(90, code.get("discount").getAsInt());
        assertEquals("[401]", code.get("ticketids").toString());
        // The memo joins the ticket name, the discount 90 shown as 9折, and a use count of 7.
        assertEquals("【普通观众票】 9折, 7次有效", code.get("memo").getAsString());
        // Passing the form's result back to the usage screen is what makes it show the new memo as
        // its title.
        shadowOf(stats).receiveResult(modify, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("【普通观众票】 9折, 7次有效", text(stats, R.id.tv_title));
    }

    private static Activity openPromos() {
        Activity promos = AppDriver.start(opens(openDashboard(0), R.id.tv_discount_code, PromosStatisticsActivity.class));
        // Gives the list time to finish its first load before the tests read it.
        AppDriver.settle(300);
        return promos;
    }
}
