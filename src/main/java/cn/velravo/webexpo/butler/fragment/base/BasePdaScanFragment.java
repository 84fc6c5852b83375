package cn.velravo.webexpo.butler.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.pattern.util.Preferences;
import android.text.TextUtils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * The base of the fragments that check people in by their admission code: a code scanned with
 * Utils.startQRScan(this) (or handed to onScanResult by a PDA's scanner) is checked in to the
 * current event at the check point chosen on this device, and the outcome is shown. It is the
 * IAttendeeCallback of that request; subclasses override the other answers they wait for.
 */
public class BasePdaScanFragment extends WebExpoFragment implements IAttendeeCallback {

    /**
     * The preference (of the signed-in user's preferences) holding the chosen check point as JSON,
     * as the check point screen saves it.
     */
    public static final String KEY_CHECK_POINT = "key_check_point_obj";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Utils.REQUEST_CODE_QR_SCAN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                onScanResult(data.getStringExtra("QR_CODE"));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the admission with this code (its id or QR text) in to the current event.
     */
    protected void onScanResult(String code) {
        if (TextUtils.isEmpty(code) || mActivity == null) {
            return;
        }
        new AttendeeController(mActivity, this)
                .checkinAttendee(MainTabActivity.sEvent.id, null, code.trim(), getCheckPointId(), true);
    }

    /**
     * The id of the check point chosen on this device, or -1 when none is.
     */
    protected long getCheckPointId() {
        String json = Preferences.getInstance(Utils.getUserName()).getString(KEY_CHECK_POINT, "");
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        try {
            CheckPoint checkPoint = new Gson().fromJson(json, CheckPoint.class);
            return checkPoint == null ? -1 : checkPoint.id;
        } catch (JsonSyntaxException e) {
            return -1;
        }
    }

    @Override
    public void onCheckInAttendee(boolean isSuccess, Person person, String qr, String errMessage) {
        if (!isAdded()) {
            return;
        }
        if (isSuccess) {
            showCustomToast(getString(R.string.bases_check_in_success));
        } else {
            showCustomToast(TextUtils.isEmpty(errMessage) ? getString(R.string.bases_check_in_failed) : errMessage);
        }
    }

    @Override
    public void onGetAttendeeList(boolean isSuccess, ArrayList<Attendee> attendees, Pagination pagination,
                                  int scope, long eventId, int type, String errMessage) {
    }

    @Override
    public void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> attendees, Pagination pagination, String errMessage) {
    }

    @Override
    public void onAddAttendee(boolean isSuccess, Attendee attendee, String errMessage) {
    }

    @Override
    public void onDeleteUserAttendee(boolean isSuccess, String errMessage) {
    }

    @Override
    public void onGetAttendeeDetail(boolean isSuccess, Attendee attendee, String errMessage) {
    }

    @Override
    public void onGetUserAttendeeList(boolean isSuccess, ArrayList<EventItem> events, String errMessage) {
    }

    @Override
    public void onGetAttendeeSeatList(boolean isSuccess, ArrayList<Attendee> attendees, String errMessage) {
    }

    @Override
    public void onGetAttendeeTrafficList(boolean isSuccess, ArrayList<Attendee> attendees, String errMessage) {
    }

    @Override
    public void onGetAttendeeHotelList(boolean isSuccess, ArrayList<Attendee> attendees, String errMessage) {
    }

    @Override
    public void onApplyAttendee(boolean isSuccess, Attendee attendee, String errMessage) {
    }
}
