package cn.velravo.webexpo.guest;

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
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import org.robolectric.RuntimeEnvironment;

/**
 * The guest, schedule and check-in screens, reached from the main screen as staff.
 */
public abstract class GuestTestCase extends AppTestCase {

    /**
     * Signs in as staff and opens the meeting dashboard of the current project (工博会), its
     * counts loaded.
     */
    protected static Activity openDashboard() {
        Activity main = mainScreen();
        RecyclerView events = list(main);
        assertTrue(AppDriver.waitFor(() -> count(events) > 0));
        events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        Activity dashboard = AppDriver.start(AppDriver.waitForStartedActivity());
        assertTrue(AppDriver.waitFor(() -> text(dashboard, R.id.tv_sign_up_count).length() > 0));
        return dashboard;
    }

    protected static RecyclerView list(Activity activity) {
        return ((PullToLoadView) activity.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tap(View view) {
        view.performClick();
        AppDriver.idle();
    }

    /**
     * Taps the view and opens the screen the app starts from it.
     */
    protected static Activity tapAndOpen(Activity activity, View view) {
        view.performClick();
        AppDriver.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : AppDriver.start(next);
    }

    /**
     * The texts of the rows a list shows now, one row a string.
     */
    /**
     * Lays the list out on a tall screen, so that each of its rows is a view.
     */
    protected static ViewGroup tall(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list;
    }

    /**
     * How many rows (with a header) the list shows.
     */
    protected static int count(ViewGroup list) {
        return tall(list).getChildCount();
    }

    protected static String rows(ViewGroup list) {
        tall(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), out);
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * The row of the list that shows the text.
     */
    protected static View rowWith(ViewGroup list, String text) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            if (row.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + rows(list));
    }

    /**
     * Taps the row of the popup window last shown that reads the text.
     */
    protected static void tapPopupItem(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = AppDriver.findText(popup.getContentView(), text);
        assertNotNull("the popup offers no " + text, item);
        if (!item.performClick()) {
            ((View) item.getParent()).performClick();
        }
        AppDriver.idle();
    }

    protected static String rowText(View row) {
        StringBuilder out = new StringBuilder();
        texts(row, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
