/*
 * Covers SetTaskActivity when it creates a task from the task tab's add button and when it edits
 * one opened from its to-do list. Each test starts SetTaskActivity for a result, saves with the
 * title bar's top_right button, hands the result back with returnResult so the caller refreshes,
 * and then checks the stored task row. Executors are picked in PersonActivity, whose result adds
 * the chosen person beside the executor already listed.
 */
package cn.velravo.webexpo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.SetTaskActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Creating a task from the 任务 tab and editing one from its to-do list (SetTaskActivity).
 */
public class SetTaskTest extends TaskTestCase {

    @Test
    public void aNewTaskWithTwoExecutorsJoinsTheList() {
        Activity main = openTaskTab();
        AppDriver.click(main, R.id.fab_add_task);
        Intent request = started(main);
        assertStarted(SetTaskActivity.class, request);
        Activity set = AppDriver.start(request);
        // Saving with an empty title is refused with a toast, and the form stays open.
        AppDriver.click(set, android.pattern.R.id.top_right);
        assertEquals("请输入任务名称", AppDriver.latestToast());

        AppDriver.type(set, R.id.et_people_task_title, "展前邀约");
        // A newline separates the result options, which are stored as separate strings, as the
        // results check below shows.
        AppDriver.type(set, R.id.et_people_task_results, "已联系\n无意向");
        AppDriver.click(set, R.id.tv_people_task_add_executor);
        Intent pick = started(set);
        assertStarted(PersonActivity.class, pick);
        Activity people = AppDriver.start(pick);
        row(people, "李明").findViewById(R.id.root_container).performClick();
        // Delivers the picker's chosen person back to the form; AppDriver.describe prints the form
        // if either executor is missing.
        returnResult(set, pick, people);
        assertTrue(AppDriver.describe(set), find(set.findViewById(R.id.ll_people_task_executors), "李明") != null
                && find(set.findViewById(R.id.ll_people_task_executors), "王经理") != null);

        AppDriver.click(set, android.pattern.R.id.top_right);
        returnResult(main, request, set);
        // The return value is unused; the call only has to find the new task's row in the
        // refreshed list.
        row(main, "展前邀约");
        JsonObject task = sServer.store().first("tasks", "title", "展前邀约");
        // uids holds both executors' ids in the order shown.
        assertEquals("[1001,1101]", task.get("uids").toString());
        assertEquals("[\"已联系\",\"无意向\"]", task.get("results").toString());
    }

    @Test
    public void editingATaskFromItsToDosSavesIt() {
        Activity todos = openTodos("展后回访");
        AppDriver.click(todos, android.pattern.R.id.top_right);
        Intent request = started(todos);
        assertStarted(SetTaskActivity.class, request);
        Activity set = AppDriver.start(request);
        // Only the title changes, so the executors loaded from task 2 are saved unchanged.
        AppDriver.type(set, R.id.et_people_task_title, "展后电话回访");
        AppDriver.click(set, android.pattern.R.id.top_right);
        returnResult(todos, request, set);

        JsonObject task = sServer.store().find("tasks", 2);
        assertEquals("展后电话回访", task.get("title").getAsString());
        assertEquals("[1001,1002]", task.get("uids").toString());
    }
}
