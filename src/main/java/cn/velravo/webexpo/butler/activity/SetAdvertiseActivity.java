/*
 * Edits the title, link and picture of an advertisement and posts them to the server. initViews
 * chooses between edit and add by whether the "advertise" extra parses. onClick either opens a
 * camera or gallery choice, or saves. Both picture paths end in onCroppedPhotoSaved, which stores
 * the path in the inherited filePath field that save later uploads. save validates the input,
 * builds multipart RequestParams, and posts to an id-specific path for an edit.
 */
package cn.velravo.webexpo.butler.activity;

import android.Manifest;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.HttpRequest;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CommonPopupListWindow;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkUtils;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Adds an advertisement to the current event, or edits the one passed as JSON under "advertise":
 * title, link and picture (from the camera, or from the gallery once storage and camera access
 * are granted, through SetAdvertiseActivityPermissionsDispatcher). Saving answers OK.
 */
@RuntimePermissions
public class SetAdvertiseActivity extends WebExpoActivity implements CommonPopupListWindow.OnPopupItemClickListener {

    private EditText etTitle;
    private EditText etLink;
    private ImageView ivImg;
    /**
     * Null when adding; whether it is set decides the title, the post path and whether a picture
     * is required.
     */
    private AdvertiseActivity.Advertise mAdvertise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_advertise);
    }

    @Override
    protected void initViews() {
        super.initViews();
        etTitle = (EditText) findViewById(R.id.et_title);
        etLink = (EditText) findViewById(R.id.et_link);
        ivImg = (ImageView) findViewById(R.id.iv_img);

        // A missing extra parses to null, which means add mode.
        mAdvertise = new Gson().fromJson(getIntent().getStringExtra("advertise"), AdvertiseActivity.Advertise.class);
        if (mAdvertise != null) {
            setTitle(R.string.biz_advertise_edit_title);
            etTitle.setText(mAdvertise.title);
            etLink.setText(mAdvertise.linkurl);
            // The existing cover is only displayed and filePath stays empty, so saving an edit
            // without choosing a new picture sends no filecover.
            NetworkUtils.displayPicture(mAdvertise.coverurl, R.drawable.default_img, ivImg);
        } else {
            setTitle(R.string.biz_advertise_add_title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Item order matters: onPopupItemClick treats position 0 as the camera and any other
            // position as the gallery.
            case R.id.ll_img_container:
                ArrayList<String> items = new ArrayList<>();
                items.add(getString(R.string.biz_camera));
                items.add(getString(R.string.biz_gallery));
                View root = findViewById(R.id.ll_root_container);
                CommonPopupListWindow window = new CommonPopupListWindow(this, root, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, items, null, R.layout.layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(this);
                // Shown at the bottom, full width, over the root container.
                window.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_submit:
                save();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        // The camera path starts directly. Only the gallery path goes through the permission
        // dispatcher, which calls selectPicture once both permissions are granted.
        if (position == 0) {
            PhotoUtils.takePicture(this);
        } else {
            SetAdvertiseActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
        }
    }

    /**
     * Picks the picture from the gallery.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                // A cancelled or empty pick does nothing; only the first item is used.
                if (items != null && !items.isEmpty()) {
                    onCroppedPhotoSaved(items.get(0).path);
                }
            }
        });
    }

    /**
     * The camera's photo (through BaseActivity.onActivityResult) or the gallery's.
     */
    @Override
    protected void onCroppedPhotoSaved(String path) {
        // An empty path means there is no photo to use; the previous picture, if any, stays.
        if (TextUtils.isEmpty(path)) {
            showCustomToast(getString(R.string.biz_picture_failed));
            return;
        }
        filePath = path;
        // The preview is decoded from the same file that save will upload.
        ivImg.setImageBitmap(BitmapUtil.getBitmapFromSDcard(path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run selectPicture after the user grants the
        // permissions.
        SetAdvertiseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * POST /v1/ad (new) or /v1/ad/{id}: eventid, title, linkurl and, when one was chosen, the
     * picture as filecover. A new advertisement needs a title and a picture.
     */
    private void save() {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showCustomToast(getString(R.string.biz_advertise_title_hint));
            return;
        }
        // An edit may keep the old picture, so only a new advertisement requires filePath.
        if (mAdvertise == null && TextUtils.isEmpty(filePath)) {
            showCustomToast(getString(R.string.biz_advertise_picture_hint));
            return;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("title", title);
        params.put("linkurl", etLink.getText().toString().trim());
        // RequestParams.put with a File throws FileNotFoundException when the file does not exist;
        // in that case nothing is posted.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                params.put("filecover", new File(filePath));
            } catch (FileNotFoundException e) {
                showCustomToast(getString(R.string.biz_picture_failed));
                return;
            }
        }
        // For an advertisement with id 12 the path is /v1/ad/12; a new one posts to /v1/ad.
        String path = mAdvertise != null ? "/v1/ad/" + mAdvertise.id : "/v1/ad";
        HttpRequest.post(path, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // A reply delivered to onSuccess can still carry an error result, which HttpConfig
                // checks; only a success closes the screen with RESULT_OK.
                if (HttpConfig.isHttpResultSuccess(SetAdvertiseActivity.this, response)) {
                    showCustomToast(getString(R.string.biz_saved));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                showCustomToast(HttpConfig.getMessage(response));
            }
        });
    }
}
