/*
 * Lists events and returns the one the user taps to the activity that started this screen.
 * initViews asks EventController for the first page of events under MainTabActivity.sEvent. The
 * controller reports back through the IEventCallback methods, and only onGetEventList acts on its
 * reply by refilling the adapter. A tap packs the chosen EventItem into the result intent and
 * finishes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EventSelectActivity extends WebExpoActivity implements IEventCallback {


    /**
     * The activity is passed twice, so the controller's replies arrive in the IEventCallback
     * methods below.
     */
    private EventController mEventController = new EventController( this, this );
    @BindView( R.id.tv_event_count )
    TextView                          tvEventCount;
    @BindView( R.id.rv_event )
    RecyclerView                      rvEvent;
    private BaseRecyclerViewAdapter<EventItem> mAdapter;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        addContentView( R.layout.activity_event_select );
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This asks for offset 0 and HttpConfig.COUNT_PER_PAGE items under the id of
        // MainTabActivity.sEvent. That static field must already be set when the screen opens, or
        // reading its id throws.
        mEventController.getEventList( 0, HttpConfig.COUNT_PER_PAGE, 0, MainTabActivity.sEvent.id );
        mAdapter = new BaseRecyclerViewAdapter<EventItem>( this, new ArrayList<EventItem>() ) {
            @Override
            public void bindView( RecyclerViewHolder holder, int position ) {
                final EventItem item = getItem(position);
                ImageView mAvatar = ( ImageView ) holder.get( R.id.avatar );
                TextView mName = ( TextView ) holder.get( R.id.name );
                TextView mCreateTime = ( TextView ) holder.get( R.id.tv_create_time );
                TextView mCompanyTitle = ( TextView ) holder.get( R.id.tv_company_title );
                // The logo is drawn rounded, with default_img shown while loading or when no image
                // is available.
                ImageLoader.getInstance().displayImage( item.logourl, mAvatar, ImageLoadOptions.getRoundedBitmapOptions( R.drawable.default_img ) );
                // The short name wins when it is non-empty, and otherwise the full name is used.
                if ( !TextUtils.isEmpty( item.abbrname ) ) {
                    mName.setText( item.abbrname );
                } else {
                    mName.setText( item.fullname );
                }
                // The row layout is the person layout, so the event's address appears in the
                // company-title view and the ctime in the create-time view.
                mCompanyTitle.setText( item.address );
                // ctime is in seconds; multiplying by 1000L turns it into milliseconds in long
                // arithmetic.
                mCreateTime.setText( Utility.getDateTimeByMillisecond( item.ctime * 1000L, new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ) ) );
            }

            @Override
            public View createView( ViewGroup parent, int viewType ) {
                return mInflater.inflate( R.layout.adapter_item_person, parent, false );
            }
        };
        mAdapter.setOnInViewClickListener( R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener< EventItem >() {
            @Override
            public void onClick( View v, View inView, Integer position, EventItem values ) {
                Intent data = new Intent();
                // The EventItem travels as a Serializable or Parcelable extra under "profile". The
                // starter reads it when the result is RESULT_OK.
                data.putExtra( "profile", values );
                setResult( Activity.RESULT_OK, data );
                finish();
            }
        } );
        rvEvent.setLayoutManager( new LinearLayoutManager( this ) );
        rvEvent.setAdapter( mAdapter );
    }

    /**
     * This callback and the other empty ones below exist only because IEventCallback requires
     * them; their replies are ignored on this screen.
     */
    @Override
    public void onCreateOrModifyEvent( boolean success, EventItem eventItem, String msg ) {

    }

    @Override
    public void onPublishEvent( boolean success, String msg ) {

    }

    @Override
    public void onGetUserEventList( boolean success, ArrayList< EventItem > data, String msg ) {

    }

    @Override
    public void onGetEventList( boolean success, EventBean data, String msg ) {
        // Each successful reply replaces the whole list, so only the most recent page is shown.
        // addAllWithoutDuplicate also drops repeats within that page.
        if ( success ) {
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate( data.list );
        } else {
            // On failure the adapter keeps its current rows and only the controller's message is
            // shown.
            showCustomToast( msg );
        }
    }

    @Override
    public void onGetEventDetail( boolean success, EventItem data, String msg ) {

    }

    @Override
    public void onParticipantEvent( boolean success, String msg ) {

    }

    @Override
    public void onGetEventParticipantList( boolean success, EventParticipantBean data, String msg ) {

    }

    @Override
    public void onGetEventFileList( boolean success, ArrayList< EventFile > data, String msg ) {

    }

    @Override
    public void onGetUserEventAuth( boolean success, ArrayList< Exhibitor > data, String msg ) {

    }
}
