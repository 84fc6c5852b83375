/*
 * Runs the speaker application form: initViews picks the event id and fills the contact fields
 * from the profile. onClick routes the avatar to the permission check and submit to the check of
 * the form. A picked photo's path goes into the inherited field filePath, which submit reads. The
 * request goes through mAttendeeController, and its answer comes back in onApplyAttendee.
 */
package cn.velravo.webexpo.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 申请演讲: applies to speak at the event in "event_id" (the current event without it). The
 * contact fields start from the profile; a photo can be picked (storage and camera permissions are
 * asked for first). The application is sent as a speaker (type 1).
 */
@RuntimePermissions
public class ApplySpeakerActivity extends WebExpoActivity implements IAttendeeCallback {

    /**
     * The applicant type of a speaker (演讲者).
     */
    private static final int TYPE_SPEAKER = 1;

    /**
     * These fields are set by ApplySpeakerActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_cellphone)
    EditText etCellphone;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_summary)
    EditText etSummary;

    /**
     * Stays -1 when neither the extra nor a current event gives an id.
     */
    private long mEventId;
    /**
     * The controller gets this activity both as its context and as the callback it reports to.
     */
    private AttendeeController mAttendeeController = new AttendeeController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_apply_speaker);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_apply_speaker_title));
        // With no extra and a current event of id 42 this is 42; with neither it is -1.
        mEventId = getIntent().getLongExtra("event_id", MainTabActivity.sEvent != null ? MainTabActivity.sEvent.id : -1);
        Profile profile = MainTabActivity.sProfile;
        // Without a profile the fields stay empty for the user to fill in.
        if (profile != null) {
            etRealname.setText(Utils.getName(profile));
            etCellphone.setText(profile.cellphone);
            etTitle.setText(profile.title);
            etEmail.setText(profile.email);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The dispatcher calls selectPicture only once both permissions are granted, and
                // asks for them first when they are not.
                ApplySpeakerActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                // An empty or cancelled pick keeps the previous photo and path.
                if (items == null || items.isEmpty()) {
                    return;
                }
                // Only the first image counts; its path is what submit sends.
                filePath = items.get(0).path;
                ivAvatar.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This hands the permission answer to the dispatcher, which goes on to selectPicture when
        // the answer is a grant.
        ApplySpeakerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The fields are checked in the order name, phone, summary, and only the first empty one is
     * reported. Trimming makes a field of spaces count as empty. Title and email may be empty.
     */
    private void submit() {
        String realname = etRealname.getText().toString().trim();
        String cellphone = etCellphone.getText().toString().trim();
        String summary = etSummary.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            showCustomToast(getString(R.string.events_hint_realname));
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            showCustomToast(getString(R.string.events_hint_cellphone));
            return;
        }
        if (TextUtils.isEmpty(summary)) {
            showCustomToast(getString(R.string.events_hint_speak_summary));
            return;
        }
        // Without a photo the path is empty, and the application goes without one.
        mAttendeeController.applyAttendee(mEventId, realname, cellphone, etTitle.getText().toString().trim(),
                etEmail.getText().toString().trim(), null, summary, null, TYPE_SPEAKER,
                filePath == null ? "" : filePath);
    }

    @Override
    public void onApplyAttendee(boolean success, Attendee attendee, String message) {
        // On success the caller gets RESULT_OK and the screen closes. On failure the server's
        // message is shown and the form stays open for another try.
        if (success) {
            showCustomToast(getString(R.string.events_apply_thanks));
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(message);
        }
    }

    /**
     * Only onApplyAttendee is used by this screen; the other callbacks are left empty.
     */
    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination,
                                  int type, long eventId, int chkin, String message) {
    }

    @Override
    public void onSearchAttendee(boolean success, ArrayList<Attendee> attendees, Pagination pagination, String message) {
    }

    @Override
    public void onCheckInAttendee(boolean success, Person person, String qr, String message) {
    }

    @Override
    public void onAddAttendee(boolean success, Attendee attendee, String message) {
    }

    @Override
    public void onDeleteUserAttendee(boolean success, String message) {
    }

    @Override
    public void onGetAttendeeDetail(boolean success, Attendee attendee, String message) {
    }

    @Override
    public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> events, String message) {
    }

    @Override
    public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> attendees, String message) {
    }

    @Override
    public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendees, String message) {
    }

    @Override
    public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> attendees, String message) {
    }
}
