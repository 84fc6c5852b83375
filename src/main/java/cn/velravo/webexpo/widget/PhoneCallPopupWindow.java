package cn.velravo.webexpo.widget;

import android.pattern.BaseActivity;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.user.model.Profile;

/**
 * A sheet from the bottom of the screen listing the contact lines of a string array (for example
 * "会务咨询：010-12345678"); tapping a line opens the dialer with the number in it.
 */
public class PhoneCallPopupWindow implements CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * A phone number inside a line: digits, optionally led by "+", with spaces or dashes between.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d\\- ]{4,}\\d");

    private final BaseActivity mActivity;
    private final List<String> mLines;

    /**
     * @param arrayRes a string array, one contact line per item
     */
    public PhoneCallPopupWindow(BaseActivity activity, int arrayRes) {
        mActivity = activity;
        mLines = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(arrayRes)));
    }

    /**
     * Shows the lines at the bottom of parent's window. The title addresses the signed-in user by
     * name when profile is given.
     */
    public void popUpFromBottom(View parent, Profile profile) {
        String title;
        if (profile != null && !TextUtils.isEmpty(profile.getName())) {
            title = mActivity.getString(R.string.bases_phone_call_title_named, profile.getName());
        } else {
            title = mActivity.getString(R.string.bases_phone_call_title);
        }
        if (parent == null) {
            parent = mActivity.getWindow().getDecorView();
        }
        CommonPopupListWindow window = new CommonPopupListWindow(mActivity, parent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mLines, null, title);
        window.setOnPopupItemClickListener(this);
        window.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopupItemClick(View anchor, int position) {
        Utility.callPhone(mActivity, getPhoneNumber(mLines.get(position)));
    }

    /**
     * The first phone number in the line without its spaces, or null when it has none.
     */
    static String getPhoneNumber(String line) {
        if (line == null) {
            return null;
        }
        Matcher matcher = PHONE.matcher(line);
        return matcher.find() ? matcher.group().replace(" ", "") : null;
    }
}
