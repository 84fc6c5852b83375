/*
 * Adds and edits tickets of event 201, starting from its event detail. Adding checks two
 * validation toasts in order, a missing currency before a malformed price. It then reads the saved
 * ticket back from the stub store, where the price is scaled by 100, and hands the result to the
 * detail so its list reloads. Editing opens the second listed ticket and changes only the price.
 * It then checks that type, status, visibility and coupon come through the save unchanged.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.openEventDetail;
import static cn.velravo.webexpo.fragment.ProjectDriver.opens;
import static cn.velravo.webexpo.fragment.ProjectDriver.opensFromRow;
import static cn.velravo.webexpo.fragment.ProjectDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.CreateTicketActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Adding and editing the tickets of the current project from its event detail.
 */
public class TicketTest extends AppTestCase {

    @Test
    public void addedTicketIsSavedWithItsCurrencyAndListed() {
        Activity detail = openEventDetail();
        Intent add = opens(detail, R.id.tv_add_ticket, CreateTicketActivity.class);
        Activity form = AppDriver.start(add);
        AppDriver.type(form, R.id.et_ticket_name, "早鸟票");
        AppDriver.type(form, R.id.et_ticket_price, "88.5");
        AppDriver.click(form, R.id.top_right);
        // The currency is checked before the price: 88.5 is valid, yet the save is refused for the
        // missing currency.
        assertEquals("请选择币种", AppDriver.latestToast());

        // The currency is typed into its view directly, without going through a picker.
        AppDriver.type(form, R.id.tv_currency, "CNY");
        // A lone dot is accepted as text but is not a number, so the price check fails.
        AppDriver.type(form, R.id.et_ticket_price, ".");
        AppDriver.click(form, R.id.top_right);
        assertEquals("请输入正确的票价", AppDriver.latestToast());
        AppDriver.type(form, R.id.et_ticket_price, "88.5");
        AppDriver.click(form, R.id.top_right);
        AppDriver.waitFor(form::isFinishing);
        assertEquals("添加票据成功", AppDriver.latestToast());
        JsonObject ticket = sServer.store().first("tickets", "name", "早鸟票");
        assertEquals(201, ticket.get("eventid").getAsLong());
        assertEquals("CNY", ticket.get("currency").getAsString());
        // A price of 88.5 is stored as 8850, the typed value times 100.
        assertEquals(8850, ticket.get("price").getAsLong());
        assertEquals(1, ticket.get("visible").getAsInt());
        assertTrue(ticket.get("effectdate").getAsLong() > 0);

        // Returning RESULT_OK to the detail makes it reload: two seed tickets plus the new one
        // give 3 rows, with the new ticket last.
        shadowOf(detail).receiveResult(add, Activity.RESULT_OK, null);
        ListView tickets = detail.findViewById(R.id.lv_ticket_event);
        AppDriver.waitFor(() -> tickets.getCount() == 3);
        assertEquals("早鸟票", text(tickets.getChildAt(2), R.id.tv_ticket_name));
    }

    @Test
    public void editedTicketKeepsItsTypeAndStatus() {
        Activity detail = openEventDetail();
        ListView tickets = detail.findViewById(R.id.lv_ticket_event);
        // Row 1 is ticket 402 in the store, the id the checks below read.
        Intent edit = opensFromRow(detail, tickets.getChildAt(1), R.id.ll_ticket_detail_container, CreateTicketActivity.class);
        Activity form = AppDriver.start(edit);
        assertEquals("VIP", text(form, R.id.tv_type));
        assertEquals("上线", text(form, R.id.tv_ticket_status));
        assertEquals("CNY", text(form, R.id.tv_currency));
        AppDriver.type(form, R.id.et_ticket_price, "150");
        AppDriver.click(form, R.id.top_right);
        AppDriver.waitFor(form::isFinishing);

        assertEquals("编辑票据成功", AppDriver.latestToast());
        JsonObject ticket = sServer.store().find("tickets", 402);
        // A price of 150 becomes 15000, again the typed value times 100.
        assertEquals(15000, ticket.get("price").getAsLong());
        // Type 20 is the stored value behind the VIP the form showed, and status 1 is the value
        // behind 上线.
        assertEquals(20, ticket.get("type").getAsInt());
        assertEquals(1, ticket.get("status").getAsInt());
        assertEquals(1, ticket.get("visible").getAsInt());
        assertEquals("VIP2025", ticket.get("coupon").getAsString());
    }
}
