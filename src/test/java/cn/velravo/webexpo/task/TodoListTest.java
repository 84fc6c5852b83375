/*
 * Checks a task's to-do list screens, using the seeded task 邀约VIP客户 throughout. It covers the open
 * list's header counts and assignee filters, the completed list reached through the handled
 * label's link, and its result filters. It also covers search. Filters are changed through the
 * title's popup, and each change waits for loading to end before the rows and labels are read.
 */
package cn.velravo.webexpo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

/**
 * A task's to-dos (TodoActivity): the open and completed lists, their filters and the search.
 */
public class TodoListTest extends TaskTestCase {

    @Test
    public void openToDosFilterByWhoIsAssigned() {
        Activity todos = openTodos("邀约VIP客户");
        String rows = rows(todos);
        // Rows list each visible text followed by a space, one row a line; 李明 comes first with his
        // assignee, and 赵静 is absent because her to-do is completed.
        assertTrue(rows, rows.startsWith("李明 上海智造科技有限公司 | 采购经理 未完成 负责人：王经理")
                && rows.contains("\n陈晨 杭州光电股份有限公司 | 工程师 未完成") && !rows.contains("赵静"));
        assertEquals("已完成1个", text(todos, R.id.tv_handled));
        // The open count label ends with ", " as shown, while tv_handled carries the completed
        // count.
        assertEquals("未完成2个, ", text(todos, R.id.tv_handling));

        filter(todos, "未分配");
        // Under a filter, tv_handled shows the filter's own count in place of the completed one.
        assertEquals("未分配1个", text(todos, R.id.tv_handled));
        assertTrue(rows(todos).startsWith("陈晨") && !rows(todos).contains("李明"));
        filter(todos, "已分配");
        assertTrue(rows(todos).startsWith("李明") && !rows(todos).contains("陈晨"));
        filter(todos, "我的");
        assertEquals("分配给我的1个", text(todos, R.id.tv_handled));
        assertTrue(rows(todos).startsWith("李明") && !rows(todos).contains("陈晨"));
    }

    @Test
    public void completedToDosFilterByResult() {
        Activity todos = openTodos("邀约VIP客户");
        TextView handled = (TextView) todos.findViewById(R.id.tv_handled);
        ((Spanned) handled.getText()).getSpans(0, handled.length(), ClickableSpan.class)[0].onClick(handled);
        Intent request = started(todos);
        assertEquals(TodoActivity.TYPE_HANDLED, request.getIntExtra("type", -1));
        Activity done = AppDriver.start(request);
        AppDriver.waitFor(() -> rows(done).contains("赵静"));
        assertTrue(rows(done), rows(done).contains("婉拒"));

        filter(done, "已邀约");
        // Result filters label the count with the result in brackets, so 已邀约 gives 0 and 婉拒 gives
        // 1.
        assertEquals("已完成[已邀约]0个", text(done, R.id.tv_handled));
        assertFalse(rows(done).contains("赵静"));
        filter(done, "婉拒");
        assertEquals("已完成[婉拒]1个", text(done, R.id.tv_handled));
        assertTrue(rows(done).contains("赵静"));
    }

    @Test
    public void searchFindsToDosByTheirPerson() {
        Activity todos = openTodos("邀约VIP客户");
        TextView search = (TextView) todos.findViewById(R.id.search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        // Searching with empty text only shows a toast and leaves the list as it was.
        assertEquals("请输入搜索内容", AppDriver.latestToast());

        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> rows(todos).startsWith("赵静"));
        // The adapter's count, not only the visible rows, confirms that "赵" matches a single
        // to-do, including the completed 赵静.
        assertEquals(1, list(todos).getAdapter().getItemCount());
        assertTrue(rows(todos).contains("婉拒"));

        AppDriver.click(todos, R.id.cancel_search);
        // Cancelling the search restores the open list, so 陈晨 returns and the completed 赵静
        // disappears.
        AppDriver.waitFor(() -> rows(todos).contains("陈晨"));
        assertFalse(rows(todos).contains("赵静"));
    }

    private static void filter(Activity todos, String choice) {
        AppDriver.click(todos, android.pattern.R.id.top_title);
        choose(choice);
        // After the popup choice, the list reloads; the wait covers the request, and settle(300)
        // gives the list time to redraw before rows are read.
        AppDriver.waitFor(() -> !((TodoActivity) todos).isLoading());
        AppDriver.settle(300);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
