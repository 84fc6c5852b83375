/*
 * Covers the task tab's list: its rows, opening a task's to-dos, marking a task complete and back,
 * and deleting one. Each action goes through a row's cb_select checkbox and an option picked with
 * choose; the tests then wait for the list text to change and check the sServer store.
 */
package cn.velravo.webexpo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

/**
 * The 任务 tab: the tasks, completing and deleting one, opening one.
 */
public class TaskListTest extends TaskTestCase {

    @Test
    public void theTabListsTheTasksAndOpensOnesToDos() {
        Activity main = openTaskTab();
        // rows joins the tab's row texts into one string, which also serves as the failure
        // message.
        String rows = rows(main);
        assertTrue(rows, rows.contains("邀约VIP客户") && rows.contains("展后回访") && rows.contains("To-do: 3"));

        row(main, "展后回访").findViewById(R.id.ll_root_container).performClick();
        Intent todos = started(main);
        assertStarted(TodoActivity.class, todos);
        assertTrue(todos.getStringExtra("task").contains("\"id\":2"));
    }

    @Test
    public void completingATaskNotesItAndFoldsItUnderTheCompletedHeader() {
        Activity main = openTaskTab();
        row(main, "展后回访").findViewById(R.id.cb_select).performClick();
        choose("完成任务");
        // A completed task moves under a header that counts the completed tasks and is shown
        // folded.
        AppDriver.waitFor(() -> rows(main).contains("已完成1个任务"));

        // Status 100 marks a completed task in the store and 0 an open one, as the undo check
        // below shows.
        assertEquals(100, sServer.store().find("tasks", 2).get("status").getAsInt());
        assertTrue(sServer.store().all("notes").stream().anyMatch(n -> "完成了任务：展后回访".equals(n.get("summary").getAsString())));
        assertFalse("the completed task shows folded", rows(main).contains("展后回访"));
        // Tapping the header unfolds the completed tasks, so the row can be found and its checkbox
        // used again.
        find(row(main, "已完成1个任务"), "已完成1个任务").performClick();
        AppDriver.idle();
        row(main, "展后回访");

        row(main, "展后回访").findViewById(R.id.cb_select).performClick();
        choose("取消完成任务");
        AppDriver.waitFor(() -> !rows(main).contains("已完成1个任务"));
        assertEquals(0, sServer.store().find("tasks", 2).get("status").getAsInt());
    }

    @Test
    public void deletingATaskRemovesIt() {
        Activity main = openTaskTab();
        row(main, "会前准备").findViewById(R.id.cb_select).performClick();
        choose("删除任务");
        // Waits for the removal toast before checking the store and the list.
        AppDriver.waitFor(() -> "本任务已移除".equals(AppDriver.latestToast()));

        // find returns null once task 3 is gone from the store.
        assertNull(sServer.store().find("tasks", 3));
        AppDriver.waitFor(() -> rows(main).contains("邀约VIP客户"));
        assertFalse(rows(main).contains("会前准备"));
    }
}
