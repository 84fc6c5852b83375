/*
 * Provides a screen for creating a new event poster or editing an existing one, and for deleting
 * it. Intent extras decide the mode: a serialized poster means edit mode, and its background is
 * loaded through Glide so that showView can lay out a scaled preview from the real image size.
 * That preview places the QR code, tip text, name and booth labels from the poster's JSON
 * extension data, and getQrUrl picks which page the QR code points to. Saving reads the URL, type
 * and extension text views plus any picked picture, and hands them to PosterController. Deleting
 * calls PosterService directly, and both paths finish with RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.EnterprisePosterInfo;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.butler.service.PosterService;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.util.Utils;

import com.qualefen.sdk_demo.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Storage and camera permissions for picking a picture go through
 * SetPosterActivityPermissionsDispatcher, which runs selectPicture only after both are granted.
 */
@RuntimePermissions
public class SetPosterActivity extends WebExpoActivity {

    /**
     * Request codes for SetPosterInputActivity; onActivityResult uses them to decide which text
     * view receives the returned "result" string.
     */
    public static final int REQUEST_CODE_POSTER_URL       = 201;
    public static final int REQUEST_CODE_POSTER_EXPANSION = 202;

    @BindView(R.id.ll_poster_root) LinearLayout   llPosterRoot;
    @BindView(R.id.tv_poster_url) TextView        tvPosterUrl;
    @BindView(R.id.iv_poster_picture) ImageView   ivPicture;
    @BindView(R.id.tv_poster_type) TextView       tvPosterType;
    @BindView(R.id.tv_poster_expansion) TextView  tvPosterExpansion;
    @BindView(R.id.ll_org_container) LinearLayout llOrgContainer;
    @BindView(R.id.iv_logo) ImageView             ivLogo;
    @BindView(R.id.tv_corp) TextView              tvCorp;
    @BindView(R.id.tv_del_poster) TextView        tvDelPoster;

    /**
     * Built from the application-wide Retrofit instance; only the delete branch of onClick uses
     * it, while saving goes through PosterController.
     */
    private PosterService mPosterService = WebExpoApplication.retrofit.create(PosterService.class);

    /**
     * Poster parsed from the "mPosterItem" extra; non-null means edit mode, and showView assumes
     * it is set.
     */
    private Poster mPosterItem = null;
    public EventItem mEventItem = null;
    // 当前海报编辑
    private long posterId = -1;
    /**
     * Extension data used in create mode: the QR code is centred horizontally (cx 0.5), placed at
     * cy 0.82 with width 100, and a tip text in black; the tip's own cx and cy are empty and never
     * parsed here.
     */
    private String defaultPosterExtData = "{\"qr\":{\"cx\":\"0.5\",\"cy\":\"0.82\",\"w\":\"100\"},\"tips\":{\"text\":\"扫一扫，在线报名\",\"cx\":\"\",\"cy\":\"\",\"color\":\"#000000\"}}";
    /**
     * Empty at start; initViews treats empty, null or the literal "null" alike and then uses the
     * fixed default host for the share URL.
     */
    private String urlhost = "";
    private Person mPerson;
    /**
     * Read from the "product_id" and "kind" extras (defaults -1 and 0) and passed unchanged to
     * setEventPoster.
     */
    public long productId;
    public long kind;
    /**
     * Filled in initViews from posterType in the same order, so the picker's selected index also
     * indexes posterTypeNumber.
     */
    private List<String> typeList = new ArrayList<String>();
    private String[] posterType   = {
            "默认模板，二维码底部居中",
            "自定义海报，格式为扩展数据",
            "显示客户姓名，二维码底部居中",
            "显示客户姓名/头像/公司/职务",
            "无客户信息，二维码底部居中",
            "信息无照片，二维码底部居中",
            "长图海报，二维码底部居中",
            "无客户信息，二维码底部居左",
            "无客户信息，二维码底部居中",
            "无客户信息，二维码底部居右",
            "有客户信息，二维码底部居右",
            "自定义企业海报",
            "企业海报1",
            "企业海报2",
            "企业海报3",
            "企业海报4"
    };
    /**
     * Type codes matched by index to the labels in posterType: both arrays hold 16 entries, so
     * choosing the second label stores "16" and the twelfth stores "1016".
     */
    private String[] posterTypeNumber = {"0", "16", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                                         "1016", "1005", "1020", "1021", "1022"};

    @BindView(R.id.ll_qr_container) LinearLayout       llQrContainer;
    @BindView(R.id.iv_qrcode) ImageView                ivQrcode;
    @BindView(R.id.iv_avatar) ImageView                ivAvatar;
    @BindView(R.id.tv_title) TextView                  tvTitle;  //暂表示展位号
    @BindView(R.id.tv_date) TextView                   tvDate;
    @BindView(R.id.tv_address) TextView                tvAddress;
    @BindView(R.id.tv_scan_notice) TextView            tvScanNotice;
    @BindView(R.id.tv_name) TextView                   tvName;
    @BindView(R.id.iv_background) ImageView            ivBackground;
    @BindView(R.id.pay_result_root_container) FrameLayout payResultRootContainer;
    private PosterInfo        posterInfo    = null;
    private EnterprisePosterInfo   ePosterInfo  = null;
    private String        imgUrl        = "";
    /**
     * Pixel size of the background reported by Glide; showView divides by imgHeight and imgWidth,
     * so they must be set before it runs.
     */
    private int           imgWidth      = 0;
    private int           imgHeight     = 0;
    private int[] newImgUrls;

    /**
     * Protected so a subclass can set it before initViews; only when still null is it read from
     * the "admission" extra.
     */
    protected Admission mAdmission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the layout to the base activity's content; the views bound above come from this
        // layout.
        addContentView(R.layout.activity_set_poster);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("设置海报");
        mTopView.setRightText("保存");
        // Both poster and event arrive as JSON strings; a missing extra gives null here.
        mPosterItem = new Gson().fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        productId = getIntent().getLongExtra("product_id",-1);
        kind = getIntent().getLongExtra("kind",0);

        // When no person is passed, the shared profile is used, so later URL building can read
        // uid, orgid and qr from mPerson.
        mPerson =  (Person)getIntent().getSerializableExtra("person");

        if(mPerson == null){
            mPerson = MainTabActivity.sProfile;
        }

        if(mAdmission == null){
            mAdmission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);
        }

       

        // Edit mode fills the fields from the existing poster and shows the delete button; create
        // mode hides it and fills in defaults.
        if(mPosterItem != null){
            tvDelPoster.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivPicture,
                    ImageLoadOptions.getOptions());
            tvPosterUrl.setText(mPosterItem.wxurl);
            tvPosterType.setText(mPosterItem.type + "");
            tvPosterExpansion.setText(mPosterItem.extdata);

        }else{
            tvDelPoster.setVisibility(View.GONE);
            if("".equals(this.urlhost) || this.urlhost == null || "null".equals(this.urlhost)){
                // Create mode builds the share URL as host plus "/" plus the event's orgid, so
                // mEventItem must be present here.
                tvPosterUrl.setText("http://wx.event.example/" + mEventItem.orgid);
            }else{
                tvPosterUrl.setText(urlhost + "/" + mEventItem.orgid);
            }
            // New posters start as type 16, which matches the default extension data's qr/tips
            // layout.
            tvPosterType.setText("16");
            tvPosterExpansion.setText(defaultPosterExtData);

        }

        // Copies the labels into the list form the options picker takes.
        for(int i = 0; i < posterType.length; i++){
            typeList.add (posterType[i]);
        }

        if(mPosterItem != null){
            // A "/1200x900.jpg" suffix is stripped so the full-size image is loaded. Glide reports
            // the real pixel size, and showView runs only once that size is known; a poster
            // without a background is measured on the default picture.
            if(TextUtils.isEmpty(mPosterItem.bgimgurl) || mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1){
                imgUrl = mPosterItem.bgimgurl;
            }else{
                imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg", "");
            }
            Glide.with(getApplicationContext()).load(TextUtils.isEmpty(imgUrl) ? (Object) R.drawable.default_img : imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    //这里是等比显示
                    imgWidth = resource.getWidth();
                    imgHeight = resource.getHeight();
                    // 显示
                    showView();
                }
            });
        }

    }

    /**
     * Draws the preview for an edit-mode poster using imgWidth and imgHeight from the Glide
     * callback; mPosterItem must be non-null.
     */
    public void showView(){
        if(mEventItem != null){
            // Event time and place are filled only when an event was passed.
            tvDate.setText("时间:" + Utils.getDateString(mEventItem.opentime, mEventItem.closetime));
            tvAddress.setText("地点:" + mEventItem.address);
        }
        Poster posterItem = mPosterItem;
        // Repeats the "/1200x900.jpg" stripping from initViews, so imgUrl always matches the
        // poster shown.
        if(TextUtils.isEmpty(posterItem.bgimgurl) || posterItem.bgimgurl.indexOf("/1200x900.jpg") == -1){
            imgUrl = posterItem.bgimgurl;
        }else{
            imgUrl = posterItem.bgimgurl.replace("/1200x900.jpg", "");
        }

        if(!TextUtils.isEmpty(posterItem.extdata)){
            // Extension data is parsed as PosterInfo only for type 16 and as EnterprisePosterInfo
            // only for type 1016; each is null for the other type.
            PosterInfo postInfo = mPosterItem.type == 16 ? new Gson().fromJson(posterItem.extdata, PosterInfo.class) : null;
            EnterprisePosterInfo epInfo = mPosterItem.type == 1016 ? new Gson().fromJson(posterItem.extdata, EnterprisePosterInfo.class) : null;
            if(mPosterItem.type == 16){
                if(postInfo.tips != null){
                    tvScanNotice.setVisibility(View.VISIBLE);
                    tvScanNotice.setText(postInfo.tips.text);
                    if(postInfo.tips.color != null){
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, such as one without the leading '#'.
                        tvScanNotice.setTextColor(Color.parseColor(postInfo.tips.color));
                    }
                }

                // Preview width for a height of 200 keeps the image's aspect ratio; for a 1200x900
                // background, integer math gives 1200*200/900 = 266.
                int width = imgWidth * 200 / imgHeight;
                // QR size is the dp2px value of qr.w scaled by preview width over image width; if
                // dp2px gives 300, then 300*266/1200 = 66.
                int width2 = PixelUtil.dp2px(postInfo.qr.w) * width / imgWidth;
                ViewGroup.LayoutParams para = ivQrcode.getLayoutParams();
                para.width = width2;
                para.height = width2;
                ivQrcode.setLayoutParams(para);

                int left = 0;
                int top = 0;
                // The left margin is the preview width times cx times three, minus half the QR
                // size, so cx marks the QR centre; with cx 0.5: 266*0.5*3 - 33 = 366.
                double d1 = (width * Float.parseFloat(postInfo.qr.cx)*3 - width2 * 0.5);
                left = (int) d1;
                // Same for the top with height 200: cy 0.82 gives about 200*0.82*3 - 33 = 459.
                double d2 = (200 * Float.parseFloat(postInfo.qr.cy)*3 - width2 * 0.5);
                top = (int) d2;
                float bi_x = Float.parseFloat(postInfo.qr.cx);
                float bi_y = Float.parseFloat(postInfo.qr.cy);

                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                // An exact "0.5" string takes the integer form width*3/2 - width2/2, which for 266
                // and 66 gives 399 - 33 = 366; "0.50" would not match and uses the float result.
                if(postInfo.qr.cx.equals("0.5")){
                    left = width * 3 / 2 - width2 / 2;
                    LogUtil.d("zheng qr left1:" + left + " top:" + top);
                }
                // Only left and top change; the container keeps its right and bottom margins from
                // the layout.
                params1.setMargins(left, top, params1.rightMargin, params1.bottomMargin);
                llQrContainer.setLayoutParams(params1);
            }else if (mPosterItem.type == 1016){
                if(postInfo.tips != null){
                    tvScanNotice.setVisibility(View.VISIBLE);
                    tvScanNotice.setText(epInfo.tips.text);
                    if(epInfo.tips.color != null){
                        tvScanNotice.setTextColor(Color.parseColor(epInfo.tips.color));
                    }
                }

                // Same QR sizing as type 16, but read from the enterprise data; j holds the factor
                // of three applied to cx and cy.
                int width = imgWidth * 200 / imgHeight;
                int width2 = PixelUtil.dp2px(epInfo.qr.w) * width / imgWidth;
                ViewGroup.LayoutParams para = ivQrcode.getLayoutParams();
                para.width = width2;
                para.height = width2;
                ivQrcode.setLayoutParams(para);

                int left = 0;
                int top = 0;
                int j = 3;
                double d1 = (width * (Float.parseFloat(epInfo.qr.cx)*j) - width2 * 0.5);
                left = (int) d1;
                double d2 = (200 * (Float.parseFloat(epInfo.qr.cy)*j) - width2 * 0.5);
                top = (int) d2;
                LogUtil.d("zhengzj top:" + top + " left:" + left);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                if(epInfo.qr.cx.equals("0.5")){
                    left = width * j / 2 - width2 / 2;
                    LogUtil.d("zheng qr left1:" + left + " top:" + top);
                }else{
                    LogUtil.d("zheng qr left2:" + left + " top:" + top);
                }
                params1.setMargins(left, top, params1.rightMargin, params1.bottomMargin);
                llQrContainer.setLayoutParams(params1);

                if(epInfo.name != null){
                    FrameLayout.LayoutParams param4 = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                    // The name label is centred on x times the preview width; width 266 with x
                    // 0.25 puts its centre at 66.
                    int left1 = (int) (width * Float.parseFloat(epInfo.name.x)) - tvName.getWidth() / 2;
                    int top1 = (int) (200 * Float.parseFloat(epInfo.name.y));
                    // With x "0.5" the margin from the layout is kept instead of the computed one.
                    if(epInfo.name.x.equals("0.5")){
                        LogUtil.d("zheng name left1:" + left1 + " top:" + top1);
                        left1 = param4.leftMargin;
                    }else{
                        LogUtil.d("zheng name left2:" + left1 + " top:" + top1);
                    }
                    // The name colour is required whenever a name block exists; fontsize is
                    // optional and must parse as an integer.
                    tvName.setTextColor(Color.parseColor(epInfo.name.color));
                    if(epInfo.name.fontsize != null){
                        tvName.setTextSize(Integer.parseInt(epInfo.name.fontsize));
                    }
                    tvName.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams param5 = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                    // The right margin is what is left after the label's width (w times preview
                    // width) and its left margin: for width 266, w 0.5 and left 40, 266 - 133 - 40
                    // = 93.
                    param5.setMargins(left1, top1, width - (int) (width * Float.parseFloat(epInfo.name.w))
                            - left1, param5.bottomMargin);
                    tvName.setLayoutParams(param5);
                }else{
                    tvName.setVisibility(View.GONE);
                }
                // The booth label is placed like the name but 19 further down, keeps its right
                // margin, and is shown in tvTitle.
                if(epInfo.booth != null){
                    FrameLayout.LayoutParams param4 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                    int left1 = (int) (width * Float.parseFloat(epInfo.booth.x)) - tvTitle.getWidth() / 2;
                    int top1 = (int) (200 * Float.parseFloat(epInfo.booth.y) + 19);
                    if(epInfo.booth.x.equals("0.5")){
                        LogUtil.d("zheng name left1:" + left1 + " top:" + top1);
                        left1 = param4.leftMargin;
                    }else{
                        LogUtil.d("zheng name left2:" + left1 + " top:" + top1);
                    }
                    tvTitle.setTextColor(Color.parseColor(epInfo.booth.color));
                    if(epInfo.booth.fontsize != null){
                        tvTitle.setTextSize(Integer.parseInt(epInfo.booth.fontsize));
                    }
                    tvTitle.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams param5 = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                    param5.setMargins(left1, top1, param5.rightMargin, param5.bottomMargin);
                    tvTitle.setLayoutParams(param5);
                }else{
                    tvTitle.setVisibility(View.GONE);
                }
            }else{
                if(!TextUtils.isEmpty(posterItem.extdata)){
                    // For other types the raw extension text is shown as the scan notice rather
                    // than parsed.
                    tvScanNotice.setText(posterItem.extdata);
                }else{
                    tvScanNotice.setText("扫一扫，在线报名");
                }

            }
        }
        // The background view gets the same stripped URL as imgUrl, or the default picture when
        // there is no URL.
        if(TextUtils.isEmpty(posterItem.bgimgurl)){
            ivBackground.setBackgroundResource(R.drawable.default_img);
        }else if(posterItem.bgimgurl.indexOf("/1200x900.jpg") == -1){
            ImageLoader.getInstance().displayImage(posterItem.bgimgurl, ivBackground,
                    ImageLoadOptions.getOptions());
        }else{
            ImageLoader.getInstance().displayImage(posterItem.bgimgurl.replace("/1200x900.jpg", ""), ivBackground,
                    ImageLoadOptions.getOptions());
        }
        // The QR image encodes whatever getQrUrl builds for this poster.
        QRCodeUtil.displayQRCode(this, getQrUrl(), ivQrcode);
    }

    /**
     * Chooses the QR target by intent flags in order: company, then guest, then isProduct, then
     * the event page, which is the default; the first flag that is true wins.
     */
    private String getQrUrl(){
        Poster poster = mPosterItem;
        String str = null;
        // The company branch builds a URL only for poster types of 1000 or more; for lower types
        // str stays null.
        if(getIntent().getBooleanExtra("company", false)){
            Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
            LogUtil.d("zhengzj companyid:" + exhibitor.companyid);
            if(poster.type >= 1000){
                str = String.format(poster.wxurl + "/exhibitor/item?eventid=%d&id=%d&qr=%s", mEventItem.id, exhibitor
                        .companyid, mPerson.qr);
            }
        }else if(getIntent().getBooleanExtra("guest", false)){
            str = String.format(poster.wxurl + "/event/guest/item?eventid=%d&uid=%d&orgid=%d", mEventItem.id,
                    mPerson.uid, mPerson.orgid);
        }else if(getIntent().getBooleanExtra("isProduct", false)){
            Product product = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
            str = String.format(poster.wxurl + "/product/item?id=%d&u=%s", product.id, mPerson.qr);
        }else{
            // An admission's qr is preferred over the person's, and the parameter name changes
            // from u to qr.
            if(mAdmission != null){
                str = String.format(poster.wxurl + "/event/item?id=%d&qr=%s", mEventItem.id,
                        mAdmission.qr);
            }else {
                str = String.format(poster.wxurl + "/event/item?id=%d&u=%s", mEventItem.id, mPerson.qr);
            }

            // Only the event-page branch appends a coupon; for coupon "C1" it adds
            // "&coupon=C1&ctype=0".
            String coupon = getIntent().getStringExtra("coupon");
            if(!TextUtils.isEmpty(coupon)){
                str = str + "&coupon=" + coupon + "&ctype=0";
            }
        }
        return str;
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        if (mPosterItem == null) {
            posterId = -1;
        } else {
            // Editing reuses the existing id so the controller updates that poster instead of
            // creating one.
            posterId = mPosterItem.id;
        }
        // filePath holds the image chosen in selectPicture; without one the poster keeps its picture.
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        String url = tvPosterUrl.getText().toString();
        if (TextUtils.isEmpty(url)) {
            showCustomToast("请输入海报URL");
            return;
        }
        String type = tvPosterType.getText().toString();
        if (TextUtils.isEmpty(type)) {
            showCustomToast("请选择海报类型");
            return;
        }
        String extdata = tvPosterExpansion.getText().toString();
        if (TextUtils.isEmpty(extdata)) {
            showCustomToast("请输入扩展字段");
            return;
        }
        // Only onSetPoster matters on this screen: on success it toasts create or edit, returns
        // RESULT_OK and closes; on failure the screen stays open with no message from here.
        PosterController posterController = new PosterController(this, new IPosterCallback() {
            @Override
            public void onSetPoster(boolean isSuccess, String err) {
                if(isSuccess){
                    if (mPosterItem == null) {
                        ToastUtil.getInstance().toast("设置海报成功");
                    }else{
                        ToastUtil.getInstance().toast("编辑海报成功");
                    }
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onGetEventPoster(boolean isSuccess, Poster poster, String err) {

            }

            @Override
            public void onGetEventPosters(boolean isSuccess, ArrayList<Poster> posters, String err) {

            }

            @Override
            public void onGetPosterShare(boolean isSuccess, PosterShare posterShare, String err) {

            }

            @Override
            public void onGetContact(boolean isSuccess, ShareContact shareContact, String err) {

            }
        });
        // Integer.valueOf throws NumberFormatException if the type text is not numeric; the picker
        // and defaults only ever write codes from posterTypeNumber.
        posterController.setEventPoster(posterId, productId, kind, mEventItem.id, url, Integer.valueOf(type), extdata, file);
    }

    @Override
    public void onClick(View v) {
        // Carries the current text and a title to the input screen, which sends its edit back
        // through onActivityResult.
        Bundle extras = new Bundle();
        switch (v.getId()) {
            case R.id.ll_poster_url: {
                extras.putString("result", tvPosterUrl.getText().toString());
                extras.putString("title", "分享链接URL");
                startActivityForResult(SetPosterInputActivity.class, extras, REQUEST_CODE_POSTER_URL);
            }
            break;
            case R.id.ll_poster_type:
                // 设置海报类型
                OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                        .OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvPosterType.setText("" + posterTypeNumber[options1]);
                    }
                }).setTitleText("请选择类型").setContentTextSize(15).build();

                pvCustomOptions.setPicker(typeList);//添加数据源
                pvCustomOptions.show();
                break;
            case R.id.ll_poster_expansion:
                extras.putString("result", tvPosterExpansion.getText().toString());
                extras.putString("title", "扩展数据");
                startActivityForResult(SetPosterInputActivity.class, extras, REQUEST_CODE_POSTER_EXPANSION);
                break;
            case R.id.fl_poster_picture:
            case R.id.iv_poster_picture:
                // Goes through the permission dispatcher rather than calling selectPicture, so the
                // picker only opens once storage and camera access are granted.
                SetPosterActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.tv_del_poster:
                // 删除海报
                if (mPosterItem != null) {
                    posterId = mPosterItem.id;
                }
                mPosterService.deleteEventPoster(posterId, NetworkConfig.getQueryMap(),
                                mEventItem.id).enqueue(new
                                                                 Callback<JsonElement>() {
                                                                     @Override
                                                                     public void onResponse(Call<JsonElement>
                                                                                                    call,
                                                                                            Response<JsonElement>
                                                                                                    response) {
                                                                         // A JSON body with "code" 0 counts as success; any
                                                                         // other code or a missing body shows the failure
                                                                         // toast.
                                                                         if (response.body() != null) {
                                                                             int code =
                                                                                     response.body()
                                                                                             .getAsJsonObject()
                                                                                             .get("code")
                                                                                             .getAsInt();
                                                                             if (code == 0) {
                                                                                 showCustomToast("本数据已移除");
                                                                             } else {
                                                                                 showCustomToast("移除数据失败");
                                                                             }
                                                                         } else {
                                                                             showCustomToast("移除数据失败");
                                                                         }
                                                                         // After any server response, even a failed one, the
                                                                         // screen returns RESULT_OK and closes, so the caller
                                                                         // reloads; a network failure only shows a toast and
                                                                         // the screen stays open.
                                                                         Intent intent = new Intent();
                                                                         setResult(Activity.RESULT_OK,
                                                                                 intent);
                                                                         finish();
                                                                     }

                                                                     @Override
                                                                     public void onFailure(Call<JsonElement>
                                                                                                   call,
                                                                                           Throwable t) {
                                                                         showCustomToast("移除数据失败");
                                                                     }
                                                                 });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled input screens return early, so the text views keep their previous values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_POSTER_URL:
                tvPosterUrl.setText(data.getStringExtra("result"));
                break;
            case REQUEST_CODE_POSTER_EXPANSION:
                tvPosterExpansion.setText(data.getStringExtra("result"));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls selectPicture once the permissions are
        // granted.
        SetPosterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void selectPicture() {
        // Picks a single image; its path is kept in filePath so the next save uploads it, and the
        // preview is shown from that file right away.
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> list) {
                // Only the first item is used.
                filePath = list.get(0).path;
                ivPicture.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
            }
        });
    }
}
