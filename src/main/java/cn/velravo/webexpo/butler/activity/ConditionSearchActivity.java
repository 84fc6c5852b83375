/*
 * Hosts a ConditionSearchFragment in the fragment container and passes it three int flags read
 * from the launching intent. A task picked on another screen comes back as a result and is
 * forwarded to that fragment.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.fragment.ConditionSearchFragment;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

public class ConditionSearchActivity extends BaseEventActivity {
    private static final int QUEST_PERSON_TASK = 607;

    /**
     * These flags are read from intent extras in initViews, each 0 when absent, and are copied
     * into the fragment's arguments under the same keys.
     */
    public int strPhone;
    public int strEmail;
    public int strAddress;

    public ConditionSearchFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("客户");
        strPhone = getIntent().getIntExtra("strPhone", 0);
        strEmail = getIntent().getIntExtra("strEmail", 0);
        strAddress = getIntent().getIntExtra("strAddress", 0);
        FragmentManager fm = getSupportFragmentManager();
        // If the container already holds the fragment, such as after the activity is recreated, it
        // is reused instead of adding a second one, and its arguments stay as first set.
        if (fm.findFragmentById(R.id.fragment_container) instanceof ConditionSearchFragment) {
            mFragment = (ConditionSearchFragment) fm.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("strPhone", strPhone);
        bundle.putInt("strAddress", strAddress);
        bundle.putInt("strEmail", strEmail);
        mFragment = ConditionSearchFragment.newInstance(bundle);
        fragmentTransaction.add(R.id.fragment_container, mFragment);
        // Unlike commit, this does not throw if the activity state was already saved, at the risk
        // of the add being lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
        // The switch has no cases, so every click goes to the base class.
        super.onClick(view);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case QUEST_PERSON_TASK:
                // The result must carry a Task as JSON under "result"; its id is handed to the
                // fragment through getConditionTask.
                String task = data.getStringExtra("result");
                Gson gson = new Gson();
                Task task1 = gson.fromJson(task, Task.class);
                mFragment.getConditionTask(task1.id);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
