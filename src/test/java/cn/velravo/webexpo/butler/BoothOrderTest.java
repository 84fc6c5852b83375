/*
 * Creates and edits booth and service orders through the exhibitor detail screen and the order
 * lists. Pickers are answered in two ways: by injecting a server row as the JSON result, or by
 * running the picker screen and passing its result back. Each saved bthorders row is then checked.
 * Amounts typed in the form are stored in hundredths, so a deduction of 800 is saved as 80000. All
 * tests share one server store, so a test that changes a row puts the original back.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AddServiceActivity;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.AddBoothOrderActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Booth and service orders made and edited from an exhibitor's detail, with their booths,
 * services, salesperson and contact.
 */
public class BoothOrderTest extends ExhibitorTestCase {

    @Test
    public void createsABoothOrderWithThePickedContact() {
        Activity order = newOrder(R.id.tv_add_exhibition_order);
        assertEquals(AddBoothOrderActivity.class, order.getClass());
        // The exhibitor's contact arrives asynchronously, so the order screen starts with 赵静
        // filled in once loading ends.
        waitShows(order, "赵静");
        AppDriver.click(order, R.id.ll_exhibitor_contact_container);
        Intent pick = started(order);
        // The contact picker is started with the exhibitor's short name as its search word.
        assertEquals("杭州光电", pick.getStringExtra("word"));
        // Persons row 1103 is returned as the picker's "result" JSON, and the contact becomes 陈晨.
        answer(order, pick, "result", row("persons", 1103).toString());
        waitShows(order, "陈晨");

        AppDriver.click(order, R.id.tv_submit_order);
        // Submitting before an order number is typed shows a toast and saves nothing.
        assertEquals("请输入订单号", AppDriver.latestToast());
        fillOrder(order, "B20250910001");
        AppDriver.click(order, R.id.tv_add_exhibition_position);
        Intent add = started(order);
        Activity booth = AppDriver.start(add);
        ListView booths = (ListView) booth.findViewById(R.id.lv_booth);
        // The booth list loads from the server, so the test waits for both rows before picking the
        // second one, at index 1.
        assertTrue(AppDriver.waitFor(() -> booths.getCount() == 2));
        booths.performItemClick(booths.getChildAt(1), 1, 1);
        AppDriver.type(booth, R.id.et_deduction, "800");
        AppDriver.click(booth, R.id.tv_submit);
        // The booth screen's result is passed back to the order screen by hand.
        shadowOf(order).receiveResult(add, Activity.RESULT_OK, shadowOf(booth).getResultIntent());
        waitShows(order, "展位号：B202");

        AppDriver.click(order, R.id.tv_submit_order);
        Intent confirm = AppDriver.waitForStartedActivity();
        assertTrue(confirm.getStringExtra("content").contains("跟踪展商"));
        // Submitting saves the order and then asks whether to track the exhibitor, so the row is
        // read after the confirm screen appears.
        JsonObject saved = last("bthorders");
        assertEquals("陈晨", saved.get("realname").getAsString());
        assertEquals(503, saved.get("companyid").getAsLong());
        assertEquals(1001, saved.get("salesuid").getAsLong());
        // The saved amount is the booth total of 80000×36 less the typed deduction of 800, which
        // is stored as 80000.
        assertEquals(80000 * 36 - 80000, saved.get("dealamount").getAsLong());
        assertEquals("光地", saved.getAsJsonArray("catalog").get(0).getAsJsonObject().get("name").getAsString());
        // The order's companyid 503 is the exhibitor's, and the user's own profile keeps company
        // 501.
        assertEquals(501, MainTabActivity.sProfile.companyid);

        shadowOf(order).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        Intent tracked = started(order);
        assertEquals(EnterpriseActivity.class.getName(), tracked.getComponent().getClassName());
        // Confirming tracking opens EnterpriseActivity on tab 0.
        assertEquals(0, tracked.getIntExtra("tab", -1));
    }

    @Test
    public void editsASignedBoothOrder() {
        Activity info = openSignedOrder();
        waitShows(info, "￥10800");
        AppDriver.click(info, R.id.iv_edit_order);
        Activity edit = AppDriver.start(started(info));
        waitShows(edit, "王经理");
        waitShows(edit, "展位号：A101");
        AppDriver.click(edit, R.id.ll_order_type_container);
        pickWheel("普通订单");
        AppDriver.type(edit, R.id.et_deduction, "1000");
        AppDriver.click(edit, R.id.tv_submit_order);
        // ￥10800 is stored as 1080000, and a deduction of 1000 takes off 100000, leaving 980000.
        assertTrue(AppDriver.waitFor(() -> row("bthorders", 1).get("dealamount").getAsLong() == 1080000 - 100000));
        JsonObject saved = row("bthorders", 1);
        assertEquals(901, saved.getAsJsonArray("catalog").get(0).getAsJsonObject().get("goodid").getAsLong());
        assertEquals(1001, saved.get("salesuid").getAsLong());
    }

    @Test
    public void reeditingADiscountedBoothOrderKeepsItsDiscount() {
        JsonObject before = row("bthorders", 1);
        JsonObject discounted = new JsonObject();
        discounted.addProperty("discount", 80);
        discounted.addProperty("deduction", 0);
        // Turns the signed order into one with discount 80 and no deduction, and the original row
        // is restored at the end.
        sServer.store().update("bthorders", 1, discounted);
        Activity info = openSignedOrder();
        AppDriver.click(info, R.id.iv_edit_order);
        Activity edit = AppDriver.start(started(info));
        waitShows(edit, "展位号：A101");
        // The form shows the reduction, 100 minus 80, which is 20, and not the stored 80.
        assertEquals("20", ((TextView) edit.findViewById(R.id.et_order_discount)).getText().toString());
        AppDriver.click(edit, R.id.tv_submit_order);
        // Resubmitting without changes keeps the discount: 1080000 × 80 / 100 = 864000.
        assertTrue(AppDriver.waitFor(() -> row("bthorders", 1).get("dealamount").getAsLong() == 1080000 * 80 / 100));
        assertEquals(80, row("bthorders", 1).get("discount").getAsInt());
        sServer.store().update("bthorders", 1, before);
    }

    @Test
    public void createsAServiceOrderWithAService() {
        Activity order = newOrder(R.id.tv_add_service_order);
        waitShows(order, "赵静");
        AppDriver.click(order, R.id.tv_add_service);
        Intent add = started(order);
        Activity service = AppDriver.start(add);
        assertEquals(AddServiceActivity.class, service.getClass());
        // Service types load asynchronously, so the test keeps tapping the type field until the
        // toast is no longer the no-types message.
        AppDriver.waitFor(() -> {
            AppDriver.click(service, R.id.ll_service_type);
            return !"暂无服务类型可供选择".equals(AppDriver.latestToast());
        });
        pickWheel("电源接驳 800(CNY)");
        AppDriver.click(service, R.id.top_right);
        assertTrue(AppDriver.waitFor(service::isFinishing));
        shadowOf(order).receiveResult(add, Activity.RESULT_OK, shadowOf(service).getResultIntent());

        fillOrder(order, "S20250910001");
        AppDriver.click(order, R.id.tv_submit_order);
        assertTrue(AppDriver.waitFor(() -> last("bthorders").has("dealamount") && "S20250910001".equals(last("bthorders").get("sn").getAsString())));
        JsonObject saved = last("bthorders");
        assertEquals(1, saved.get("service").getAsInt());
        assertEquals("电源接驳", saved.getAsJsonArray("catalog").get(0).getAsJsonObject().get("name").getAsString());
        // The 800 CNY service is stored as 80000, with no deduction.
        assertEquals(80000, saved.get("dealamount").getAsLong());
        assertEquals("赵静", saved.get("realname").getAsString());
    }

    @Test
    public void editsAServiceOrder() {
        Activity orders = businessTile(mainScreen(), "服务");
        waitShows(orders, "上海智造科技有限公司");
        tapNear(orders, "上海智造科技有限公司", R.id.ll_root_container);
        Activity info = AppDriver.start(started(orders));
        waitShows(info, "项目：FW01");
        AppDriver.click(info, R.id.iv_edit_order);
        Activity edit = AppDriver.start(started(info));
        waitShows(edit, "展位搭建");
        waitShows(edit, "王经理");
        AppDriver.click(edit, R.id.ll_order_type_container);
        pickWheel("普通订单");
        AppDriver.type(edit, R.id.et_deduction, "100");
        AppDriver.click(edit, R.id.tv_submit_order);
        assertEquals("请输入订单号", AppDriver.latestToast());
        AppDriver.type(edit, R.id.et_order_no, "S20250903001");
        AppDriver.click(edit, R.id.tv_submit_order);
        // 5000 is stored as 500000, and the deduction of 100 takes off 10000.
        assertTrue(AppDriver.waitFor(() -> row("bthorders", 3).get("dealamount").getAsLong() == 500000 - 10000));
        assertEquals(1, row("bthorders", 3).get("service").getAsInt());
        assertEquals(1, row("bthorders", 3).getAsJsonArray("catalog").get(0).getAsJsonObject().get("goodid").getAsLong());
    }

    /** 业务 → 展位订单 → the signed tab → 上海智造科技有限公司's order. */
    private static Activity openSignedOrder() {
        Activity list = businessTile(mainScreen(), "展位订单");
        waitShows(list, "杭州光电股份有限公司");
        ((TabLayout) list.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
        waitShows(list, "上海智造科技有限公司");
        tapNear(list, "上海智造科技有限公司", R.id.root_container);
        return AppDriver.start(started(list));
    }

    /** Opens a target exhibitor's detail as its to-do does and taps the add-order button. */
    private static Activity newOrder(int button) {
        mainScreen();
        Intent intent = new Intent(AppDriver.context(), ExhibitorInfoActivity.class);
        intent.putExtra("exhibitor", row("todos", 5).get("targeter").toString());
        Activity info = AppDriver.start(intent);
        waitShows(info, "杭州光电股份有限公司");
        AppDriver.click(info, button);
        return AppDriver.start(started(info));
    }

    /** The order's number, type and salesperson (王经理). */
    private static void fillOrder(Activity order, String sn) {
        AppDriver.type(order, R.id.et_order_no, sn);
        AppDriver.click(order, R.id.ll_order_type_container);
        pickWheel("展团订单");
        AppDriver.click(order, R.id.tv_add_salers);
        // Persons row 1001 (王经理) is returned as the salesperson picker's result.
        answer(order, started(order), "result", row("persons", 1001).toString());
    }
}
