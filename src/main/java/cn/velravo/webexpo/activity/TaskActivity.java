/*
 * Hosts one TaskFragment in a fragment container. It forwards the launching intent's
 * "is_selecting" and "task_type" extras, plus a fixed type of 0, as the fragment's arguments. The
 * right-hand header button simply closes the screen.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.TaskFragment;

/**
 * 选择任务Activity.
 */
public class TaskActivity extends WebExpoActivity {
    /**
     * Request codes that other screens can use when starting this activity for a result; nothing
     * in this class reads them.
     */
    public final static int REQUEST_CODE_TARGET_TASK  = 0x1F9;
    public final static int REQUEST_CODE_SIGN_TASK    = 0x1FA;
    public final static int REQUEST_CODE_MYCLIENT_TASK  = 0x1FC;
    public final static int REQUEST_CODE_ALL_TASK     = 0x1FD;

    public final static int REQUEST_CODE_SELECT_TASK     = 0x25F;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_fragment_container);
    }

    @Override protected void initViews() {
        super.initViews();

        boolean isSelecting = getIntent().getBooleanExtra("is_selecting", false); // 是单选模式，还是发布模式

        // Defaults to -1 when the caller passes no task type, and that -1 is forwarded to the
        // fragment unchanged.
        int taskType = getIntent().getIntExtra("task_type", -1);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_selecting", isSelecting);
        bundle.putInt("type", 0); // All
        bundle.putInt("task_type", taskType);
        transaction.add(
                R.id.fragment_container,
                TaskFragment.newInstance(bundle));
        // Unlike commit(), this does not throw if the activity's state has already been saved, at
        // the cost that the add may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override protected void initEvents() {
        super.initEvents();
    }

    @Override public void onRightClicked(View right) {
        // The right-hand button only closes this screen and sets no result.
        finish();
    }
}
