/*
 * Hosts the attendee list for an event inside a fragment container. initViews reads the title,
 * type, scope and event id extras and swaps in AttendeeNewFragment when type is 10, or
 * AttendeeFragment otherwise. In the BUTLER app style the top-right button opens a bottom popup
 * with add, share-link and reservation-order actions. A successful add returns through
 * onActivityResult, which rebuilds the fragment.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.ReserveOrderActivity;
import cn.velravo.webexpo.fragment.AttendeeFragment;
import cn.velravo.webexpo.fragment.AttendeeNewFragment;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

public class AttendeeActivity extends WebExpoActivity
        implements CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * Request code for the add-guest search screen, matched in onActivityResult to decide whether
     * to reload.
     */
    public static final int REQUEST_CODE_ADD_ATTENDEE = 100;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();

        String title = getIntent().getStringExtra("title");
        // mType defaults to 20, while the bundle below defaults type to 10. With no type extra,
        // this screen picks AttendeeFragment but passes it type 10.
        mType = getIntent().getIntExtra("type", 20);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("演讲嘉宾");
        }

        // -1 marks a missing extra. It is then replaced by the current global event's id when one
        // exists, and otherwise -1 is passed on to the fragment.
        long eventid = getIntent().getLongExtra("event_id", -1);
        if (eventid == -1 && MainTabActivity.sEvent != null) {
            eventid = MainTabActivity.sEvent.id;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putLong("event_id", eventid);
        bundle.putInt("scope", getIntent().getIntExtra("scope", 0));
        bundle.putInt("type", getIntent().getIntExtra("type", 10));
        bundle.putBoolean("show_alphabet", getIntent().getBooleanExtra("show_alphabet", false));

        if (mType == 10) {
            transaction.replace(R.id.fragment_container, AttendeeNewFragment.newInstance(bundle));
        } else {
            transaction.replace(R.id.fragment_container, AttendeeFragment.newInstance(bundle));
        }
        // Allows the replace to be committed even after the activity state was saved, at the cost
        // of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();

        // The more icon is set only in BUTLER style. The popup itself is built by onRightClicked
        // without checking the style.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            mTopView.setRightBackground(R.drawable.open_more);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // Menu order must match the positions handled in onPopupItemClick: 0 add, 1 share link, 2
        // reservation orders.
        ArrayList<String> menuTitleList = new ArrayList<>();
        menuTitleList.add("添加");
        menuTitleList.add("分享链接");
        menuTitleList.add("预约订单");
        CommonPopupListWindow popupListWindow = new CommonPopupListWindow(
                this, findViewById(R.id.activity_root_container), WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                menuTitleList, null, R.layout.layout_action_window_popup_list_item);
        popupListWindow.setOnPopupItemClickListener(this);
        popupListWindow.showAtLocation(findViewById(R.id.activity_root_container),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putString("title", "添加嘉宾");
                bundle.putString("type", "type_search");
                bundle.putInt("typeAttendee",mType);
                // Uses the global event's id, not the event_id extra read in initViews, and passes
                // mType so the search screen knows which attendee type to add.
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putBoolean("is_adding", true);
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_ATTENDEE);
                break;
            case 1:
                // Sharing is skipped when there is no current event or it has no share URL. The
                // link is that URL followed by the guest listing path and the event id.
                if (MainTabActivity.sEvent == null || MainTabActivity.sEvent.shareurl == null) {
                    break;
                }
                ShareUtils.showShare(this, MainTabActivity.sEvent.shareurl + "/event/guest/listing?eventid=" + MainTabActivity.sEvent.id,
                        MainTabActivity.sEvent.fullname, MainTabActivity.sEvent.summary,
                        MainTabActivity.sEvent.logourl, true);
                break;
            case 2:
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                startActivity(ReserveOrderActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, so the list is rebuilt only after a confirmed
        // add.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_ADD_ATTENDEE:
                // Runs initViews again, which re-reads the extras and replaces the fragment in the
                // container with a fresh one.
                initViews();
                break;
        }
    }
}
