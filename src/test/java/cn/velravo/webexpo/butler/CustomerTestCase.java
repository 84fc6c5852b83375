package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helpers of the customer tests: the 客户 tab after signing in as staff, the names a list shows,
 * and taps on rows and on the rows of a popup.
 */
public abstract class CustomerTestCase extends AppTestCase {

    /**
     * Signs in as staff and opens the 客户 tab, once both pages of staff's (at least 26) customers
     * have come.
     */
    protected static MainTabActivity openCustomers() {
        MainTabActivity main = mainScreen();
        main.showTab(MainTabActivity.TAB_CUSTOMER);
        assertTrue(AppDriver.waitFor(() -> names(list(main)).size() >= 26));
        return main;
    }

    protected static RecyclerView list(Activity activity) {
        return ((PullToLoadView) activity.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    /**
     * The names of the rows the list shows, laid out on a long screen so that every row is there.
     */
    protected static List<String> names(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Taps the row that shows the name.
     */
    protected static void tapRow(RecyclerView list, String name) {
        View row = row(list, R.id.name, name);
        assertNotNull("no row " + name + " in " + names(list), row);
        row.findViewById(R.id.root_container).performClick();
        AppDriver.idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Picks the task with the title in the task list the intent opens, and returns its result.
     */
    protected static Intent pickTask(Intent pick, String title) {
        assertStarted(TaskActivity.class, pick);
        assertTrue(pick.getBooleanExtra("is_selecting", false));
        Activity tasks = AppDriver.start(pick);
        RecyclerView list = list(tasks);
        assertTrue(AppDriver.waitFor(() -> row(list, R.id.tv_task_title, title) != null));
        row(list, R.id.tv_task_title, title).findViewById(R.id.ll_root_container).performClick();
        assertTrue(tasks.isFinishing());
        return shadowOf(tasks).getResultIntent();
    }

    /**
     * Hands the result the finished screen set to the screen that started it.
     */
    protected static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idle();
    }

    /**
     * The to-dos the server holds for the task: their targets.
     */
    protected static Set<Long> todoTargets(long task) {
        return sServer.store().all("todos").stream().filter(t -> t.get("tid").getAsLong() == task)
                .map(t -> t.get("target").getAsLong()).collect(Collectors.toSet());
    }

    /**
     * The row of the list whose view of the id shows the text, or null.
     */
    protected static View row(RecyclerView list, int id, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 60000);
    }

    /**
     * The popup window shown last.
     */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        return window.getContentView();
    }

    /**
     * Taps the view showing the text in the popup shown last.
     */
    protected static void tapInPopup(String text) {
        View view = AppDriver.findText(popup(), text);
        assertNotNull("no " + text + " in the popup", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
    }
}
