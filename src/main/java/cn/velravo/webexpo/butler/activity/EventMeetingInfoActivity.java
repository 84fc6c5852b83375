/*
 * Hosts EventMeetingInfoFragment in a single container layout and passes it the raw "event" JSON
 * extra. The title bar's right button opens EventSettingsActivity.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventSettingsActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.fragment.EventMeetingInfoFragment;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

public class EventMeetingInfoActivity extends WebExpoActivity {

    private AppExtData mAppExtData = null;
    private EventItem  mEvent;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        addContentView( R.layout.activity_fragment_container );
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle( "会议信息" );
        // Only the icon is set here; the tap itself is handled in onRightClicked.
        mTopView.setRightBackground( R.drawable.ic_shezhi );

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // mEvent gets a parsed copy of the extra, while the fragment receives the same JSON string
        // unparsed and does its own parsing.
        mEvent = new Gson().fromJson( getIntent().getStringExtra( "event" ), EventItem.class );
        transaction.add( R.id.fragment_container, EventMeetingInfoFragment.newInstance( getIntent().getStringExtra( "event" ) ) );
        // commitAllowingStateLoss does not throw if the activity's state has already been saved;
        // in that case the added fragment may be missing after the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked( View v ) {
        startActivity( EventSettingsActivity.class );
    }
}
