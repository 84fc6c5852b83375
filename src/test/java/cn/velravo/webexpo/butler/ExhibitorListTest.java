/*
 * Tests for three screens reached without the 业务 grid: an event's exhibitor list, the responsor
 * picker for a task, and a list of applications to exhibit. Each test signs in through mainScreen,
 * starts its screen from an intent it builds itself, and checks the result through the clipboard,
 * a started intent, a result intent or the store.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.butler.activity.ApplyExhibitionInfoActivity;
import cn.velravo.webexpo.butler.activity.ReserveExhibitorActivity;
import cn.velravo.webexpo.butler.activity.SetResponsorActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * An event's exhibitors with their link, picking a to-do's responsor, and an application to
 * exhibit taken on as a potential exhibitor.
 */
public class ExhibitorListTest extends ExhibitorTestCase {

    @Test
    public void listsTheEventsExhibitorsAndCopiesAndSharesTheirLink() {
        mainScreen();
        Intent intent = new Intent(AppDriver.context(), ExhibitorListActivity.class);
        intent.putExtra("title", "参会企业");
        // The event id is passed as a long, and both the copied link and the shared link must end
        // with it.
        intent.putExtra("event_id", 201L);
        Activity list = AppDriver.start(intent);
        waitShows(list, "上海智造科技有限公司");
        waitShows(list, "杭州光电股份有限公司");

        AppDriver.click(list, R.id.top_right);
        // The top_right button opens a popup, and its "拷贝链接" item puts the link on the system
        // clipboard.
        tapPopup("拷贝链接");
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/exhibitor/listing?eventid=201"));
        AppDriver.click(list, R.id.top_right);
        tapPopup("微信");
        Intent share = started(list);
        // The started intent wraps the share intent in EXTRA_INTENT, and the link is read as that
        // inner intent's EXTRA_TEXT.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("/exhibitor/listing?eventid=201"));
    }

    @Test
    public void picksTheResponsorAmongTheTasksExecutors() {
        mainScreen();
        Intent intent = new Intent(AppDriver.context(), SetResponsorActivity.class);
        // The picker gets task 1 as JSON and lists people from it, with 王经理 among them.
        intent.putExtra("task", row("tasks", 1).toString());
        Activity pick = AppDriver.start(intent);
        waitShows(pick, "王经理");
        tapNear(pick, "王经理", R.id.ll_people_row);
        // Tapping a person finishes the picker at once, so no wait is needed before the result is
        // read.
        assertTrue(pick.isFinishing());
        // The result carries the picked person as a JSON string under "result"; id 1001 is 王经理.
        JsonObject person = JsonParser.parseString(shadowOf(pick).getResultIntent().getStringExtra("result")).getAsJsonObject();
        assertEquals(1001, person.get("id").getAsLong());
    }

    @Test
    public void takesAnApplicationToExhibitOnAsAPotentialExhibitor() {
        mainScreen();
        Activity applications = AppDriver.start(new Intent(AppDriver.context(), ReserveExhibitorActivity.class));
        waitShows(applications, "申请B区展位");
        tapNear(applications, "申请B区展位", R.id.ll_root_container);
        Activity application = AppDriver.start(started(applications));
        assertEquals(ApplyExhibitionInfoActivity.class, application.getClass());
        waitShows(application, "杭州光电股份有限公司");
        AppDriver.click(application, R.id.top_right);
        // Taking the application on sets RESULT_OK on the screen, and the store is read only after
        // that has happened.
        assertTrue(AppDriver.waitFor(() -> shadowOf(application).getResultCode() == Activity.RESULT_OK));
        assertEquals(503, last("potential_exhibitors").get("companyid").getAsLong());
        // The new potential exhibitor links company 503 to uid 1004.
        assertEquals(1004, last("potential_exhibitors").get("uid").getAsLong());
    }
}
