package cn.velravo.webexpo.task;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks' tests start where a user starts: signed in as staff, on the main screen's 任务 tab.
 */
public abstract class TaskTestCase extends AppTestCase {

    /**
     * The main screen after signing in, on the 任务 tab with its tasks listed.
     */
    protected static Activity openTaskTab() {
        Activity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(MainTabActivity.TAB_TASK).select();
        AppDriver.idle();
        AppDriver.waitFor(() -> list(main).getChildCount() > 0);
        return main;
    }

    /**
     * The to-do list of the task, opened by tapping the task on the 任务 tab.
     */
    protected static Activity openTodos(String taskTitle) {
        Activity main = openTaskTab();
        row(main, taskTitle).findViewById(R.id.ll_root_container).performClick();
        Intent intent = started(main);
        Activity todos = AppDriver.start(intent);
        AppDriver.waitFor(() -> !((TodoActivity) todos).isLoading());
        return todos;
    }

    protected static RecyclerView list(Activity activity) {
        return ((PullToLoadView) activity.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    /**
     * The visible row of the screen's list that shows the text, waiting for it to arrive.
     */
    protected static View row(Activity activity, String text) {
        View[] found = new View[1];
        AppDriver.waitFor(() -> (found[0] = shownRows(activity).stream().filter(row -> find(row, text) != null)
                .findFirst().orElse(null)) != null);
        assertNotNull("no row shows " + text + ":\n" + rows(activity), found[0]);
        return found[0];
    }

    /**
     * The visible texts of the screen's list rows, one a line.
     */
    protected static String rows(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (View row : shownRows(activity)) {
            collect(row, out);
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * The rows of the list that are shown, the list laid out tall enough to hold them all.
     */
    private static List<View> shownRows(Activity activity) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Taps the row of the popup window last shown that reads the text.
     */
    protected static void choose(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        View item = find(popup.getContentView(), text);
        assertNotNull("the popup offers no " + text, item);
        tap(item);
    }

    /**
     * Taps the view, or the nearest view around it that takes taps.
     */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
    }

    /**
     * The screen the activity started (its intent), waiting for it.
     */
    protected static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen was started", next[0]);
        return next[0];
    }

    /**
     * The result the finished activity hands back, delivered to its caller.
     */
    protected static void returnResult(Activity caller, Intent request, Activity finished) {
        AppDriver.waitFor(finished::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idle();
    }

    /**
     * The to-do of the task and target that the server holds, or null.
     */
    protected static JsonObject todo(long tid, long target) {
        return sServer.store().all("todos").stream().filter(t -> t.get("tid").getAsLong() == tid
                && t.get("target").getAsLong() == target).findFirst().orElse(null);
    }

    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
