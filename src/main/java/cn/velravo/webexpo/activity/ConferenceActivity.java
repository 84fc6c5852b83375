package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventFragment;

/**
 * 会议: the event list (EventFragment) for the "scope" extra (0 without it), kept to the events of
 * the "type" extra when one is given. The "title" extra names the screen.
 */
public class ConferenceActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.events_conference_title) : title);

        Bundle args = new Bundle();
        args.putInt("scope", getIntent().getIntExtra("scope", 0));
        int type = getIntent().getIntExtra("type", -1);
        if (type != -1) {
            args.putInt("type", type);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, EventFragment.newInstance(args));
        transaction.commitAllowingStateLoss();
    }
}
