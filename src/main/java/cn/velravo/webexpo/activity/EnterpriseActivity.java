package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.EnterpriseFragment;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

/**
 * The butler's exhibitors: EnterpriseFragment with its tracked / signed tabs. The fragment brings
 * its own back button, so the screen has no top bar. The fragment reads the "tab" extra (the tab
 * to open) from this screen's intent, and its task picker (TaskActivity, requests 505 and 506)
 * answers here; the chosen task is handed back to the fragment to import.
 */
public class EnterpriseActivity extends WebExpoActivity {

    private static final int REQUEST_CODE_TARGET_TASK = 505;
    private static final int REQUEST_CODE_SIGN_TASK = 506;

    /**
     * The fragment's tabs: 0 tracked, 1 signed.
     */
    private static final int TAB_COUNT = 2;

    private EnterpriseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The fragment selects getTabAt("tab"), which is null past its last tab; callers that
        // ask for a tab it does not have get the last one.
        int tab = getIntent().getIntExtra("tab", 0);
        getIntent().putExtra("tab", Math.max(0, Math.min(tab, TAB_COUNT - 1)));

        mFragment = new EnterpriseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null
                && (requestCode == REQUEST_CODE_TARGET_TASK || requestCode == REQUEST_CODE_SIGN_TASK)) {
            Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
            if (task != null && task.id != null) {
                if (requestCode == REQUEST_CODE_TARGET_TASK) {
                    mFragment.getExhibitorTargetTask(task);
                } else {
                    mFragment.getExhibitorSignTask(task.id);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
