package cn.velravo.webexpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

/**
 * The taps that lead from sign-in to the project screens (项目 tab, dashboard, event detail).
 */
final class ProjectDriver {

    private ProjectDriver() {
    }

    /**
     * Signs in as staff and returns the main screen once its project list has rows and the
     * current project is known.
     */
    static Activity signedInMain() {
        Activity signIn = AppDriver.launch();
        Dialog agreement = AppDriver.latestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        AppDriver.idle();
        AppDriver.type(signIn, R.id.userNameEditText, "staff");
        AppDriver.type(signIn, R.id.userPasswordEditText, "staff123");
        AppDriver.click(signIn, R.id.btn_login);
        Activity main = AppDriver.start(AppDriver.waitForStartedActivity());
        AppDriver.waitFor(() -> projects(main).getAdapter() != null && projects(main).getAdapter().getItemCount() > 0);
        AppDriver.waitFor(() -> !TextUtils.isEmpty(MainTabActivity.sEvent.fullname));
        return main;
    }

    static RecyclerView projects(Activity main) {
        return ((PullToLoadView) main.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The meeting dashboard of the project at the position on the 项目 tab.
     */
    static Activity openDashboard(int position) {
        Activity main = signedInMain();
        row(projects(main), position).findViewById(R.id.root).performClick();
        return AppDriver.start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The event detail of the first project (dashboard → 查看更多), once its tickets are listed.
     */
    static Activity openEventDetail() {
        Activity detail = AppDriver.start(opens(openDashboard(0), R.id.tv_check_more, "cn.velravo.webexpo.activity.EventDetailActivity"));
        AppDriver.waitFor(() -> ((android.widget.ListView) detail.findViewById(R.id.lv_ticket_event)).getCount() > 0);
        return detail;
    }

    /**
     * Taps the view and returns the intent of the screen it starts, checking its class.
     */
    static Intent opens(Activity activity, int viewId, String screen) {
        AppDriver.click(activity, viewId);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    static Intent opens(Activity activity, int viewId, Class<?> screen) {
        return opens(activity, viewId, screen.getName());
    }

    /**
     * Taps the view of a list row and returns the intent of the screen the host starts.
     */
    static Intent opensFromRow(Activity host, View row, int viewId, Class<?> screen) {
        row.findViewById(viewId).performClick();
        AppDriver.idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
