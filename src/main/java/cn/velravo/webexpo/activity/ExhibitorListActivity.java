/*
 * Shows the exhibitor directory by hosting an ExhibitorListFragment configured from the launching
 * intent, and offers a share menu from the top bar's right button. initViews reads the intent
 * extras and installs the fragment. onRightClicked builds a link from the event held in
 * MainTabActivity.sEvent, so that static must be set before the button is pressed.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.ExhibitorListFragment;

import java.util.ArrayList;

/**
 * <p/>参展商名录页面
 *
 */
public class ExhibitorListActivity extends WebExpoActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_exhibitor_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // isSelect, event_id and show_alphabet are only passed through to the fragment; a missing
        // event_id arrives as -1 and missing booleans as false.
        boolean isSelect = getIntent().getBooleanExtra("isSelect", false);
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty covers both an absent extra (null) and an empty string, so either
        // falls back to the exhibitors string resource.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(getString(R.string.exhibitors));
        }
        long eventId = getIntent().getLongExtra("event_id", -1);
        boolean showAlphabet = getIntent().getBooleanExtra("show_alphabet", false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, ExhibitorListFragment.newInstance(eventId, showAlphabet, isSelect));
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost that this change may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onRightClicked(View v) {
        ArrayList<String> items = new ArrayList<>();
        items.add("拷贝链接");
        items.add("微信");
        // The popup spans the full width, is as tall as its two items, and is shown at the bottom
        // centre of activity_root_container.
        final CommonPopupListWindow popupWindow = new CommonPopupListWindow(this, v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, items, null, R.layout.layout_action_window_popup_list_item);
        popupWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(View itemView, int position) {
                // The URL is built when an item is tapped, not when the popup opens; for shareurl
                // "B" and id 7 it is "B/exhibitor/listing?eventid=7".
                String shareUrl = MainTabActivity.sEvent.shareurl + "/exhibitor/listing?eventid=" + MainTabActivity.sEvent.id;
                // Position follows the order of items: 0 copies the link via Utility.copy, and 1
                // opens the share dialog with the event's full name, summary and logo.
                switch (position) {
                    case 0:
                        Utility.copy(shareUrl, ExhibitorListActivity.this);
                        break;
                    case 1:
                        ShareUtils.showShare(ExhibitorListActivity.this, shareUrl, MainTabActivity.sEvent.fullname, MainTabActivity.sEvent.summary, MainTabActivity.sEvent.logourl, true);
                        break;
                }
            }
        });
        popupWindow.showAtLocation(findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
