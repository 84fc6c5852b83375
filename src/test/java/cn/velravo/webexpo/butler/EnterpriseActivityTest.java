/*
 * Tests for the booth-order screen reached from the 业务 tab's "展位订单" tile, driven through the
 * ExhibitorTestCase helpers and checked against the store of sServer. The first test checks that
 * each of the screen's two tabs lists one exhibitor, that a search with no match shows "没有搜索到数据",
 * and that a matching search brings a row back. The second imports a task's targets from each tab:
 * tapping tv_imp_task starts TaskActivity with a task_type that follows the selected tab, the test
 * answers that request with a task row as JSON, and then it reads the to-dos and counters the
 * import wrote to the store.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * 业务 → 展位订单: the tracked and signed exhibitors, their searches and the import of a task's
 * targets.
 */
public class EnterpriseActivityTest extends ExhibitorTestCase {

    @Test
    public void listsAndSearchesTrackedAndSignedExhibitors() {
        Activity screen = businessTile(mainScreen(), "展位订单");
        assertEquals(EnterpriseActivity.class, screen.getClass());
        waitShows(screen, "杭州光电股份有限公司");
        waitShows(screen, "共1家");

        // "智造" names only the exhibitor on the other tab, so this search on tab 0 has to end with
        // the empty-result message.
        AppDriver.type(screen, R.id.search, "智造");
        waitShows(screen, "没有搜索到数据");
        AppDriver.type(screen, R.id.search, "光电");
        // The empty-result message left by the previous search must go away first, so the order
        // number checked next comes from the new "光电" search and not from an earlier state.
        assertTrue(AppDriver.waitFor(() -> !AppDriver.describe(screen).contains("没有搜索到数据")));
        waitShows(screen, "B20250902001");

        // The search is cleared before switching tabs, so tab 1 lists unfiltered and "共1家" counts
        // its whole list.
        AppDriver.type(screen, R.id.search, "");
        tab(screen, 1);
        waitShows(screen, "上海智造科技有限公司");
        waitShows(screen, "共1家");
        AppDriver.type(screen, R.id.search, "光地");
        waitShows(screen, "没有搜索到数据");
        // On tab 1 a search by booth number "A101" also finds the exhibitor, not only a search by
        // name.
        AppDriver.type(screen, R.id.search, "A101");
        assertTrue(AppDriver.waitFor(() -> !AppDriver.describe(screen).contains("没有搜索到数据")));
        waitShows(screen, "B20250901001");
    }

    @Test
    public void importsTheTargetsOfATaskOnEachTab() {
        Activity screen = businessTile(mainScreen(), "展位订单");
        waitShows(screen, "共1家");

        // Tab 0 is still selected here, so the task picker must be asked for task_type 1.
        AppDriver.click(screen, R.id.tv_imp_task);
        Intent pick = started(screen);
        assertEquals(TaskActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("task_type", 0));
        // Answers the picker the way TaskActivity would, with task 4 as JSON under "result".
        answer(screen, pick, "result", row("tasks", 4).toString());
        assertTrue(AppDriver.waitFor(() -> "导入完成".equals(AppDriver.latestToast())));
        JsonObject todo = last("todos");
        assertEquals(4, todo.get("tid").getAsLong());
        assertEquals(502, todo.get("target").getAsLong());
        JsonObject targeter = todo.getAsJsonObject("targeter");
        assertEquals("上海智造科技有限公司", targeter.get("company").getAsString());
        assertEquals("李明", targeter.get("realname").getAsString());
        assertEquals("A101", targeter.getAsJsonObject("company_zh").get("boothid").getAsString());
        // The store counts task 4's to-dos in "numtodo", which is 2 after this import.
        assertEquals(2, row("tasks", 4).get("numtodo").getAsInt());
        // Opening the task's to-do list checks that the new to-do is shown under the targeter's
        // name.
        Intent todos = new Intent(AppDriver.context(), TodoActivity.class);
        todos.putExtra("task", row("tasks", 4).toString());
        waitShows(AppDriver.start(todos), "李明");

        tab(screen, 1);
        AppDriver.click(screen, R.id.tv_imp_task);
        pick = started(screen);
        // On tab 1 the same button asks for task_type 2.
        assertEquals(2, pick.getIntExtra("task_type", 0));
        answer(screen, pick, "result", row("tasks", 5).toString());
        // The import on this tab gives no toast to wait for, so the test waits on the store: task
        // 5 reaches one to-do, and the targeter's "company" in the newest to-do is not a JSON
        // object.
        assertTrue(AppDriver.waitFor(() -> row("tasks", 5).get("numtodo").getAsInt() == 1
                && !last("todos").getAsJsonObject("targeter").get("company").isJsonObject()));
        assertEquals(502, last("todos").get("target").getAsLong());
    }

    /**
     * Selects the tab, then lets AppDriver.idle run so the screen reacts to the selection before
     * the next step reads it.
     */
    private static void tab(Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tl_top_bar_center)).getTabAt(position).select();
        AppDriver.idle();
    }
}
