/*
 * Screen for entering or editing a business-card contact. It fills the form from JSON contact or
 * company extras, lets the user set the avatar, WeChat QR image, country, city and work dates, and
 * on save copies the form into the shared mPerson and mUserCompany models before sending them
 * through a controller. mFrom comes from the intent and is forced to FROM_BUTLER in the butler app
 * style; it decides which rows show, which fields are required and which controller receives the
 * save. Results arrive through the IPersonCallback and IRoledexCallback methods: onSetPerson goes
 * on to a company save or lookup, while onSetRoledex returns the saved roledex and finishes.
 * Picture choice passes through the permission dispatcher before selectPicture runs, and
 * isWechatQr, set just before that, decides where the chosen image goes.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.DateUtils;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.DateWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation pairs this class with
 * BusinessCardActivityPermissionsDispatcher, whose check method is the only route into
 * selectPicture shown here.
 */
@RuntimePermissions
public class BusinessCardActivity
        extends BaseBusinessCardActivity
        implements IRoledexCallback, IPersonCallback, CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * Values of mFrom, read from the "from" extra; 0, the "mine" mode, is the default when the
     * extra is absent.
     */
    public static final int FROM_MINE = 0;
    public static final int FROM_OTHERS = 1;
    public static final int FROM_BUTLER = 2;

    /**
     * From the "need_upload_business_card" extra; when true, a canceled result for request code 1
     * also closes this screen with RESULT_CANCELED.
     */
    private boolean mNeedUploadBusinessCard;

    /**
     * Caller mode; it decides whether the time rows show, whether a begin time is required, which
     * controller saves, and whether an uploaded card file goes to mUserCompany or mPerson.
     */
    private int mFrom;
    @BindView(R.id.iv_business_card)
    ImageView ivBusinessCard;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.ll_begin_time_container)
    LinearLayout llBeginTimeContainer;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.ll_over_time_container)
    LinearLayout llOverTimeContainer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_take_camera)
    TextView tvTakeCamera;
    @BindView(R.id.ll_take_business_card_container)
    LinearLayout llTakeBusinessCardContainer;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_city)
    TextView tvCity;
    
    /**
     * Set by onClick just before the permission check, so selectPicture can tell whether the
     * picked image is the WeChat QR (true) or the avatar to crop (false).
     */
    public boolean isWechatQr = false;
    @BindView(R.id.tv_wechat_qr)
    TextView tvWechatQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_business_card);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Extras are read before the title logic below, because that logic depends on mFrom.
        mFrom = getIntent().getIntExtra("from", 0);
        mNeedUploadBusinessCard = getIntent().getBooleanExtra("need_upload_business_card", false);
        filePath = getIntent().getStringExtra("filePath");

        // The butler app style overrides whatever "from" was passed, so in that style every save
        // goes through PersonController.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            mFrom = FROM_BUTLER;
        }

        LogUtil.d("alex from:" + mFrom);
        // Only "mine" mode keeps the begin and over time rows. Other modes hide them and take
        // their title from the "title" extra, falling back to a default when the extra is empty.
        if (mFrom == FROM_MINE) {
            setTitle("上传名片");
        } else {
            String title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                setTitle("添加名片");
            } else {
                setTitle(title);
            }
            llBeginTimeContainer.setVisibility(View.GONE);
            llOverTimeContainer.setVisibility(View.GONE);
        }

        // Compares the title just set against one fixed string; on a match the business-card
        // capture row is hidden.
        if (TextUtils.equals(getTitle().toString(), "添加客户")) {
            findViewById(R.id.ll_take_business_card_container).setVisibility(View.GONE);
        }

        // Turns the top bar's right view into a white-text save button with 6dp padding on every
        // side.
        mTopView.getRightView().setBackgroundResource(R.drawable.btn_accent_rectangle_selector);
        mTopView.setRightText("保存");
        int padding = PixelUtil.dp2px(6);
        mTopView.getRightView().setTextColor(0xFFFFFFFF);
        mTopView.getRightView().setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The "camera" extra defaults to true, so unless a caller passes false the camera opens as
        // soon as events are set up; filePath keeps the path that PhotoUtils returns.
        if (getIntent().getBooleanExtra("camera", true)) {
            filePath = PhotoUtils.takePicture(this);
        }

        // A contact is parsed as Roledex into mPerson and shown first; a company is parsed and
        // shown after it, so shared fields such as name, phones and email end up with the
        // company's values when both extras are present.
        String contact = getIntent().getStringExtra("key_contact");
        if (!TextUtils.isEmpty(contact)) {
            mPerson = new Gson().fromJson(contact, Roledex.class);
            setRoledexData();
        }
        String company = getIntent().getStringExtra("company");
        if (!TextUtils.isEmpty(company)) {
            mUserCompany = new Gson().fromJson(company, UserCompany.class);
            setCompanyData();
        }
    }

    @Override
    public void onRightClicked(View rightView) {
        // The name is always required. In "mine" mode the begin time must also differ from the
        // placeholder text; otherwise a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showCustomToast("请输入名字");
            return;
        }

        if (mFrom == FROM_MINE
                && TextUtils.equals(getString(R.string.please_select), tvBeginTime.getText().toString())) {
            showCustomToast("请输入入职时间");
            return;
        }

        // getData refreshes mUserCompany in mine mode and mPerson otherwise. Both save calls below
        // call getRoledexData again, so mPerson is read from the form before every send.
        getData();
        // Mine and butler modes save through PersonController.setPerson, and others through
        // RoledexController.setUserRoledex; both use mPerson.id as the target.
        switch (mFrom) {
            case FROM_BUTLER:
            case FROM_MINE:
                new PersonController(this, this).setPerson(mPerson.id, getRoledexData());
                break;
            case FROM_OTHERS:
                new RoledexController(this, this).setUserRoledex(mPerson.id, getRoledexData());
                break;
        }
    }

    @Override
    protected void onCroppedPhotoSaved(String fileavatar) {
        // An empty path leaves mPerson and the avatar unchanged; otherwise the path is stored on
        // mPerson.fileavatar and the avatar view loads the bitmap from storage.
        if (TextUtils.isEmpty(fileavatar)) {
            return;
        }
        mPerson.fileavatar = fileavatar;
        ivAvatar.setImageBitmap(BitmapUtil.getBitmapFromSDcard(fileavatar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped, except that with mNeedUploadBusinessCard set, a cancel on
        // request code 1 also cancels and closes this screen.
        if (resultCode != RESULT_OK) {
            if (requestCode == 1 && mNeedUploadBusinessCard) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        // Codes 1400 and 1401 answer the country and city pickers started in onClick. Code 400
        // replaces mPerson with a serialized Profile from the "person" extra and refills the form,
        // and any other code goes to the base class.
        switch (requestCode) {
            case 400:
                mPerson = (Profile) data.getSerializableExtra("person");
                setRoledexData();
                break;
            case 1400:
                mPerson.countrycode = data.getStringExtra("countrycode");
                mPerson.county = data.getIntExtra("county", 0);
                tvCountry.setText(data.getStringExtra("result"));
                break;
            case 1401:
                // The picker returns province and city as strings, which are parsed to integers
                // here; for example "31" becomes 31.
                mPerson.province = Integer.valueOf(data.getStringExtra("province"));
                mPerson.city = Integer.valueOf(data.getStringExtra("city"));
                tvCity.setText(data.getStringExtra("result"));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Runs once storage-read and camera permissions are held, either directly from the dispatcher
     * or after a grant. With isWechatQr it picks one image, stores its path as mPerson.filewxqr
     * and marks the QR row as set; otherwise it picks and crops an image, saves the bitmap to
     * storage and hands the returned path to onCroppedPhotoSaved.
     */
    @NeedsPermission({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    })
    public void selectPicture() {
        if (isWechatQr) {
            AndroidImagePicker.getInstance()
                    .pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                                @Override
                                public void onImagePickComplete(List<ImageItem> items) {
                                    mPerson.filewxqr = items.get(0).path;
                                    tvWechatQr.setText("已设置");
                                }
                            }
                    );
            
        } else {

            AndroidImagePicker.getInstance()
                    .pickAndCrop(this, true, 120,
                            new AndroidImagePicker.OnImageCropCompleteListener() {
                                @Override
                                public void onImageCropComplete(Bitmap bmp, float ratio) {
                                    Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bmp.toString());

                                    onCroppedPhotoSaved(PhotoUtils.savePhotoToSDCard(bmp));
                                }
                            }
                    );
        }
    }

    /**
     * The picture's permission check ends in the dispatcher, which then opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets a grant on the dispatcher's request code open the picker; without
        // it, a first-time grant would never reach selectPicture.
        BusinessCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Ids handled below are consumed here; any other id falls through to the base class.
        switch (v.getId()) {
            // Country and city each accept taps on the text or on its container and open a picker
            // whose result comes back on 1400 or 1401.
            case R.id.tv_country:
            case R.id.ll_country_container:
                startActivityForResult(CountryActivity.class, 1400);
                break;
            case R.id.tv_city:
            case R.id.ll_city_container:
                startActivityForResult(CityActivity.class, 1401);
                break;
            case R.id.tv_wechat_qr:
                // isWechatQr must be set before the check, because selectPicture may run later
                // from onRequestPermissionsResult and reads the flag at that time.
                isWechatQr = true;
                BusinessCardActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.iv_avatar:
                isWechatQr = false;
                BusinessCardActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.tv_begin_time:
                // The wheel is preset from the current text split on "-", so a year-month value
                // gives a year part and a month part. The choice is written back as year-month,
                // and the day is dropped.
                DateWheelUtils.showWheelView(mRootView, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(String yearString, String monthString, String dayString) {
                                tvBeginTime.setText(yearString + "-" + monthString);
                            }

                            @Override
                            public void onWheelInfoSave(int position, String msg) {

                            }
                        },
                        tvBeginTime.getText().toString().split("-"));
                hideSoftInputView();
                break;
            // When the chosen year string equals the until-now text it is shown alone; otherwise
            // it is shown as year-month, like the begin time.
            case R.id.tv_over_time:
                DateWheelUtils.showWheelView(mRootView, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(String yearString, String monthString, String dayString) {
                                if (TextUtils.equals(getString(R.string.until_now), yearString)) {
                                    tvOverTime.setText(yearString);
                                } else {
                                    tvOverTime.setText(yearString + "-" + monthString);
                                }
                            }

                            @Override
                            public void onWheelInfoSave(int position, String msg) {
                            }
                        },
                        true,
                        tvOverTime.getText().toString().split("-"));
                hideSoftInputView();
                break;
            case R.id.tv_take_camera:
                // Two choices in a centered popup; positions 0 and 1 reach onPopupItemClick as
                // camera and gallery.
                ArrayList<String> items = new ArrayList<>();
                items.add("相机");
                items.add("相册");
                CommonPopupListWindow popupWindow =
                        new CommonPopupListWindow(BusinessCardActivity.this, v,
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                items, null,
                                R.layout.layout_action_window_popup_list_item);
                popupWindow.setOnPopupItemClickListener(BusinessCardActivity.this);
                popupWindow
                        .showAtLocation(findViewById(R.id.ll_root_container), Gravity.CENTER, 0, 0);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        // Position 0 opens the camera and keeps its target path in filePath. Position 1 picks one
        // gallery image, stores its path in filePath and passes it straight to uploadToGetResult.
        switch (position) {
            case 0: // Camera take picture
                filePath = PhotoUtils.takePicture(this);
                break;
            case 1: // Image picker
                AndroidImagePicker
                        .getInstance()
                        .pickSingle(BusinessCardActivity.this, true,
                                new AndroidImagePicker.OnImagePickCompleteListener() {
                                    @Override
                                    public void onImagePickComplete(List<ImageItem> items) {
                                        filePath = items.get(0).path;
                                        uploadToGetResult(filePath);
                                    }
                                });
                break;
        }
    }

    protected void setCompanyData() {
        //头像先不设置
        etName.setText(mUserCompany.realname);
        // Copies mUserCompany into the form fields that the base class declares.
        etCellPhone.setText(mUserCompany.cellphone);
        etTelephone.setText(mUserCompany.telephone);
        etTitle.setText(mUserCompany.title);
        etAddress.setText(mUserCompany.address);
        etEmail.setText(mUserCompany.email);
        etCompany.setText(mUserCompany.corpname);
        etFax.setText(mUserCompany.fax);
        // Begin and over times are in seconds and are formatted only when non-zero, so a zero
        // keeps the row's placeholder text.
        if (mUserCompany.begintime != 0) {
            tvBeginTime.setText(DateUtils.getDateBySeconds(mUserCompany.begintime));
        }
        if (mUserCompany.overtime != 0) {
            tvOverTime.setText(DateUtils.getDateBySeconds(mUserCompany.overtime, true));
        }
    }

    protected void setRoledexData() {
        // Copies mPerson into the form, including the alternate name, company, email, phone and
        // the summary, then makes the avatar visible and loads it from avatarurl at 90dp.
        Utils.setNameView(etName, mPerson);
        etCellPhone.setText(mPerson.cellphone);
        etTelephone.setText(mPerson.telephone);
        etTitle.setText(mPerson.title);
        etAddress.setText(mPerson.address);
        etEmail.setText(mPerson.email);
        etCompany.setText(mPerson.company);
        etFax.setText(mPerson.fax);
        etWebsite.setText(mPerson.url);
        etWechat.setText(mPerson.wechat);

        ivAvatar.setVisibility(View.VISIBLE);
        etOtherCompany.setText(mPerson.encompany);
        etOtherEmail.setText(mPerson.exemail);
        etOtherName.setText(mPerson.enname);
        etOtherTelephone.setText(mPerson.excellphone);
        etSummary.setText(mPerson.summary);
        NetworkUtils.displayAvatar(mPerson.avatarurl, mPerson.gender, ivAvatar, PixelUtil.dp2px(90));
        
        // Country text is set only when non-null. City text is set only when province is non-zero
        // and shows the two ids as "province, city", e.g. "31, 310".
        if (mPerson.country != null) {
            tvCountry.setText(mPerson.country);
        }
        if (mPerson.province != 0) {
            tvCity.setText(mPerson.province + ", " + mPerson.city);
        }
    }
    
    @Override
    protected Person getRoledexData() {
        super.getRoledexData();
        String currentName = etName.getText().toString();
        // Butler and assistant styles set only realname; every other style sets realname and
        // fullname to the same text.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER
                || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            mPerson.realname = currentName;
        } else {
            mPerson.realname = currentName;
            mPerson.fullname = currentName;
        }
        // Spaces are stripped from the telephone, so "010 1234 5678" is stored as "01012345678".
        mPerson.telephone = etTelephone.getText().toString().replaceAll(" ", "");

        mPerson.title = etTitle.getText().toString();
        mPerson.address = etAddress.getText().toString();
        mPerson.fax = etFax.getText().toString();
        mPerson.wechat = etWechat.getText().toString();
        mPerson.url = etWebsite.getText().toString();

        mPerson.wechat = etWechat.getText().toString();
        mPerson.excellphone = etOtherTelephone.getText().toString();
        mPerson.exemail = etOtherEmail.getText().toString();
        mPerson.enname = etOtherName.getText().toString();
        mPerson.encompany = etOtherCompany.getText().toString();
        mPerson.summary = etSummary.getText().toString();
        return mPerson;
    }

    /**
     * Chooses which model to refresh before a save: the company in mine mode, the person
     * otherwise.
     */
    private void getData() {

        if (mFrom == FROM_MINE) {
            getCompanyData();
        } else {
            getRoledexData();
        }

    }

    @Override
    public UserCompany getCompanyData() {
        super.getCompanyData();
        mUserCompany.begintime = DateUtils.getSecondByDate(tvBeginTime.getText().toString());
        mUserCompany.overtime = DateUtils.getSecondByDate(tvOverTime.getText().toString());
        return mUserCompany;
    }

    @Override
    public void onSetRoledex(boolean result, Roledex roledex, String message) {
        String msg;
        if (result) {
            msg = "名片已上传";
            showCustomToast(msg);

            Intent data = new Intent();
            data.putExtra("result", new Gson().toJson(roledex));
            setResult(RESULT_OK, data);
            finish();
        } else {
            msg = message;
            showCustomToast(msg);
        }
    }

    @Override
    public void onUpdateBusinessCard(boolean result, Roledex roledex, String message) {

    }

    @Override
    protected void onGetUploadResult(String filebizcard) {
        if (mFrom == FROM_MINE || mFrom == FROM_BUTLER) {
            mUserCompany.filebizcard = filebizcard;
        } else {
            mPerson.filebizcard = filebizcard;
        }
    }

    @Override
    public void onSetPerson(boolean result, Person person, String message) {
        if (result) {
            LogUtil.d("sam usercompany:" + new Gson().toJson(mUserCompany));
            mPerson = person;

            // Existing company with unchanged name: save it directly
            if (mUserCompany.id != 0 && TextUtils.equals(etCompany.getText().toString(), mUserCompany.corpname)) {
                setUserCompany();
                return;
            }

            if (mPerson != null) {
                mUserCompanyController.getBusinessCard(mPerson.id);
            } else {
                mCompanyController.searchCompany(etCompany.getText().toString());
            }
        } else {
            showCustomToast(message);
        }
    }

    /**
     * This and the callbacks below are left empty: the screen takes no action on these results.
     */
    @Override
    public void onFeedback(boolean result, String message) {
    }

    @Override
    public void onGetPersonProfile(boolean result, Profile profile, String message) {
    }

    @Override
    public void onGetPersonDetail(boolean result, Person person, String message) {
    }

    @Override
    public void onGetUserList(boolean result, ArrayList<Profile> users, Pagination pagination, String message) {
    }

    @Override
    public void onGetOrganizationRoledexList(boolean result, ArrayList<Profile> roledexes, Pagination pagination, String message) {
    }

    @Override
    public void onSearchPerson(boolean result, ArrayList<Profile> persons, Pagination pagination, String message) {
    }

    @Override
    public void onGetPersonList(boolean result, ArrayList<Profile> persons, Pagination pagination, String message) {
    }

    @Override
    public void onGetRoledexList(boolean result, ArrayList<Roledex> roledexes, String message) {
    }

    @Override
    public void onSearchOrganizationRoledex(boolean result, ArrayList<Profile> roledexes, String message) {
    }

    @Override
    public void onDeleteRoledex(boolean result, String message) {
    }
}
