/*
 * Collects a name, a description and one header image, then posts them as a new survey form. The
 * image path is kept in filePath and is set in two ways. The camera option stores the path from
 * PhotoUtils.takePicture before the capture, and onActivityResult then shows or clears it. The
 * album option goes through the generated permissions dispatcher to selectPicture, which stores
 * the picked path and shows it at once. The submit branch checks all three inputs before
 * createForm uploads them, and an accepted response finishes with RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.HttpRequest;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Survey;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SetQuestionActivity extends WebExpoActivity implements
        CommonPopupListWindow.OnPopupItemClickListener, View.OnClickListener {

    public static final int REQUEST_CODE_SET_QUESTION = 101;
@BindView(R.id.et_question_name)
    EditText etQuestionName;
@BindView(R.id.et_desc)
    EditText etDesc;
@BindView(R.id.ll_img_container)
    LinearLayout llImgContainer;
@BindView(R.id.iv_img)
    ImageView iv_img;

    private Survey mSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_question);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSurvey = (new Gson()).fromJson(getIntent().getStringExtra("advertise"), Survey.class);
        setTitle("创建空白表单");

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The image container is the view wired to this listener here, and its clicks reach
        // onClick below.
        llImgContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_img_container://添加头图
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("相机");
                arrayList.add("相册");
                // The option order matters: onPopupItemClick treats position 0 as the camera and
                // position 1 as the album.
                CommonPopupListWindow window = new CommonPopupListWindow(this, findViewById(R.id.ll_root_container), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, arrayList, null, R.layout.layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(this);
                // 设置layout在PopupWindow中显示的位置
                window.showAtLocation(findViewById(R.id.ll_root_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sumit_form://创建表单
                // Checks run in the order name, header image, description. The first empty one
                // shows its toast and stops, so createForm runs only when all three are filled.
                if(TextUtils.isEmpty(etQuestionName.getText().toString())){
                    showCustomToast("请输入名称");
                    return;
                }
                if(TextUtils.isEmpty(filePath)){
                    showCustomToast("请上传头图");
                    return;
                }
                if(TextUtils.isEmpty(etDesc.getText().toString())){
                    showCustomToast("请输入描述");
                    return;
                }
                createForm();
                break;
             default:
                 super.onClick(v);break;

        }
    }

    /**
     * POST /v1/survey: the form's name (subject), description (memo) and header image
     * (filecover); a created form answers OK.
     */
    private void createForm() {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("subject", etQuestionName.getText().toString());
        params.put("memo", etDesc.getText().toString());
        try {
            // RequestParams.put with a File throws FileNotFoundException when no file exists at
            // filePath; the toast then asks for the image again and nothing is posted.
            params.put("filecover", new File(filePath));
        } catch (FileNotFoundException e) {
            showCustomToast("请上传头图");
            return;
        }
        HttpRequest.post("/v1/survey", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // isHttpResultSuccess decides from the response body, so an HTTP success can still
                // reach the else branch and show the server's message.
                if (HttpConfig.isHttpResultSuccess(SetQuestionActivity.this, response)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                // HTTP-level failures also show the message read from the response.
                super.onFailure(statusCode, response);
                showCustomToast(HttpConfig.getMessage(response));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run selectPicture once the requested
        // permissions are granted.
        SetQuestionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        switch (position) {
            case 0:
                // The path is stored before the camera returns; onActivityResult with request code
                // 1 later either shows it or clears it.
                filePath = PhotoUtils.takePicture(this);
                break;
            case 1:
                SetQuestionActivityPermissionsDispatcher.
                        selectPictureWithPermissionCheck(this);
                break;
        }
    }

    /**
     * 从图库选择照片
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(this, true,
                new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        // Only the first picked item is used, and its path replaces any earlier
                        // camera path.
                        filePath = items.get(0).path;
                        //获取路径filePath
                        iv_img.setImageBitmap
                                (BitmapUtil.getBitmapFromSDcard(filePath));
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, a non-OK result drops the stored path, so the submit check later
        // asks for an image again. Other non-OK results are dropped without reaching the base
        // class.
        if(resultCode != RESULT_OK){
            if(requestCode == 1){
                filePath = null;
            }
            return;
        }
        switch (requestCode){
            case 1:
                // Decodes the file at filePath into the preview only after an OK result.
                iv_img.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
