package cn.velravo.webexpo.order;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the order, member and payment screens: the main screen after signing in, the
 * business tab's entries, and the rows a list shows.
 */
public abstract class OrderTestCase extends AppTestCase {

    /**
     * Taps the business tab's entry with the label and starts the screen it opens.
     */
    protected static Activity openBusiness(MainTabActivity main, String label) {
        main.showTab(MainTabActivity.TAB_BUSINESS);
        AppDriver.idle();
        RecyclerView grid = main.findViewById(R.id.rv_business);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (label.equals(((TextView) tile.findViewById(R.id.tv_business_name)).getText().toString())) {
                tile.findViewById(R.id.ll_root_container).performClick();
                return AppDriver.start(started(main));
            }
        }
        throw new AssertionError("no business entry " + label);
    }

    /**
     * 项目 tab: the current project's row opens its dashboard.
     */
    protected static Activity openDashboard(MainTabActivity main) {
        RecyclerView projects = ((PullToLoadView) main.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        AppDriver.waitFor(() -> projects.getChildCount() > 0);
        projects.getChildAt(0).performClick();
        return AppDriver.start(started(main));
    }

    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /**
     * The list of a list screen, once it holds at least the given number of rows.
     */
    protected static RecyclerView list(Activity screen, int rows) {
        RecyclerView list = ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /**
     * Taps the text shown in a popup menu (the latest popup window), once the menu shows.
     */
    protected static void tapMenu(String text) {
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /**
     * Taps the view showing the text, or the nearest of its parents that takes taps.
     */
    protected static void tapText(View root, String text) {
        View view = AppDriver.findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
    }

    /**
     * The texts of each row, a row's texts joined by " | ".
     */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * The visible texts in the view, joined by " | ".
     */
    protected static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
