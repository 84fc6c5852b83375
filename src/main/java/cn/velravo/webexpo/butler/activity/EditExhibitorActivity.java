/*
 * Edits a company's profile in one of three modes chosen by the "type" extra: booth info, the
 * user's own company info, or enterprise certification. initViews parses the company and exhibitor
 * JSON extras, rebuilds the shared province and city tables from a resource array, and fills the
 * form from mCompany. The country, city and picture pickers return through onActivityResult, which
 * writes each choice straight into mCompany or filePath. On submit, getCompany copies the text
 * fields into that same mCompany, and a CompanyController call picked by mode sends it.
 * onSetCompany then shows a toast for the mode and hands the company back as the activity result.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CityActivity;
import cn.velravo.webexpo.activity.CountryActivity;
import cn.velravo.webexpo.activity.EditPictureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Area;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 修改展商信息
 */
@RuntimePermissions
public class EditExhibitorActivity extends WebExpoActivity implements ICompanyCallback, View.OnClickListener {
    /**
     * Values of the "type" extra. Any other value, including the default 0, leaves the booth row
     * visibility and submit text as the layout sets them, and makes submit send nothing.
     */
    public static final int TYPE_EDIT_BOOTH_INFO = 1;
    public static final int TYPE_EDIT_INFO = 2;
    public static final int TYPE_ENTERPRISE_CERTIFY = 3;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_company_summary)
    EditText etCompanySummary;
    @BindView(R.id.company_booth_layout)
    LinearLayout mCompanyBoothLayout;
    @BindView(R.id.et_company_booth)
    EditText etCompanyBooth;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_fax)
    EditText etFax;
    @BindView(R.id.et_web_address)
    EditText etWebAddress;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_summary)
    EditText etSummary;
    @BindView(R.id.iv_business_card)
    ImageView ivBusinessCard;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_take_business_card_container)
    LinearLayout llTakeBusinessCardContainer;
    /**
     * Read once in initViews; both submit and onSetCompany branch on it.
     */
    private int mType;
    /**
     * These tables are public and static, so every instance shares them, and initArea clears and
     * rebuilds them each time it runs.
     */
    public static ArrayList<Area> mAreaArray = new ArrayList<>();
    /**
     * Keyed by the province id string; LinkedHashMap keeps the resource order.
     */
    public static LinkedHashMap<String, Area> mProvinceMap = new LinkedHashMap<>();
    /**
     * Keyed by the parent province id; each list holds that province's cities in resource order.
     */
    public static HashMap<String, ArrayList<Area>> mCityMap = new HashMap<>();
    /**
     * Request codes matched in onActivityResult; the picture editor uses the literal 9099 instead.
     */
    public static final int REQUEST_CODE_COUNTRY_CODE = 1400;
    public static final int REQUEST_CODE_PROVINCE_CITY = 1401;
    /**
     * Both shown and edited: picker results and getCompany write into this object, and it is what
     * submit sends.
     */
    private Company mCompany;
    private Exhibitor mExhibitor;
    private CompanyController mCompanyController = new CompanyController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_exhibitor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("修改展商信息");
        initArea();

        mType = getIntent().getIntExtra("type", 0);
        // 接收传值
        mCompany = new Gson().fromJson(getIntent().getStringExtra("company"), Company.class);
        // Gson returns null for a missing extra, so either object may be null here. After the
        // fallback below, mCompany must be non-null, because every later field read dereferences
        // it.
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        // An exhibitor without a "zh-cn" company comes with a null company; its own company is
        // edited then.
        if (mCompany == null && mExhibitor != null) {
            Utils.assembleCompanyInfo(mExhibitor);
            // If both language entries are null, mCompany stays null.
            mCompany = mExhibitor.company_zh != null ? mExhibitor.company_zh : mExhibitor.company_en;
        }

        NetworkUtils.displayPicture(mCompany.logourl, R.drawable.default_img, ivAvatar, PixelUtil.dp2px(90.0F));
        etCompany.setText(mCompany.fullname); // 公司名
        etCompanySummary.setText(mCompany.abbrname); // 公司简称
        etAddress.setText(mCompany.address); // 地址
        etTelephone.setText(mCompany.telephone); // 电话

        if (mType == TYPE_EDIT_BOOTH_INFO) { // 编辑展位信息
            mCompanyBoothLayout.setVisibility(View.VISIBLE);
            tvSubmit.setText("提交");
        } else if (mType == TYPE_EDIT_INFO) { // 改变自己企业信息
            mCompanyBoothLayout.setVisibility(View.GONE);
            tvSubmit.setText("保存修改");
        } else if (mType == TYPE_ENTERPRISE_CERTIFY) { // 企业认证
            mCompanyBoothLayout.setVisibility(View.GONE);
            tvSubmit.setText("保存 并通过认证");
        }

        // The booth comes first from the exhibitor's "zh-cn" company, then from the exhibitor
        // itself. With no exhibitor it comes from mCompany.
        if(mExhibitor != null){
            // Treats the exhibitor's company element as a JSON object keyed by language. A missing
            // "zh-cn" key gives a null Company, which moves the lookup on to mExhibitor.boothid.
            JsonObject companyJsonObject = mExhibitor.company.getAsJsonObject();

            Company company = new Gson().fromJson(companyJsonObject.get("zh-cn"), Company.class);
            if(company != null && company.boothid != null){
                etCompanyBooth.setText(company.boothid); // 展位
            }else if(mExhibitor.boothid != ""){
                etCompanyBooth.setText(mExhibitor.boothid); // 展位
            }
        }else if (mCompany != null) {
            etCompanyBooth.setText(mCompany.boothid); // 展位
        }

        etEmail.setText(mCompany.email); // 邮箱
        etFax.setText(mCompany.fax); // 传真
        etWebAddress.setText(mCompany.urlsite); // 网址
        // Both labels are built from the numeric ids in mCompany through the resource tables, so
        // initArea must have run first.
        etCountry.setText(getCountryInfo());
        etCity.setText(getAreaName());
        etSummary.setText(mCompany.summary); // 简介

        // 加载 logo
        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivAvatar);
    }

    /**
     * Joins the two names as "province, city". If either lookup fails, it returns a fixed default
     * place name, so the field is never blank, but mCompany.province and city keep their old
     * values.
     */
    private String getAreaName() {
        String provinceName = getProvinceName();
        String cityName = getCityName();

        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
            return provinceName + ", " + cityName;
        }

        return "北京，北京市";
    }

    private String getProvinceName() {
        // Looks up the decimal string of the id: province 5 becomes key "5", matching the id
        // column of the area rows.
        Area area = mProvinceMap.get(String.valueOf(mCompany.province));
        if(area != null) {
            return area.name;
        } else {
            return "";
        }
    }

    private String getCityName() {
        String provinceId = String.valueOf(mCompany.province);
        // An unknown province, or one with no city rows, gives an empty name.
        if (mCityMap.get(provinceId) == null) {
            return "";
        }
        ArrayList<Area> cityArray = mCityMap.get(provinceId);
        for (Area entity : cityArray) {
            // Parses each city id as a number and compares it with mCompany.city; the first match
            // wins.
            if (Integer.valueOf(entity.id) == mCompany.city) {
                return entity.name;
            }
        }
        return "";
    }


    /**
     * Each resource entry is a comma-separated row of id, name, pid and lvl. Every row goes into
     * mAreaArray. Level 0 rows become provinces keyed by id, and level 1 rows are appended to the
     * list under their parent id, which is created on first use: a row with pid "7" lands in
     * mCityMap.get("7"). Rows of other levels stay only in the flat list. A row with fewer than
     * four fields throws ArrayIndexOutOfBoundsException, and a non-numeric level throws
     * NumberFormatException.
     */
    private void initArea() {
        mAreaArray.clear();
        mProvinceMap.clear();
        mCityMap.clear();
        String[] strings = getResources().getStringArray(R.array.area_map_array);
        for (String string : strings) {
            String[] areas = string.split(",");
            Area area = new Area();
            area.id = areas[0];
            area.name = areas[1];
            area.pid = areas[2];
            area.lvl = Integer.valueOf(areas[3]);

            mAreaArray.add(area);

            switch (area.lvl) {
                case 0: // 省份
                    mProvinceMap.put(area.id, area);
                    break;
                case 1: // 城市
                    ArrayList<Area> cityArray = mCityMap.get(area.pid);
                    if (cityArray == null) {
                        cityArray = new ArrayList<>();
                        mCityMap.put(area.pid, cityArray);
                    }
                    cityArray.add(area);
                    break;
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Called through EditExhibitorActivityPermissionsDispatcher once both permissions are held.
     * The picked image path goes to EditPictureActivity under request code 9099, and
     * onActivityResult turns that result into the new logo.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    public void selectFromAlbum() {
        // 打开相册
        AndroidImagePicker.getInstance().pickSingle(EditExhibitorActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                // An empty pick does nothing; only the first item is used.
                if (items.size() > 0) {
                    Bundle component = new Bundle();
                    component.putString("path", items.get(0).path);
                    startActivityForResult(EditPictureActivity.class, component, 9099);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar: // 点击头像
                // Checks the storage and camera permissions first, so selectFromAlbum runs either
                // now or after the user grants them.
                EditExhibitorActivityPermissionsDispatcher.selectFromAlbumWithPermissionCheck(EditExhibitorActivity.this);
                break;
            case R.id.tv_submit: // 提交
                // getCompany writes the form into mCompany and returns that same object, so the
                // edits stay in mCompany even when the name check below stops the submit.
                final Company company = getCompany();
                if (TextUtils.isEmpty(company.fullname)) {
                    showCustomToast("请输入公司名称");
                    return;
                }

                // This class sets filePath only when a picture edit returns, so a logo file is
                // attached only after the user picks a new picture.
                if(!TextUtils.isEmpty(filePath)){
                    company.filelogo = filePath;
                }

                if (mType == TYPE_EDIT_BOOTH_INFO) {
                    // Booth edits are sent for the current event held in MainTabActivity.sEvent.
                    mCompanyController.setProceeding(company, MainTabActivity.sEvent.id);
                } else if (mType == TYPE_EDIT_INFO) {
                    mCompanyController.setCompany(company);
                } else if (mType == TYPE_ENTERPRISE_CERTIFY) { // 企业认证
                    // Certification sends only the name and id. Because getCompany has just
                    // written the form into mCompany, it uses the edited name.
                    mCompanyController.certifyEnterprise(mCompany.fullname, mCompany.id, 100);
                }

                break;
            case R.id.ll_country_container:
            case R.id.et_country:
                startActivityForResult(CountryActivity.class, REQUEST_CODE_COUNTRY_CODE);
                break;
            case R.id.ll_city_container:
            case R.id.et_city:
                startActivityForResult(CityActivity.class, REQUEST_CODE_PROVINCE_CITY);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves mCompany and the fields unchanged; data is read only for
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_COUNTRY_CODE:
                // Stores the picker's code and numeric "county" id in mCompany. The field shows
                // the picker's own display text and is not rebuilt through getCountryInfo.
                mCompany.countrycode = data.getStringExtra("countrycode");
                mCompany.county = data.getIntExtra("county", 0);
                etCountry.setText(data.getStringExtra("result"));
                break;
            case REQUEST_CODE_PROVINCE_CITY:
                // Province and city arrive as strings and must be numeric, or Integer.valueOf
                // throws NumberFormatException.
                mCompany.province = Integer.valueOf(data.getStringExtra("province"));
                mCompany.city = Integer.valueOf(data.getStringExtra("city"));
                etCity.setText(data.getStringExtra("result"));
                break;
            case 9099: // 图片编辑返回
                // Loads the edited image from the returned path, saves it again with PhotoUtils,
                // and keeps the saved path in filePath for the next submit.
                Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(data.getStringExtra("result"));
                Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bitmap.toString());
                filePath = PhotoUtils.savePhotoToSDCard(bitmap);
                ivAvatar.setImageBitmap(bitmap);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companies, Pagination p, String message) {

    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String keyword, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {
        // Picks the toast by mode, then returns the company passed to this callback as the
        // "company" extra and closes.
        if (success) {
            if (mType == TYPE_EDIT_BOOTH_INFO) {
                showCustomToast("保存成功");
            } else if (mType == TYPE_EDIT_INFO) {
                showCustomToast("修改成功");
            } else if (mType == TYPE_ENTERPRISE_CERTIFY) {
                showCustomToast("企业认证成功");
            }

            Intent intent = new Intent();
            intent.putExtra("company", company);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(message);
        }
    }

    /**
     * 获取国家地区信息
     */
    private String getCountryInfo() {
        // The three arrays run in parallel, so index i in each describes the same country. The
        // first code equal to the decimal form of mCompany.county picks i: county 86 matching code
        // "86" gives "A(B +86)", where A and B are the entries at i in the third and second
        // arrays. No match returns an empty string.
        Resources res = getResources();
        String[] countryCodeArray = res.getStringArray(R.array.international_code_array);
        String[] countryNameJaArray = res.getStringArray(R.array.country_code_array);
        String[] countryNameCnArray = res.getStringArray(R.array.country_name_cn_array);

        for (int i = 0; i < countryCodeArray.length; i++) {
            if (TextUtils.equals(String.valueOf(mCompany.county), countryCodeArray[i])) {
                return countryNameCnArray[i] + "(" + countryNameJaArray[i] + " +" + countryCodeArray[i] + ")";
            }
        }
        return "";
    }

    /**
     * 获取公司信息
     */
    private Company getCompany() {
        // Country, province and city are not read from the form here, because onActivityResult
        // stores those ids directly in mCompany.
        mCompany.fullname = etCompany.getText().toString();
        mCompany.abbrname = etCompanySummary.getText().toString();
        mCompany.boothid = etCompanyBooth.getText().toString();
        mCompany.address = etAddress.getText().toString();
        mCompany.telephone = etTelephone.getText().toString();
        mCompany.email = etEmail.getText().toString();
        mCompany.fax = etFax.getText().toString();
        mCompany.urlsite = etWebAddress.getText().toString();
        mCompany.summary = etSummary.getText().toString();
        return mCompany;
    }
}
