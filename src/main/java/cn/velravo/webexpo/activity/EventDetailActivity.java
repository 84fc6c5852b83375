/*
 * Hosts EventDetailFragment for an event and titles the screen from the "title" extra, or from the
 * event_detail string when that extra is empty. Without a TouristInfo extra, it forwards the
 * "event" JSON and "event_id" extras to the fragment. With one, it decodes and splits that value
 * instead of creating the fragment. The right-hand button shares the fragment's event item. OK
 * results either open sign-in (request 200) or refresh ticket data.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.util.DesUtils;

/**
 * @Class: EventDetailActivity
 * @Description: 活动详情
 */

public class EventDetailActivity extends WebExpoActivity {

    /**
     * onActivityResult here does not compare against this value, so a result for it falls into the
     * ticket-refresh default.
     */
    public final static int REQUEST_CODE_EVENT_DETAIL = 422;

    private EventDetailFragment mEventDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle(getString(R.string.event_detail));
        } else {
            setTitle(title);
        }

        String touristInfo = getIntent().getStringExtra("TouristInfo");
        if (TextUtils.isEmpty(touristInfo)) {
            setupFragment();
        } else {
            // The decoded string is split on '&'. Fields 1 and 2 are read only when there are at
            // least three parts; for example "a&b&c" yields b and c.
            String deString = DesUtils.decode("DES_KEY_PLACEHOLDER", touristInfo);
            String[] strings = deString.split("&");
            if (strings.length >= 3) {
                String userID = strings[1];
                String eventID = strings[2];
            }
        }
    }

    private void setupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        b.putString("event", getIntent().getStringExtra("event"));
        // event_id defaults to 0 when the extra is missing.
        b.putLong("event_id", getIntent().getLongExtra("event_id", 0));
        mEventDetailFragment = EventDetailFragment.newInstance(b);
        transaction.replace(R.id.fragment_container, mEventDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRightClicked(View v) {
        // Relies on setupFragment having run, because mEventDetailFragment is assigned only there.
        EventDetailFragment.shareToFriends(this, mEventDetailFragment.mEventItem);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 200:
                startActivity(SignInActivity.class);
                break;
            default:
                // Every OK result other than 200 refreshes tickets through a static call on the
                // fragment class rather than through the held instance.
                EventDetailFragment.refreshTicketData();
        }
    }
}
