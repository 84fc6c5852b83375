/*
 * Tests for ExhibitorInfoActivity, the detail of an exhibitor opened from a booth-order row, from
 * a company row passed in with type 2, or from a service order. Each test opens the screen, waits
 * for its text through waitShows, drives the top-bar menu or a button, answers any screen it
 * starts for a result, and then checks the rows that sServer's store holds. Between them they
 * cover adding and deleting a contact, setting a responsor, removing, adding and publishing a
 * target exhibitor, editing the address, opening the worker and poster screens, and deleting a
 * service order.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * An exhibitor's detail (ExhibitorInfoActivity), opened from a booth order, a company or a
 * service order: its card, order and contacts and its menu.
 */
public class ExhibitorInfoActivityTest extends ExhibitorTestCase {

    @Test
    public void showsATrackedOrderAndAddsAndRemovesAContact() {
        Activity list = businessTile(mainScreen(), "展位订单");
        waitShows(list, "杭州光电股份有限公司");
        // The list only records the intent it starts; AppDriver.start is what actually opens the
        // detail screen.
        tapNear(list, "杭州光电股份有限公司", R.id.root_container);
        Activity info = AppDriver.start(started(list));
        waitShows(info, "展位号：B202");
        waitShows(info, "赵静");
        String shown = AppDriver.describe(info);
        // The whole screen text is the assertion message, so a failure shows what the screen held.
        assertTrue(shown, shown.contains("￥28800") && shown.contains("光地") && shown.contains("36平米")
                && shown.contains("业务员：王经理"));

        // "添加联系人" starts PersonActivity in "type_import_persons" mode; person 1103 is returned as
        // JSON, just as that picker would return it.
        menu(info, "添加联系人");
        Intent pick = started(info);
        assertEquals(PersonActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("type_import_persons", pick.getStringExtra("type"));
        answer(info, pick, "result", row("persons", 1103).toString());
        waitShows(info, "陈晨");
        // The new contact is stored with role "contactor" under companyid 503.
        JsonObject contact = last("exhibitor_contacts");
        assertEquals("contactor", contact.get("role").getAsString());
        assertEquals(503, contact.get("companyid").getAsLong());

        // tapNear climbs from the name to the nearest ancestor that holds iv_delete, so the delete
        // button tapped is the one in 陈晨's row.
        tapNear(info, "陈晨", R.id.iv_delete);
        assertTrue(AppDriver.waitFor(() -> !AppDriver.describe(info).contains("陈晨")));
        // Once the contact is deleted, its id is gone from the store and row returns null.
        assertNull(row("exhibitor_contacts", contact.get("id").getAsLong()));
    }

    @Test
    public void setsTheResponsorOfACompanyWithoutOne() {
        mainScreen();
        Intent intent = new Intent(AppDriver.context(), ExhibitorInfoActivity.class);
        // Type 2 with a company row as JSON opens the detail of a company rather than of an order.
        intent.putExtra("type", 2);
        intent.putExtra("company", row("companies", 503).toString());
        Activity info = AppDriver.start(intent);
        waitShows(info, "展商联系人");
        // The company has no responsor, so the screen offers tv_add_responsor; person 1101 is
        // returned as the pick.
        AppDriver.click(info, R.id.tv_add_responsor);
        Intent pick = started(info);
        answer(info, pick, "result", row("persons", 1101).toString());
        waitShows(info, "负责人");
        waitShows(info, "李明");
        // A responsor is saved as a contact with role "manager", unlike the "contactor" role a
        // plain contact gets.
        assertEquals("manager", last("exhibitor_contacts").get("role").getAsString());
    }

    @Test
    public void removesAndAddsTheTargetPublishesAndOpensTheMenuScreens() {
        Activity list = businessTile(mainScreen(), "展位订单");
        waitShows(list, "杭州光电股份有限公司");
        ((android.support.design.widget.TabLayout) list.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
        waitShows(list, "上海智造科技有限公司");
        tapNear(list, "上海智造科技有限公司", R.id.root_container);
        Activity info = AppDriver.start(started(list));
        waitShows(info, "展位号：A101");

        menu(info, "移除目标展商");
        assertTrue(AppDriver.waitFor(() -> "成功移除目标展商".equals(AppDriver.latestToast())));
        // Removing the target empties "potential_exhibitors", so this exhibitor was that
        // collection's only row.
        assertTrue(sServer.store().all("potential_exhibitors").isEmpty());
        menu(info, "添加到目标展商");
        assertTrue(AppDriver.waitFor(() -> "成功添加到目标展商".equals(AppDriver.latestToast())));
        JsonObject target = last("potential_exhibitors");
        // The target added back is stored with uid 1003 and companyid 502.
        assertEquals(1003, target.get("uid").getAsLong());
        assertEquals(502, target.get("companyid").getAsLong());

        menu(info, "发布展商");
        assertTrue(AppDriver.waitFor(() -> "您已成功发布展商".equals(AppDriver.latestToast())));
        // Publishing writes an "exhibitors" row for company 502 carrying the booth A101.
        assertEquals("A101", sServer.store().first("exhibitors", "companyid", "502").get("boothid").getAsString());

        menu(info, "工作人员");
        Activity workers = AppDriver.start(started(info));
        assertEquals(WorkerActivity.class, workers.getClass());
        waitShows(workers, "李明");
        menu(info, "企业海报");
        // Only the intent started for the poster list is checked; that screen is not opened.
        assertEquals(PosterListActivity.class.getName(), started(info).getComponent().getClassName());

        menu(info, "编辑信息");
        // "编辑信息" is started for a result, so the request intent comes from the for-result record;
        // receiveResult below needs that same intent to route the answer.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(EditExhibitorActivity.TYPE_EDIT_INFO, edit.getIntExtra("type", 0));
        Activity editor = AppDriver.start(edit);
        AppDriver.type(editor, R.id.et_address, "上海市闵行区申长路88号");
        AppDriver.click(editor, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(editor::isFinishing));
        // The editor's own result intent is handed back with RESULT_OK, and the detail then shows
        // the new address.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitShows(info, "上海市闵行区申长路88号");
        assertEquals("上海市闵行区申长路88号", row("companies", 502).get("address").getAsString());
    }

    @Test
    public void deletesAServiceOrder() {
        Activity orders = businessTile(mainScreen(), "服务");
        waitShows(orders, "上海智造科技有限公司");
        // Rows on the service-order list use ll_root_container, whereas rows on the booth-order
        // list use root_container.
        tapNear(orders, "上海智造科技有限公司", R.id.ll_root_container);
        Activity info = AppDriver.start(started(orders));
        waitShows(info, "项目：FW01");
        menu(info, "删除订单");
        assertTrue(AppDriver.waitFor(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertNull(row("bthorders", 3));
        // Only service order 3 is removed; the other rows of "bthorders" remain.
        assertFalse(sServer.store().all("bthorders").isEmpty());
    }
}
