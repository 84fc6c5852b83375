/*
 * Completes one open to-do of 展后回访, then opens the task's statistics from the completed list and
 * checks each executor's counts and the to-do list behind today's count. The steps run in order
 * through TaskTestCase helpers: started() takes each screen's intent and AppDriver.start opens it.
 * returnResult hands a finished screen's result back to the screen that asked for it.
 */
package cn.velravo.webexpo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TaskStatisticActivity;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A task's per-member statistics (TaskStatisticActivity), from its completed to-dos.
 */
public class TaskStatisticTest extends TaskTestCase {

    @Test
    public void eachExecutorsOpenDoneAndTodaysCountsOpenTheirToDos() {
        Activity todos = openTodos("展后回访");
        row(todos, "赵静").findViewById(R.id.cb_select).performClick();
        Intent handling = started(todos);
        Activity handle = AppDriver.start(handling);
        AppDriver.click(handle, R.id.tv_complete);
        // Without handing the handle screen's result back, the to-do list would not refresh and 赵静
        // would stay listed.
        returnResult(todos, handling, handle);
        AppDriver.waitFor(() -> !rows(todos).contains("赵静"));

        // Calls the label's first ClickableSpan directly rather than simulating a touch on the
        // text, which opens the completed list.
        TextView handled = (TextView) todos.findViewById(R.id.tv_handled);
        ((Spanned) handled.getText()).getSpans(0, handled.length(), ClickableSpan.class)[0].onClick(handled);
        Activity done = AppDriver.start(started(todos));
        AppDriver.click(done, android.pattern.R.id.top_right);
        Intent request = started(done);
        assertStarted(TaskStatisticActivity.class, request);
        Activity stats = AppDriver.start(request);
        RecyclerView members = (RecyclerView) stats.findViewById(R.id.rv_stats);
        // Rows load after the screen starts; counts gives null until row 1 exists, so the wait
        // sees a failed match rather than an exception.
        AppDriver.waitFor(() -> "新员工 0 1 1".equals(counts(members, 1)));
        // Each row reads name, open, completed and today's completed: 新员工 shows 0 open and 1
        // completed both overall and today, the one just completed.
        assertEquals("王经理 0 0 0", counts(members, 0));
        assertEquals("新员工 0 1 1", counts(members, 1));

        members.getChildAt(1).findViewById(R.id.tv_today_complete).performClick();
        Intent today = started(stats);
        assertStarted(TodoActivity.class, today);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.getStringExtra("date"));
        Activity list = AppDriver.start(today);
        // Exactly one line in the list means 赵静's to-do is the only one listed for today; on
        // failure the message shows the rows.
        assertTrue(rows(list), row(list, "赵静") != null && rows(list).split("\n").length == 1);
    }

    /**
     * Joins the row's four counts with spaces, or returns null while the row at that position is
     * not yet laid out.
     */
    private static String counts(RecyclerView members, int position) {
        View row = members.getChildAt(position);
        return row == null ? null : String.join(" ", text(row, R.id.tv_name), text(row, R.id.tv_not_complete),
                text(row, R.id.tv_complete), text(row, R.id.tv_today_complete));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
