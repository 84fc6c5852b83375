package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventFragment;

/**
 * 论坛: EventFragment's list for the "scope" extra (0 without it), with the event in "event_id" (the
 * current event without it) as the parent whose forums (sub-events) are asked for; the butler style
 * lists without a parent. The "title" extra names the screen. With "is_selecting_subschedule" set,
 * the forum picked becomes the current sub-schedule.
 */
public class ForumActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.events_forum_title) : title);

        EventFragment fragment = EventFragment.newInstance(getIntent().getIntExtra("scope", 0));
        // The parent event whose forums are listed.
        fragment.mEventId = getIntent().getLongExtra("event_id",
                MainTabActivity.sEvent != null ? MainTabActivity.sEvent.id : -1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
