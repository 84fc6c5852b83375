package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.srx.widget.PullToLoadView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;

/**
 * Ways into the posters, sharing, read-log, news, ads, surveys and places screens as a user takes
 * them: signed in as staff, from the main screen's tabs and the event dashboard.
 */
abstract class ShareJobsTestCase extends AppTestCase {

    /** 项目 tab: taps the current event (工博会) and opens its dashboard. */
    static Activity dashboard() {
        RecyclerView events = list(mainScreen());
        assertTrue(AppDriver.waitFor(() -> events.getChildCount() > 0));
        events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        return AppDriver.start(AppDriver.waitForStartedActivity());
    }

    /** 业务 tab: taps the grid entry at position and opens its screen. */
    static Activity business(int position) {
        MainTabActivity main = mainScreen();
        main.showTab(MainTabActivity.TAB_BUSINESS);
        AppDriver.idle();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_business);
        return tap(main, row(grid, position).findViewById(R.id.ll_root_container));
    }

    /** Taps the view and starts the screen the app opens for it. */
    static Activity tap(Activity from, View view) {
        view.performClick();
        AppDriver.idle();
        Intent next = AppDriver.waitForStartedActivity();
        assertTrue("nothing started from " + from, next != null);
        return AppDriver.start(next);
    }

    static Activity tap(Activity from, int viewId) {
        return tap(from, from.findViewById(viewId));
    }

    /** The screen's paged list. */
    static RecyclerView list(Activity activity) {
        return ((PullToLoadView) activity.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    /** The row at position once the list holds it. */
    static View row(RecyclerView list, int position) {
        assertTrue("no row " + position, AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.scrollToPosition(position);
        AppDriver.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    static void search(Activity activity, String word) {
        TextView box = (TextView) activity.findViewById(R.id.search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
    }

    /** Answers the screen that from started for a result. */
    static void answer(Activity from, Intent started, int resultCode, Intent data) {
        shadowOf(from).receiveResult(started, resultCode, data);
        AppDriver.idle();
    }

    /** Taps the row at position of the action sheet the screen shows. */
    static void popupItem(int position) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) window.getContentView().findViewById(R.id.popup_items)).getChildAt(position).performClick();
        AppDriver.idle();
    }

    /**
     * Taps the view that picks a picture (permissions granted), then the gallery in the action
     * sheet when it shows one, and answers the system picker with a copy of the seed's poster
     * picture.
     */
    static void pickPicture(Activity activity, int viewId) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(viewId).performClick();
        AppDriver.idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (sheet != null && sheet.isShowing()) {
            popupItem(1);
        }
        Intent picker = AppDriver.waitForStartedActivity();
        File picture = File.createTempFile("picked", ".png");
        Files.copy(Paths.get("stubs/server/files/poster-1.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        answer(activity, picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
