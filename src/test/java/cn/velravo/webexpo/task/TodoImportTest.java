/*
 * Checks each source of the task's batch import: customers, a tag, target customers, registrants,
 * member orders, and another task's targets. Most tests run the same path: startImport opens the
 * source screen through two popups. The test then picks or confirms, and returnResult hands the
 * source screen's result back to the to-do list. Results are read from the list rows and from the
 * server's to-dos and task counts.
 */
package cn.velravo.webexpo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.butler.activity.MemberOrderActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonTagsActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Importing into a task from its to-do list: people, a tag, target customers, registrants,
 * member orders and another task.
 */
public class TodoImportTest extends TaskTestCase {

    /**
     * Tapping a person in PersonActivity picks them; the new to-do for target 1103 is open (status
     * 0) and unassigned (uid 0).
     */
    @Test
    public void aPickedPersonBecomesAnOpenToDo() {
        Activity todos = openTodos("会前准备");
        Intent request = startImport(todos, "从客户导入");
        assertStarted(PersonActivity.class, request);
        Activity people = AppDriver.start(request);
        row(people, "陈晨").findViewById(R.id.root_container).performClick();
        returnResult(todos, request, people);

        // row() waits for 陈晨 to appear and fails when the row never shows.
        row(todos, "陈晨");
        JsonObject todo = todo(3, 1103);
        assertEquals("陈晨", todo.getAsJsonObject("targeter").get("realname").getAsString());
        assertEquals(0, todo.get("uid").getAsInt());
        assertEquals(0, todo.get("status").getAsInt());
        assertEquals(1, sServer.store().find("tasks", 3).get("numtodo").getAsInt());
    }

    /**
     * Picking the VIP tag imports only its customers: 李明 (1101) joins task 2, 陈晨 (1103) does not.
     */
    @Test
    public void aTagImportsItsCustomers() {
        Activity todos = openTodos("展后回访");
        Intent request = startImport(todos, "从标签导入");
        assertStarted(PersonTagsActivity.class, request);
        Activity tags = AppDriver.start(request);
        // The tag list loads asynchronously, so the test waits for the VIP chip before tapping it.
        AppDriver.waitFor(() -> find(tags.findViewById(R.id.rv_tags), "VIP") != null);
        tap(find(tags.findViewById(R.id.rv_tags), "VIP"));
        // The search result label naming VIP shows the tag's customers have loaded, so the import
        // covers them.
        AppDriver.waitFor(() -> ((TextView) tags.findViewById(R.id.tv_search_result)).getText().toString().contains("VIP"));
        confirm(tags, R.id.tv_import_persons);
        returnResult(todos, request, tags);

        row(todos, "李明");
        assertNotNull(todo(2, 1101));
        assertNull("陈晨 has no VIP tag", todo(2, 1103));
    }

    @Test
    public void targetCustomersImportAsTheirPersons() {
        Activity todos = openTodos("会前准备");
        Intent request = startImport(todos, "从目标客户导入");
        Activity targets = AppDriver.start(request);
        // Waits for 李明 to show, so the import runs over a loaded list.
        row(targets, "李明");
        confirm(targets, R.id.tv_import_persons);
        returnResult(todos, request, targets);

        row(todos, "李明");
        assertEquals("李明", todo(3, 1101).getAsJsonObject("targeter").get("realname").getAsString());
    }

    @Test
    public void registrantsOfTheProjectImport() {
        Activity todos = openTodos("展后回访");
        Intent request = startImport(todos, "从注册人员导入");
        Activity registrants = AppDriver.start(request);
        // Both registrants, 1005 and 1003, are expected in task 2 after one confirmed import.
        row(registrants, "陈晨");
        confirm(registrants, R.id.tv_import_persons);
        returnResult(todos, request, registrants);

        row(todos, "陈晨");
        assertEquals("陈晨", todo(2, 1005).getAsJsonObject("targeter").get("realname").getAsString());
        assertNotNull(todo(2, 1003));
    }

    /**
     * Picking 王经理's order fills the exhibitor task 4: the list reaches two rows, 赵静 and 王经理, and
     * numtodo becomes 2.
     */
    @Test
    public void aMemberOrderImportsIntoAnExhibitorTask() {
        Activity todos = openTodos("跟进目标展商");
        Intent request = startImport(todos, "从展商订单导入");
        assertStarted(MemberOrderActivity.class, request);
        Activity orders = AppDriver.start(request);
        row(orders, "王经理").findViewById(R.id.root_container).performClick();
        returnResult(todos, request, orders);

        AppDriver.waitFor(() -> rows(todos).split("\n").length == 2);
        assertTrue(rows(todos), rows(todos).contains("赵静") && rows(todos).contains("王经理"));
        // The imported to-do for target 703 carries the order's company as the targeter's corp.
        assertEquals("会展服务有限公司", todo(4, 703).getAsJsonObject("targeter").get("corp").getAsString());
        assertEquals(2, sServer.store().find("tasks", 4).get("numtodo").getAsInt());
    }

    /**
     * The completed list has its own import icon, which brings in every target of a picked task.
     */
    @Test
    public void anotherTasksTargetsImport() {
        Activity todos = openTodos("展中接待");
        TextView handled = (TextView) todos.findViewById(R.id.tv_handled);
        ((Spanned) handled.getText()).getSpans(0, handled.length(), ClickableSpan.class)[0].onClick(handled);
        Activity done = AppDriver.start(started(todos));
        AppDriver.click(done, R.id.iv_import);
        Intent pick = started(done);
        assertStarted(TaskActivity.class, pick);
        Activity tasks = AppDriver.start(pick);
        row(tasks, "邀约VIP客户").findViewById(R.id.ll_root_container).performClick();
        returnResult(done, pick, tasks);

        // A ConfirmActivity is expected to start and is never answered, yet the test still expects
        // task 6 to reach 3 to-dos.
        assertStarted(ConfirmActivity.class, started(done));
        AppDriver.waitFor(() -> sServer.store().find("tasks", 6).get("numtodo").getAsInt() == 3);
        assertEquals(3, sServer.store().find("tasks", 6).get("numtodo").getAsInt());
        // 赵静's to-do (1102), completed in 邀约VIP客户 by the list tests, arrives open with status 0.
        assertEquals(0, todo(6, 1102).get("status").getAsInt());
    }

    /**
     * Opens the batch menu's import and the source picked; the screen it starts.
     */
    private static Intent startImport(Activity todos, String source) {
        // iv_todo opens a popup; choosing 批量导入 opens a second one, from which choose picks the
        // source, since choose always reads the latest popup.
        AppDriver.click(todos, R.id.iv_todo);
        choose("批量导入");
        choose(source);
        return started(todos);
    }

    /**
     * Taps the import button and agrees to the confirmation it asks for.
     */
    private static void confirm(Activity screen, int importButton) {
        // The confirmation screen is never run; RESULT_OK goes straight back under its intent, and
        // idle lets the import request start.
        AppDriver.click(screen, importButton);
        Intent confirm = started(screen);
        assertStarted(ConfirmActivity.class, confirm);
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        AppDriver.idle();
    }
}
