/*
 * Lets the user fill in and submit a new event: subject, picture, start and end time, location and
 * summary. initViews prefills the form from an EventItem passed as JSON in the "event" extra and
 * takes coordinates from the location held by MainTabActivity.sInstance. Tapping fields opens time
 * pickers, a location picker whose result replaces mLat, mLng and the address, or an image picker
 * reached through PublishEventActivityPermissionsDispatcher that stores the chosen path in
 * filePath. The right button validates the form and calls EventController.publishEvent, whose
 * result arrives in onPublishEvent.
 */
package cn.velravo.webexpo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 发布活动事件
 */
@RuntimePermissions
public class PublishEventActivity extends BaseEventActivity {

    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.et_event_summary)
    EditText etEventSummary;
    @BindView(R.id.et_event_subject)
    EditText etEventSubject;
    @BindView(R.id.tv_location_select)
    TextView tvLocationSelect;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_start_time)
    TextView etStartTime;
    @BindView(R.id.et_end_time)
    TextView etEndTime;

    /**
     * Null when no "event" extra is given; the form then starts empty and the publish call sends 0
     * as the first id.
     */
    private EventItem mEventItem;
    /**
     * Start as the device's last fix when one exists and are replaced by the location picker's
     * result; they stay 0 if neither supplies a value.
     */
    private double mLng, mLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        addContentView(R.layout.activity_publish_event);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("发布活动");
        mTopView.setRightText("发布");
        String event = getIntent().getStringExtra("event");
        // Gson returns null for a null or empty string, so a missing extra leaves mEventItem null
        // instead of failing.
        mEventItem = new Gson().fromJson(event, EventItem.class);
        if (null != mEventItem) {
            etEventSubject.setText(mEventItem.fullname);
            // The stored times are multiplied by 1000L to turn seconds into milliseconds in long
            // arithmetic, e.g. 90 becomes 90000.
            etStartTime.setText(Utility.getDateTimeByMillisecond(mEventItem.opentime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            etEndTime.setText(Utility.getDateTimeByMillisecond(mEventItem.closetime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            ImageLoader.getInstance().displayImage(mEventItem.logourl, ivPicture, ImageLoadOptions.getOptions());
            tvLocation.setText(mEventItem.address);
            etEventSummary.setText(mEventItem.summary);
        }
        // MainTabActivity.sInstance must exist when this screen opens; only its location may be
        // null.
        BDLocation location = MainTabActivity.sInstance.mLocation;
        if (null != location) {
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            LogUtil.d("dev mLat:" + mLat + " mLng:" + mLng);
        } else {
            LogUtil.d("dev location is null");
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        // Checks run in on-screen order and stop at the first gap with one toast, so no request is
        // sent until all six fields are filled.
        String eventSubject = etEventSubject.getText().toString();
        if (TextUtils.isEmpty(eventSubject)) {
            showCustomToast("请输入活动主题");
            return;
        }

        // filePath is inherited and set only by the image picker below, so a prefilled logo shown
        // from mEventItem does not count as a chosen picture.
        if (TextUtils.isEmpty(filePath)) {
            showCustomToast("请选择活动图片");
            return;
        }

        String startTime = etStartTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showCustomToast("请输入开始时间");
            return;
        }

        String endTime = etEndTime.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            showCustomToast("请输入结束时间");
            return;
        }

        String location = tvLocation.getText().toString();
        // The text "请选择" is treated the same as an empty location.
        if (TextUtils.isEmpty(location) || TextUtils.equals(location, "请选择")) {
            showCustomToast("请选择活动地点");
            return;
        }

        String summary = etEventSummary.getText().toString();
        if (TextUtils.isEmpty(summary)) {
            showCustomToast("请输入活动简介");
            return;
        }

        File logo = new File(filePath);
        // Sends the prefilled item's id when one was given, otherwise 0.
        long eventClassifyId = null != mEventItem ? mEventItem.id : 0;
        EventController eventController = new EventController(this, this);
        // The subject is passed in three argument positions and the summary in two, with null in
        // the seventh; the times go as the text shown in the fields.
        eventController.publishEvent(
                eventClassifyId,
                eventSubject,
                startTime,
                endTime,
                location,
                summary,
                null,
                summary,
                mLat,
                mLng,
                eventSubject,
                eventSubject,
                logo);
    }

    @Override
    public void onPublishEvent(boolean success, String data) {
        if (success) {
            showCustomToast("成功发布活动");
            // RESULT_OK is set before finishing so the caller receives it; on failure the screen
            // stays open with the form intact.
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast("发布活动失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_start_time:
                // Each picker starts from the current time and writes its result back into the
                // tapped field.
                Calendar nowC = Calendar.getInstance();
                Utils.selectTime(this, llRootContainer, nowC, etStartTime);
                break;
            case R.id.et_end_time:
                Calendar nowC2 = Calendar.getInstance();
                Utils.selectTime(this, llRootContainer, nowC2, etEndTime);
                break;
            case R.id.tv_location_select:
                Intent intent = new Intent(this, LocationActivity.class);
                // The extras use the key spelling "longtitude", the same one read back in
                // onActivityResult.
                intent.putExtra("type", "not_select");
                intent.putExtra("latitude", mLat);
                intent.putExtra("longtitude", mLng);
                // 801 is the request code matched in onActivityResult.
                startActivityForResult(intent, 801);
                break;
            case R.id.iv_picture:
                // Goes through the dispatcher so the picker opens only once storage and camera
                // permissions are held.
                PublishEventActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here before the switch, so cancelled results for other request
        // codes never reach super.onActivityResult.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 801:// 选择地点后返回
                // Missing coordinates default to 0.
                mLng = data.getDoubleExtra("longtitude", 0);
                mLat = data.getDoubleExtra("latitude", 0);
                String address2 = data.getStringExtra("address");
                tvLocation.setText(address2);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a granted request can continue into selectPicture.
        PublishEventActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void selectPicture() {
        // pickSingle is called with true; the listener uses only the first picked item.
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
                // Decodes the file from storage for the preview; filePath is what onRightClicked
                // checks and uploads as the logo.
                ivPicture.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
            }
        });
    }

}
