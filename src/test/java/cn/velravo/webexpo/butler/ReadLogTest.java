/*
 * UI tests of the read log: the readers reached by the staff's shared posters, their binding to
 * customers, and the chain along which a poster was reshared. Tests reach the log from the event
 * dashboard or the customer tab, drive the lists through the shared helpers, and check both the
 * rows on screen and the test server's store. chooseCustomer runs the bind screen's search and
 * returns the result intent the screen finishes with, which the caller hands back to the screen
 * that started it.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.ShareLevelActivity;
import cn.velravo.webexpo.butler.activity.WechatUserBindActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import org.junit.Test;

public class ReadLogTest extends ShareJobsTestCase {

    @Test
    public void readLogPagesSearchesByReaderAndListsAllAgainOnCancel() {
        // Twenty log rows for object 201 are added on top of the seed's, each with its own openid
        // and nickname, so the total runs past one page.
        for (int i = 1; i <= 20; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("objid", 201);
            log.addProperty("type", 0);
            log.addProperty("uid", 1002);
            log.addProperty("wxuser", "{\"openid\":\"wx-reader-" + i + "\",\"nickname\":\"读者" + i + "\",\"ctime\":1756684800}");
            sServer.store().insert("channel_logs", log);
        }
        Activity logs = tap(dashboard(), R.id.tv_log);
        RecyclerView rows = list(logs);
        // A named seed reader must sort first, ahead of the added rows.
        assertEquals("张三", text(row(rows, 0), R.id.name));
        // The count covers all readers: 20 added plus 2 from the seed gives 22, while the first
        // page holds only 20 rows.
        assertEquals("共22人", text(logs.getWindow().getDecorView(), R.id.tv_log_count));
        assertEquals(20, rows.getAdapter().getItemCount());
        // Bringing row 19, the last one loaded, into view makes the list fetch the next page,
        // which adds the remaining 2 rows.
        row(rows, 19);
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 22));

        // Searching by reader name narrows both the list and the count to the one match.
        search(logs, "张三");
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("共1人", text(logs.getWindow().getDecorView(), R.id.tv_log_count));
        AppDriver.click(logs, R.id.cancel_search);
        // Cancelling reloads from the first page, so there are 20 rows again while the count goes
        // back to 22.
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 20));
        assertEquals("共22人", text(logs.getWindow().getDecorView(), R.id.tv_log_count));
    }

    @Test
    public void readerIsBoundToACustomerAndAReshareShowsItsChain() {
        Activity logs = tap(dashboard(), R.id.tv_log);
        RecyclerView rows = list(logs);
        // Tapping the first reader opens the bind screen for a result.
        row(rows, 0).findViewById(R.id.root_container).performClick();
        Intent bind = AppDriver.waitForStartedActivity();
        assertStarted(WechatUserBindActivity.class, bind);
        Intent chosen = chooseCustomer(AppDriver.start(bind), "李明");
        // The bind screen's result goes back to the log screen, which must then bind the reader on
        // the server.
        answer(logs, bind, Activity.RESULT_OK, chosen);
        assertTrue(AppDriver.waitFor(() -> "绑定成功".equals(AppDriver.latestToast())));
        // The store's WeChat user for this reader now carries the chosen customer's name.
        assertEquals("李明", sServer.store().first("wechat_users", "openid", "wx-openid-0002").getAsJsonObject("person").get("realname").getAsString());
        // The row's authorised mark appears once the list has refreshed after the bind.
        assertTrue(AppDriver.waitFor(() -> row(rows, 0).findViewById(R.id.iv_auth_mark).getVisibility() == View.VISIBLE));

        // Row 1 is a reshare at depth 2; tapping its depth opens the chain from the first sharer
        // down to the reader.
        assertEquals("2级", text(row(rows, 1), R.id.tv_depth));
        Activity chain = tap(logs, row(rows, 1).findViewById(R.id.tv_depth));
        assertTrue(chain instanceof ShareLevelActivity);
        RecyclerView levels = (RecyclerView) chain.findViewById(R.id.rv_share_level);
        assertEquals("王经理", text(row(levels, 0), R.id.tv_name));
        assertEquals("张三", text(row(levels, 1), R.id.tv_name));
        assertEquals("李四", text(row(levels, 2), R.id.tv_name));
    }

    @Test
    public void authorisedWechatUserIsBoundFromTheCustomerTab() {
        MainTabActivity main = mainScreen();
        // Idling runs the pending tab switch, so the customer fragment exists before the fragment
        // list is searched.
        main.showTab(MainTabActivity.TAB_CUSTOMER);
        AppDriver.idle();
        View customers = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonFragment) {
                customers = fragment.getView();
            }
        }
        // The first customer's WeChat authorisation entry opens a list of WeChat users, and that
        // list's first row is then bound to another customer.
        Activity users = tap(main, row(((PullToLoadView) customers.findViewById(R.id.mPullToLoadView)).getRecyclerView(), 0)
                .findViewById(R.id.ll_wechat_auth_container));
        RecyclerView rows = list(users);
        assertEquals("王经理", text(row(rows, 0), R.id.name));
        row(rows, 0).findViewById(R.id.root_container).performClick();
        Intent bind = AppDriver.waitForStartedActivity();
        assertStarted(WechatUserBindActivity.class, bind);
        answer(users, bind, Activity.RESULT_OK, chooseCustomer(AppDriver.start(bind), "赵静"));
        assertTrue(AppDriver.waitFor(() -> "绑定成功".equals(AppDriver.latestToast())));
        // The bind is checked through the uid stored on the user's row: 1102 for the chosen
        // customer.
        assertEquals(1102, sServer.store().first("wechat_users", "openid", "wx-openid-0001").get("uid").getAsLong());
        assertTrue(AppDriver.waitFor(() -> row(rows, 0).findViewById(R.id.iv_auth_mark).getVisibility() == View.VISIBLE));
    }

    /** Searches the customers in the bind screen and taps 绑定 on the first match; its answer. */
    private static Intent chooseCustomer(Activity bindScreen, String name) {
        // The screen's own search for the reader's nickname is answered first.
        AppDriver.settle(1500);
        search(bindScreen, name);
        RecyclerView found = (RecyclerView) bindScreen.findViewById(R.id.rv_search_person_bind);
        // Both conditions are needed, because the list can still hold the nickname search's
        // results until the named search answers.
        assertTrue(AppDriver.waitFor(() -> found.getAdapter().getItemCount() > 0 && name.equals(text(row(found, 0), R.id.name))));
        row(found, 0).findViewById(R.id.tv_bind).performClick();
        AppDriver.idle();
        // Tapping the bind button must finish the screen with its result set, and that result is
        // returned for the caller to deliver.
        assertTrue(bindScreen.isFinishing());
        return shadowOf(bindScreen).getResultIntent();
    }
}
