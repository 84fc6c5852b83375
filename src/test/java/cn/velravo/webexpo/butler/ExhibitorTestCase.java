package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

/**
 * Drives the exhibitor and company screens: the main screen's 业务 tab, menus and wheels shown
 * in pop-ups, and the answers of the screens a screen starts for a result.
 */
public abstract class ExhibitorTestCase extends AppTestCase {

    /** Taps the 业务 tab's tile of that label and starts the screen it asks for. */
    protected static Activity businessTile(Activity main, String label) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(MainTabActivity.TAB_BUSINESS).select();
        AppDriver.idle();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_business);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            AppDriver.idle();
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(((TextView) tile.findViewById(R.id.tv_business_name)).getText().toString())) {
                tile.findViewById(R.id.ll_root_container).performClick();
                return AppDriver.start(started(main));
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** The screen the activity started last. */
    protected static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Waits until the screen shows the text (anywhere in a visible view). */
    protected static void waitShows(Activity activity, String text) {
        assertTrue(text + " not in\n" + AppDriver.describe(activity),
                AppDriver.waitFor(() -> AppDriver.describe(activity).contains(text)));
    }

    /** Taps the view that shows the text in the pop-up (menu, wheel) shown last. */
    protected static void tapPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = AppDriver.findText(popup.getContentView(), text);
        assertNotNull(text + " not in the pop-up", view);
        view.performClick();
        AppDriver.idle();
    }

    /** Turns the wheel shown last to the text and confirms it. */
    protected static void pickWheel(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker wheel = wheel(popup.getContentView());
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(text));
        tapPopup("确定");
    }

    /** Opens the screen's top-bar menu and taps the item. */
    protected static void menu(Activity activity, String item) {
        AppDriver.click(activity, R.id.top_right);
        tapPopup(item);
    }

    /** Taps the view of that id in the row (or part of the screen) that shows the text. */
    protected static void tapNear(Activity activity, String text, int id) {
        View view = AppDriver.findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", view);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Answers a screen that the activity started for a result: OK, with the extra. */
    protected static void answer(Activity activity, Intent request, String key, String value) {
        Intent data = new Intent();
        data.putExtra(key, value);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    /** A row of the server's store. */
    protected static JsonObject row(String collection, long id) {
        return sServer.store().find(collection, id);
    }

    /** The last row of a collection (the one a screen just made). */
    protected static JsonObject last(String collection) {
        java.util.List<JsonObject> rows = sServer.store().all(collection);
        return rows.get(rows.size() - 1);
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
