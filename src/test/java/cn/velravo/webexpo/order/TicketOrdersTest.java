/*
 * Covers the ticket orders list opened from the dashboard's ticket count, an order's detail with
 * its admissions, and the poster preview reached from an order row. openTicketOrders walks from
 * the main screen through the dashboard into the orders screen. list waits for at least five rows
 * and lays the list out so the rows are attached as children. Rows are matched by their flattened
 * text: rowView returns the row view and order returns the row text containing 订单号： followed by
 * the id and a space, while orderRows keeps only rows carrying an order number. Poster changes go
 * into the sServer store before a screen is opened to load them.
 */
package cn.velravo.webexpo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayOrderDetailActivity;
import cn.velravo.webexpo.activity.SignUpAdmissionActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TicketOrdersTest extends OrderTestCase {

    @Test
    public void ticketOrdersShowTicketsAndAmountsFilterByTicketAndSearch() {
        Activity orders = openTicketOrders(mainScreen());
        RecyclerView list = list(orders, 5);
        // A row flattens to ticket name, pay status and buyer first, so startsWith checks the
        // row's header in that order; the row text doubles as the failure message.
        assertTrue(order(list, 701), order(list, 701).startsWith("票名: 普通观众票 | 已付款 | 李明"));
        // Two VIP tickets at ¥120 list at ¥ 240, and the order amount ¥192 is 80% of that (240 ×
        // 0.8 = 192), matching the VIP八折 discount the row shows.
        assertTrue(order(list, 702), order(list, 702).startsWith("票名: VIP票 | 已付款 | 赵静")
                && order(list, 702).contains("VIP票×2 | 订单金额: ¥192 | ¥ 240"));
        // The discount label fills in after the row first appears, so the test waits for it before
        // checking that it follows the list price.
        AppDriver.waitFor(() -> order(list, 702).contains("VIP2025 VIP八折"));
        assertTrue(order(list, 702), order(list, 702).contains("¥ 240 | VIP2025 VIP八折"));

        orders.findViewById(R.id.tv_ticket_type).performClick();
        // Choosing VIP票 in the ticket type popup filters the list; only order 702 holds that
        // ticket, so a single order row remains.
        tapMenu("VIP票");
        AppDriver.waitFor(() -> orderRows(list).size() == 1);
        assertTrue(orderRows(list).get(0), orderRows(list).get(0).contains("订单号：702"));

        EditText search = orders.findViewById(R.id.search);
        search.setText("陈晨");
        // Sends the keyboard's search action, which submits the typed name as the filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait checks both the count and the id, because the previous filter had also left
        // exactly one row.
        AppDriver.waitFor(() -> orderRows(list).size() == 1 && orderRows(list).get(0).contains("706"));
        assertTrue(orderRows(list).get(0), orderRows(list).get(0).contains("票名: 智能视觉检测系统 | 待付款 | 陈晨"));
    }

    @Test
    public void aPaidGroupOrderRegistersItsOpenTicketAndSharesTheInvite() {
        Activity orders = openTicketOrders(mainScreen());
        RecyclerView list = list(orders, 5);
        // The row's action icon opens a popup whose 订单详细 entry starts the order detail screen.
        rowView(list, 702).findViewById(R.id.iv_action).performClick();
        tapMenu("订单详细");
        Intent intent = started(orders);
        assertStarted(PayOrderDetailActivity.class, intent);
        Activity detail = AppDriver.start(intent);
        RecyclerView tickets = detail.findViewById(R.id.rv_ticket);
        AppDriver.waitFor(() -> texts(tickets).contains("赵静(13900000012)"));
        // Group order 702 holds two admissions: the buyer's is registered, and the second is open,
        // offering an invite share and a sign-up button that the steps below use.
        assertEquals(Arrays.asList("2025上海国际工业博览会 | 已注册 | 赵静(13900000012)",
                "2025上海国际工业博览会 | 未注册 | 转发邀请注册链接，完成注册 | 报名"), rows(tickets));

        tickets.getChildAt(1).findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser whose wrapped intent sits in EXTRA_INTENT, so the text
        // is read from that inner intent.
        Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("wx.invite.example/adms/grpreg?encparam="));

        tickets.getChildAt(1).findViewById(R.id.tv_sign_up).performClick();
        Intent signUp = started(detail);
        assertStarted(SignUpAdmissionActivity.class, signUp);
        Activity form = AppDriver.start(signUp);
        AppDriver.type(form, R.id.et_realname, "孙丽");
        AppDriver.click(form, R.id.tv_submit);
        // A name without a phone number is refused with this toast, and the form stays open until
        // a phone number is typed.
        assertEquals("请输入手机号码", AppDriver.latestToast());
        AppDriver.type(form, R.id.et_cellphone, "13900000021");
        AppDriver.click(form, R.id.tv_submit);
        AppDriver.waitFor(form::isFinishing);
        // The form's result code and intent are handed to the detail screen explicitly, after
        // which the detail reloads and shows the new registrant in the second row.
        shadowOf(detail).receiveResult(signUp, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppDriver.waitFor(() -> texts(tickets).contains("孙丽(13900000021)"));
        assertEquals("2025上海国际工业博览会 | 已注册 | 孙丽(13900000021)", rows(tickets).get(1));
        // The store now ties ticket number 7022 to order 702.
        assertEquals(702, sServer.store().first("admissions", "ticketno", "7022").get("orderid").getAsLong());
    }

    /**
     * 项目 tab: the current project opens its dashboard, whose order count opens the orders.
     */
    @Test
    public void anOrdersPosterPreviewShowsAPhotoWithoutANameAPlainNoticeAndNoBackground() {
        JsonObject photoOnly = new JsonObject();
        photoOnly.addProperty("extdata", "{\"qr\":{\"cx\":\"0.5\",\"cy\":\"0.8\",\"w\":\"100\"},"
                + "\"tips\":{\"text\":\"扫码参观\",\"color\":\"#000000\"},\"photo\":{\"cx\":\"0.3\",\"cy\":\"0.5\",\"w\":\"80\"}}");
        // This extdata gives positions for the QR code and the photo and a tip with text and
        // color, but no name entry, so the preview shows the photo without a name.
        sServer.store().update("posters", 1, photoOnly);
        Activity orders = openTicketOrders(mainScreen());
        Activity preview = orderPoster(orders);
        assertTrue(AppDriver.waitFor(() -> "扫码参观".equals(((TextView) preview.findViewById(R.id.tv_scan_notice)).getText().toString())));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_avatar).getVisibility());

        // Another type's extdata is its notice as plain text.
        JsonObject plain = new JsonObject();
        plain.addProperty("type", 20);
        plain.addProperty("extdata", "扫码报名参观");
        sServer.store().update("posters", 1, plain);
        Activity notice = orderPoster(orders);
        assertTrue(AppDriver.waitFor(() -> "扫码报名参观".equals(((TextView) notice.findViewById(R.id.tv_scan_notice)).getText().toString())));

        // Without a background the poster is laid out on the default picture.
        JsonObject bare = new JsonObject();
        bare.addProperty("bgimgurl", "");
        sServer.store().update("posters", 1, bare);
        // A drawable appearing in iv_qrcode shows that the poster was laid out even without a
        // background.
        ImageView qr = (ImageView) orderPoster(orders).findViewById(R.id.iv_qrcode);
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null));
    }

    /** 票务订单: an order's posters → the first poster's preview. */
    private static Activity orderPoster(Activity orders) {
        // Each call starts fresh screens from order 701's row, so each preview in the test loads
        // the poster as last updated.
        rowView(list(orders, 5), 701).findViewById(R.id.ll_root_container).performClick();
        Activity posters = AppDriver.start(started(orders));
        GridView grid = (GridView) posters.findViewById(R.id.poster_list_gv);
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getCount() == 1));
        // getView builds the first cell from the adapter, and a click on its poster_img starts the
        // preview.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.poster_img).performClick();
        return AppDriver.start(started(posters));
    }

    static Activity openTicketOrders(MainTabActivity main) {
        Activity dashboard = openDashboard(main);
        TextView count = dashboard.findViewById(R.id.tv_ticket_count);
        // Waits until the dashboard has filled in its ticket count before tapping it.
        AppDriver.waitFor(() -> count.getText().length() > 0);
        count.performClick();
        Intent intent = started(dashboard);
        assertStarted(PersonActivity.class, intent);
        return AppDriver.start(intent);
    }

    private static View rowView(RecyclerView list, long id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The trailing space keeps one id from matching a longer one: "订单号：70 " is not found
            // in a row reading "订单号：701 ".
            if (texts(list.getChildAt(i)).contains("订单号：" + id + " ")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static String order(RecyclerView list, long id) {
        for (String row : orderRows(list)) {
            if (row.contains("订单号：" + id + " ")) {
                return row;
            }
        }
        // Returns a message instead of failing, so the callers' startsWith or contains check fails
        // and prints every order row when the id is missing.
        return "no order " + id + " in " + orderRows(list);
    }

    private static List<String> orderRows(RecyclerView list) {
        // Lays the list out again before reading children, since a filter or search may have
        // changed which rows are attached.
        list.layout(0, 0, 720, 4000);
        List<String> orders = new ArrayList<>();
        for (String row : rows(list)) {
            if (row.contains("订单号")) {
                orders.add(row);
            }
        }
        return orders;
    }
}
