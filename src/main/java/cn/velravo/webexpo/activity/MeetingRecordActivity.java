package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventFragment;

/**
 * 参会记录: the events the user has taken part in. EventFragment lists the user's events (not
 * paged) inside this screen, and its rows do not open details here.
 */
public class MeetingRecordActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_meeting_record_title));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, EventFragment.newInstance(getIntent().getIntExtra("scope", 0)));
            transaction.commitAllowingStateLoss();
        }
    }
}
