/*
 * Renders a personalised event poster and offers ways to share it. onCreate reads the Poster from
 * the intent JSON, initViews takes the current event and wires the public-contact checkbox, and
 * initEvents then requests the poster contact and calls setData. setData waits for Glide to return
 * the background bitmap, positions the QR code, name, avatar and org or booth views from the
 * poster's extdata JSON (types 16 and 1016), fills their text from the signed-in person or an
 * exhibitor, and draws a QR code for the URL that getQrUrl builds. The share menu copies a link,
 * saves or shares a screenshot, or sends an SMS through the static sendMsg, which shortens the
 * link on a worker thread.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.butler.model.EnterprisePosterInfo;
import cn.velravo.webexpo.butler.model.PosterInfo;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.model.ShortLink;
import cn.velravo.webexpo.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * Implements IPosterCallback so PosterController can report results, and OnPopupItemClickListener
 * for the share menu built in onRightClicked.
 */
public class PosterPreviewActivity extends BasePayResultActivity implements IPosterCallback,
        CommonPopupListWindow.OnPopupItemClickListener {
    /**
     * Sent as the Token request header by createShortUrl.
     */
    static final String TOKEN = "YOUR_SHORT_LINK_TOKEN";
    /**
     * Endpoint that createShortUrl posts its JSON body to.
     */
    static final String CREATE_API = "https://dwz.cn/admin/v2/create";

    @BindView(R.id.pay_result_root_container)
    FrameLayout payResultRootContainer;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_org_container)
    LinearLayout llOrgContainer;
    @BindView(R.id.tv_corp)
    TextView tvCorp;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_qr_container)
    LinearLayout llQrContainer;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_contact_avatar)
    ImageView ivContactAvatar;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.check_contact)
    CheckBox checkContact;
    @BindView(R.id.tv_scan_notice)
    TextView tvScanNotice;
    @BindView(R.id.ll_poster_root)
    LinearLayout llPosterRoot;

    private int[] newImgUrls;
    private int windowHeight;
    private int windowWidth;
    /**
     * Parsed from the "mPosterItem" intent extra in onCreate; setData, the URL builders and the
     * share actions all read it.
     */
    private Poster mPosterItem = null;
    public EventItem mEventItem = null;
    /**
     * Request code for PersonSearchActivity; onActivityResult only handles a contact result
     * carrying this code.
     */
    public static final int TYPE_SET_CONTACT = 100;
    /**
     * Contact picked through PersonSearchActivity; stays null until a pick arrives, which keeps
     * the checkbox listener from posting.
     */
    public Profile mProfile = null;
    /**
     * Receives this activity as the callback, so its results arrive in the on... methods near the
     * end of the class.
     */
    private PosterController mPosterController = new PosterController(this, this);
    /**
     * Both are parsed from the same extdata JSON in setData; type 16 lays out from posterInfo and
     * type 1016 from ePosterInfo.
     */
    private PosterInfo posterInfo = null;
    private EnterprisePosterInfo ePosterInfo=null;
    /**
     * Background URL handed to Glide, with any "/1200x900.jpg" suffix removed by setData.
     */
    private String imgUrl = "";
    /**
     * Pixel size of the loaded background bitmap; every offset in setData is scaled by these two
     * values.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * 1 while the contact checkbox is checked, 0 otherwise; sent to setPosterContact both from the
     * listener and after a contact is picked.
     */
    public int isPublic=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // Parsed before the layout is added so the poster is available when the view setup runs;
        // Gson returns null if the extra is missing.
        mPosterItem = gson.fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);
        addContentView(R.layout.activity_poster_preview);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报预览");
        mTopView.setRightText("分享");
        // initEvents and the URL builders read mEventItem.id, so this assignment has to happen
        // before initEvents runs.
        mEventItem = MainTabActivity.sEvent;
        checkContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isPublic=1;
                }else{
                    isPublic=0;
                }
                // Toggling the checkbox before a contact is chosen only changes isPublic; the
                // value is then sent when onActivityResult stores the pick.
                if (mProfile != null) {
                    mPosterController.setPosterContact(mPerson.id, mProfile.id, mEventItem.id, 0,isPublic);
                }
            }
        });

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The display size is stored in windowWidth and windowHeight; the layout code in setData
        // scales by the bitmap size instead.
        Display display = getWindowManager().getDefaultDisplay();
        windowWidth = display.getWidth();
        windowHeight = display.getHeight();
        // The reply comes back through onGetContact.
        mPosterController.getPosterContact(mPerson.id, mEventItem.id, 0);
        setData();
    }

    /**
     * Resolves the background URL, then performs all layout and text filling inside the Glide
     * callback, because each position depends on the bitmap's width and height.
     */
    public void setData() {

        // An empty URL, or one without the suffix, is used unchanged; otherwise the suffix is
        // removed, so ".../a.png/1200x900.jpg" becomes ".../a.png".
        if(TextUtils.isEmpty(mPosterItem.bgimgurl) || mPosterItem.bgimgurl.indexOf("/1200x900.jpg") ==-1){
            imgUrl=mPosterItem.bgimgurl;
        }else{
            imgUrl = mPosterItem.bgimgurl.replace("/1200x900.jpg","");
        }


        // All positioning waits for the bitmap, because every offset is scaled by its pixel size.
        // A poster without a background is laid out on the default picture. If Glide never
        // delivers the bitmap, onResourceReady does not run, and none of the texts, the avatar or
        // the QR code are filled in.
        Glide.with(getApplicationContext()).load(TextUtils.isEmpty(imgUrl) ? (Object) R.drawable.default_img : imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        // These must be set before any offset below is computed, since every
                        // formula divides by imgWidth or imgHeight.
                        imgWidth = resource.getWidth();
                        imgHeight = resource.getHeight();

                        //海报
                        if (!TextUtils.isEmpty(mPosterItem.extdata)) {
                            // Both models are filled only for types 16 and 1016; for any other
                            // type posterInfo stays null, which the name-suffix check further down
                            // allows for.
                            if (mPosterItem.type == 16 || mPosterItem.type == 1016) {
                                ePosterInfo=new Gson().fromJson(mPosterItem.extdata, EnterprisePosterInfo.class);
                                posterInfo = new Gson().fromJson(mPosterItem.extdata, PosterInfo.class);
                            }
                            // Type 16 uses a 250-unit-wide coordinate space: cx is multiplied by
                            // 250, and cy by ivHeight, the bitmap height scaled to that width.
                            if (mPosterItem.type == 16) {
                                tvScanNotice.setVisibility(View.VISIBLE);
                                // Expects extdata to contain a tips object; a colour string must
                                // be one that Color.parseColor accepts, such as "#RRGGBB", or it
                                // throws.
                                tvScanNotice.setText(posterInfo.tips.text);
                                if (posterInfo.tips.color != null) {
                                    tvScanNotice.setTextColor(Color.parseColor(posterInfo.tips.color));
                                }
                                // With a 1000x1500 bitmap, ivHeight = 1500*250/1000 = 375, the
                                // poster height in the 250-wide space.
                                int ivHeight=imgHeight * 250 / imgWidth;
                                // The QR width in qr.w is converted to pixels and scaled the same
                                // way: 100 dp at density 3 gives 300 px, so ivWidth = 300*250/1000
                                // = 75, used for both sides of the square.
                                int ivWidth =PixelUtil.dp2px(posterInfo.qr.w)*250/imgWidth;
                                ViewGroup.LayoutParams layoutParams=ivQrcode.getLayoutParams();
                                layoutParams.width=ivWidth;
                                layoutParams.height=ivWidth;
                                ivQrcode.setLayoutParams(layoutParams);
                                // The QR centre is scaled by 3 and moved back by half the QR size:
                                // cy "0.8" with ivHeight 375 and ivWidth 75 gives 0.8*375*3 - 37.5
                                // = 862.5, truncated to 862.
                                int top =(int)(Float.parseFloat(posterInfo.qr.cy)*ivHeight*3-ivWidth*0.5);
                                // default right/bottom margins for the name and org views
                                int bottomMargin =(int)(Float.parseFloat(posterInfo.qr.cy)*ivHeight*3-ivWidth*0.5);
                                // The same centring along x: cx "0.3" gives 0.3*750 - 37.5 =
                                // 187.5, truncated to 187.
                                int left = (int) (Float.parseFloat(posterInfo.qr.cx) * 250 * 3 - ivWidth * 0.5);
                                int rightMargin =(int)(Float.parseFloat(posterInfo.qr.cx)*250*3-ivWidth*0.5);

                                LogUtil.d("zhengzj top:" + top + " left:" + left);
                                FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                                // The string must be exactly "0.5". Centring is then done with
                                // integer arithmetic, 750/2 - 75/2 = 375 - 37 = 338.
                                if (posterInfo.qr.cx.equals("0.5")) {
                                    left = 250 * 3 / 2 - ivWidth / 2;
                                    LogUtil.d("zheng qr left1:" + left + " top:" + top);
                                } else {
                                    LogUtil.d("zheng qr left2:" + left + " top:" + top);
                                }
                                // Only the left and top margins change; the right and bottom
                                // margins keep their layout values.
                                llp.setMargins(left,top,llp.rightMargin,llp.bottomMargin);
                                llQrContainer.setLayoutParams(llp);

                                //姓名
                                if (posterInfo.name != null) {
                                    // name.ex is appended as a suffix to realname, or to fullname
                                    // when realname is empty.
                                    if (posterInfo.name.ex != null) {
                                        if (!TextUtils.isEmpty(mPerson.realname)) {
                                            tvName.setText(mPerson.realname + posterInfo.name.ex);
                                        } else {
                                            tvName.setText(mPerson.fullname + posterInfo.name.ex);
                                        }
                                    }
                                    FrameLayout.LayoutParams llpName = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    // Centres the text on cx in the 250-wide space using the
                                    // view's current width, then places the top 15 units above
                                    // cy*ivHeight.
                                    int leftName = (int) (Float.parseFloat(posterInfo.name.cx) * 250) - tvName.getWidth() / 2;
                                    int topName = (int) (Float.parseFloat(posterInfo.name.cy) * ivHeight - 15);
                                    // ag chooses the alignment. "0" takes the left margin from
                                    // name.l, "1" computes a right margin from name.r, and "2"
                                    // keeps every layout margin; any other non-empty value falls
                                    // through with the computed left margin.
                                    if (!TextUtils.isEmpty(posterInfo.name.ag)) {
                                        // Integer.valueOf throws NumberFormatException if name.l
                                        // is not a whole number.
                                        if(posterInfo.name.ag.equals("0")){
                                            //左对齐
                                            leftName=Integer.valueOf(posterInfo.name.l);
                                            rightMargin=llpName.rightMargin;
                                            bottomMargin=llpName.bottomMargin;
                                        }else if(posterInfo.name.ag.equals("1")){
                                            // For example, r = 20 with a 100 px wide view gives 20
                                            // + 50 - 125 + 80 = 25.
                                            rightMargin=Integer.valueOf(posterInfo.name.r)+tvName.getWidth() / 2-125+80;
                                            leftName=llpName.leftMargin;
                                            bottomMargin=llpName.bottomMargin;
                                        }else if(posterInfo.name.ag.equals("2")){
                                            leftName=llpName.leftMargin;
                                            rightMargin=llpName.rightMargin;
                                            bottomMargin=llpName.bottomMargin;
                                        }
                                    }else{
                                        // Without ag, rightMargin and bottomMargin still hold the
                                        // values derived from the QR centre above, and cx "0.5"
                                        // keeps the layout's own left margin.
                                        if (posterInfo.name.cx.equals("0.5")) {
                                            LogUtil.d("zheng name left1:" + leftName + " top:" + topName);
                                            leftName=llpName.leftMargin;
                                        } else {
                                            LogUtil.d("zheng name left2:" + leftName + " top:" + topName);
                                        }
                                    }
                                    // name.color is passed to Color.parseColor with no null check,
                                    // unlike fontsize on the next line.
                                    tvName.setTextColor(Color.parseColor(posterInfo.name.color));
                                    if (posterInfo.name.fontsize != null) {
                                        tvName.setTextSize(Integer.valueOf(posterInfo.name.fontsize));
                                    }
                                    tvName.setVisibility(View.VISIBLE);
                                    // The params are fetched again so the margins chosen above are
                                    // written to the view's current params object.
                                    llpName = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    llpName.setMargins(leftName, topName, rightMargin, bottomMargin);
                                    tvName.setLayoutParams(llpName);
                                } else {
                                    tvName.setVisibility(View.GONE);
                                }
                                //头像
                                if (posterInfo.photo != null) {
                                    ivAvatar.setVisibility(View.VISIBLE);
                                    // The avatar is shown only when the template defines a photo
                                    // block; the call further down in setData loads the same URL
                                    // again.
                                    displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
                                    llp = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    // The photo size is reduced to 85 percent, e.g. "60" becomes
                                    // 51, and then converted from dp for the centring offset.
                                    int w = (int)(Integer.valueOf(posterInfo.photo.w)*0.85f);
                                    // Centres the avatar on (cx*250, cy*ivHeight) by subtracting
                                    // half its pixel size in each direction.
                                    int left1 = (int) (Float.parseFloat(posterInfo.photo.cx) * 250)- PixelUtil.dp2px(w)/2;
                                    int top1 = (int) (Float.parseFloat(posterInfo.photo.cy) * ivHeight)-PixelUtil.dp2px(w)/2;
                                    // An exact "0.5" keeps the layout's left margin, the same rule
                                    // used for the name and the QR code.
                                    if (posterInfo.photo.cx.equals("0.5")) {
                                        LogUtil.d("zheng name left1:" + left1 + " top:" + top1);
                                        left1=llp.leftMargin;
                                    } else {
                                        LogUtil.d("zheng name left2:" + left1 + " top:" + top1);
                                    }
                                    llp = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    llp.setMargins(left1,top1,llp.rightMargin,llp.bottomMargin);
                                    ivAvatar.setLayoutParams(llp);
                                    // The max size is given the unconverted value w, while the
                                    // centring above uses dp2px(w).
                                    ivAvatar.setMaxWidth(w);
                                    ivAvatar.setMaxHeight(w);
                                } else {
                                    ivAvatar.setVisibility(View.GONE);
                                }
                                //公司，职位
                                if (posterInfo.org != null) {
                                    llOrgContainer.setVisibility(View.VISIBLE);
                                    // The org block is positioned at its left edge, not centred,
                                    // so no half-width is subtracted.
                                    int left2 = (int) (Float.parseFloat(posterInfo.org.cx) * 250);
                                    int top2 = (int) (Float.parseFloat(posterInfo.org.cy) * ivHeight);
                                    llp = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
                                    if (!TextUtils.isEmpty(posterInfo.org.ag)) {
                                        if(posterInfo.org.ag.equals("0")){
                                            //左对齐
                                            left2=Integer.valueOf(posterInfo.org.l);
                                            rightMargin=llp.rightMargin;
                                            bottomMargin=llp.bottomMargin;
                                        }else if(posterInfo.org.ag.equals("1")){
                                            // Right alignment sets rightMargin = org.r - 50; for
                                            // example r = 80 gives 30.
                                            rightMargin=Integer.valueOf(posterInfo.org.r)-125+75;
                                            left2=llp.leftMargin;
                                            bottomMargin=llp.bottomMargin;
                                        }else if(posterInfo.org.ag.equals("2")){
                                            left2 = llp.leftMargin;
                                            rightMargin=llp.rightMargin;
                                            bottomMargin=llp.bottomMargin;
                                        }
                                    }else{
                                        // With no ag, the right and bottom margins carry whatever
                                        // value the name block or the QR centre left in
                                        // rightMargin and bottomMargin.
                                        if (posterInfo.org.cx.equals("0.5")) {
                                            left2 = llp.leftMargin;
                                            LogUtil.d("zheng org left1:" + left2 + " top:" + top2);
                                        } else {
                                            LogUtil.d("zheng org left2:" + left2 + " top:" + top2);
                                        }
                                    }
                                    llp.setMargins(left2,top2,rightMargin,bottomMargin);
                                    llOrgContainer.setLayoutParams(llp);
                                    // Company and title come from mPerson and are drawn at a fixed
                                    // 12sp, ignoring any font size in the org block.
                                    tvCorp.setText(mPerson.company);
                                    tvTitle.setText(mPerson.title);
                                    tvCorp.setTextColor(Color.parseColor(posterInfo.org.color));
                                    tvTitle.setTextColor(Color.parseColor(posterInfo.org.color));
                                    tvCorp.setTextSize(12);
                                    tvTitle.setTextSize(12);
                                } else {
                                    llOrgContainer.setVisibility(View.GONE);
                                }
                            } else if(mPosterItem.type==1016) {
                                tvScanNotice.setVisibility(View.VISIBLE);
                                tvScanNotice.setText(ePosterInfo.tips.text);
                                if (ePosterInfo.tips.color != null) {
                                    tvScanNotice.setTextColor(Color.parseColor(ePosterInfo.tips.color));
                                }
                                // With a 900x1500 bitmap, ivWidth = 900*445/1500 = 267.
                                int ivWidth=imgWidth * 445 / imgHeight;
                                // Despite its name, this value is the QR side: 100 dp at density 3
                                // is 300 px, and 300*267/900 = 89.
                                int ivHeight =PixelUtil.dp2px(ePosterInfo.qr.w)*ivWidth/imgWidth;
                                ViewGroup.LayoutParams layoutParams=ivQrcode.getLayoutParams();
                                layoutParams.width=ivHeight;
                                layoutParams.height=ivHeight;
                                ivQrcode.setLayoutParams(layoutParams);
                                // cy "0.8" gives 0.8*445*3 - 44.5 = 1023.5, truncated to 1023.
                                int top =(int)(Float.parseFloat(ePosterInfo.qr.cy)*445*3-ivHeight*0.5);
                                int left = (int) (Float.parseFloat(ePosterInfo.qr.cx) *ivWidth* 3 - ivHeight * 0.5);
                                LogUtil.d("zhengzj top:" + top + " left:" + left);
                                FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) llQrContainer.getLayoutParams();
                                // For an exact "0.5", left = 267*3/2 - 89/2 = 400 - 44 = 356 using
                                // integer division.
                                if (ePosterInfo.qr.cx.equals("0.5")) {
                                    left = ivWidth * 3 / 2 - ivHeight / 2;
                                    LogUtil.d("zheng qr left1:" + left + " top:" + top);
                                } else {
                                    LogUtil.d("zheng qr left2:" + left + " top:" + top);
                                }
                                llp.setMargins(left,top,llp.rightMargin,llp.bottomMargin);
                                llQrContainer.setLayoutParams(llp);

                                //姓名
                                if (ePosterInfo.name != null) {
                                    FrameLayout.LayoutParams llpName = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    // The ePosterInfo blocks use x and y instead of cx and cy; x
                                    // is scaled by ivWidth and y by 445.
                                    int leftName = (int) (Float.parseFloat(ePosterInfo.name.x) * ivWidth)-tvName.getWidth()/2;
                                    // Unlike type 16, no fixed offset is applied to the top.
                                    int topName = (int) (Float.parseFloat(ePosterInfo.name.y) * 445);
                                    if (ePosterInfo.name.x.equals("0.5")) {
                                        LogUtil.d("zheng name left1:" + leftName + " top:" + topName);
                                        leftName=llpName.leftMargin;
                                    } else {
                                        LogUtil.d("zheng name left2:" + leftName + " top:" + topName);
                                    }
                                    tvName.setTextColor(Color.parseColor(ePosterInfo.name.color));
                                    if (ePosterInfo.name.fontsize != null) {
                                        tvName.setTextSize(Integer.parseInt(ePosterInfo.name.fontsize));
                                    }
                                    tvName.setVisibility(View.VISIBLE);
                                    llpName = (FrameLayout.LayoutParams) tvName.getLayoutParams();
                                    // The right margin limits the text to a width of name.w times
                                    // ivWidth: ivWidth 267, w "0.6" and left 40 give 267 - 160 -
                                    // 40 = 67.
                                    llpName.setMargins(leftName,topName,ivWidth-(int) (Float.parseFloat(ePosterInfo.name.w) * ivWidth)-leftName,llpName.bottomMargin);
                                    tvName.setLayoutParams(llpName);

                                } else {
                                    tvName.setVisibility(View.GONE);
                                }

                                //展位号(title)
                                if (ePosterInfo.booth != null) {
                                    FrameLayout.LayoutParams llpBooth = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                                    int leftBooth = (int) (Float.parseFloat(ePosterInfo.booth.x) * ivWidth)-tvTitle.getWidth()/2;
                                    int topBooth = (int) (Float.parseFloat(ePosterInfo.booth.y) * 445+19);
                                    if (ePosterInfo.booth.x.equals("0.5")) {
                                        LogUtil.d("zheng name left1:" + leftBooth + " top:" + topBooth);
                                        leftBooth=llpBooth.leftMargin;
                                    } else {
                                        LogUtil.d("zheng name left2:" + leftBooth + " top:" + topBooth);
                                    }
                                    tvTitle.setTextColor(Color.parseColor(ePosterInfo.booth.color));
                                    if (ePosterInfo.booth.fontsize != null) {
                                        tvTitle.setTextSize(Integer.parseInt(ePosterInfo.booth.fontsize));
                                    }
                                    tvTitle.setVisibility(View.VISIBLE);
                                    llpBooth = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                                    llpBooth.setMargins(leftBooth,topBooth,llpBooth.rightMargin,llpBooth.bottomMargin);
                                    tvTitle.setLayoutParams(llpBooth);
                                } else {
                                    tvTitle.setVisibility(View.GONE);
                                }

                                //头像
                                if (ePosterInfo.photo != null) {
                                    ivAvatar.setVisibility(View.VISIBLE);
                                    displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
                                    llp = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    // Same 85 percent sizing and centring as type 16, with cx
                                    // scaled by ivWidth and cy by 445.
                                    int w = (int)(Integer.valueOf(ePosterInfo.photo.w)*0.85f);
                                    int left1 = (int) (Float.parseFloat(ePosterInfo.photo.cx) * ivWidth)- PixelUtil.dp2px(w)/2;
                                    int top1 = (int) (Float.parseFloat(ePosterInfo.photo.cy) * 445)-PixelUtil.dp2px(w)/2;
                                    if (ePosterInfo.photo.cx.equals("0.5")) {
                                        LogUtil.d("zheng name left1:" + left1 + " top:" + top1);
                                        left1=llp.leftMargin;
                                    } else {
                                        LogUtil.d("zheng name left2:" + left1 + " top:" + top1);
                                    }
                                    llp = (FrameLayout.LayoutParams) ivAvatar.getLayoutParams();
                                    llp.setMargins(left1,top1,llp.rightMargin,llp.bottomMargin);
                                    ivAvatar.setLayoutParams(llp);
                                    ivAvatar.setMaxWidth(w);
                                    ivAvatar.setMaxHeight(w);
                                } else {
                                    ivAvatar.setVisibility(View.GONE);
                                }

                                if (ePosterInfo.org != null) {
                                    llOrgContainer.setVisibility(View.VISIBLE);
                                    // Left edge at org.x*ivWidth. There is no ag handling here,
                                    // and the right and bottom margins keep their layout values.
                                    int left2 = (int) (Float.parseFloat(ePosterInfo.org.x)*ivWidth);
                                    int top2 = (int) (Float.parseFloat(ePosterInfo.org.y) * 445);
                                    llp = (FrameLayout.LayoutParams) llOrgContainer.getLayoutParams();
                                    if (ePosterInfo.org.x.equals("0.5")) {
                                        left2 = llp.leftMargin;
                                        LogUtil.d("zheng org left1:" + left2 + " top:" + top2);
                                    } else {
                                        LogUtil.d("zheng org left2:" + left2 + " top:" + top2);
                                    }
                                    llp.setMargins(left2,top2,llp.rightMargin,llp.bottomMargin);
                                    llOrgContainer.setLayoutParams(llp);
                                    tvCorp.setText(mPerson.company);
                                    // tvTitle gets the person's title here, replacing the booth
                                    // text set above, and both texts are overwritten again in the
                                    // company and person branches further down.
                                    tvTitle.setText(mPerson.title);
                                    tvCorp.setTextColor(Color.parseColor(ePosterInfo.org.color));
                                    tvTitle.setTextColor(Color.parseColor(ePosterInfo.org.color));
                                    tvCorp.setTextSize(12);
                                    tvTitle.setTextSize(12);
                                } else {
                                    llOrgContainer.setVisibility(View.GONE);
                                }
                            } else if (!TextUtils.isEmpty(mPosterItem.extdata)) {
                                tvScanNotice.setText(mPosterItem.extdata);
                            } else {
                                tvScanNotice.setText("扫一扫，在线报名");
                            }
                        }

                        // The background is shown through ImageLoader, using the same suffix rule
                        // as imgUrl, while the bitmap Glide loaded is used only for its size.
                        if (TextUtils.isEmpty(mPosterItem.bgimgurl)) {
                            ivBackground.setBackgroundResource(R.drawable.default_img);
                        } else {
                            if(mPosterItem.bgimgurl.indexOf("/1200x900.jpg") ==-1){
                                ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, ivBackground, getOptions(R.drawable.default_img));
                            }else{
                                ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl.replace("/1200x900.jpg",""), ivBackground, getOptions(R.drawable.default_img));
                            }
                        }
                        NetworkUtils.displayPictureWithoutResize(mPosterItem.logourl, R.drawable.default_img, ivLogo);
                        // Type 20 loads the avatar without resizing, using a different default
                        // image; other types go through displayAvatar.
                        if (mPosterItem.type == 20) {
                            NetworkUtils.displayPictureWithoutResize(mPerson.avatarurl, R.drawable.ic_default_avatar, ivAvatar);
                        } else {
                            displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
                        }
                        // An exhibitor poster replaces the name and avatar with the company's logo
                        // and name, and puts the booth id in tvTitle, leaving it blank when there
                        // is no booth id.
                        if (getIntent().getBooleanExtra("company", false)) {
                            Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
                            if(TextUtils.isEmpty(exhibitor.boothid)){
                                tvTitle.setText("");
                            }else{
                                tvTitle.setText("展位号: " + exhibitor.boothid);
                            }
                            Utils.setCompanyLogoAndName(exhibitor, tvName, ivAvatar);
                        } else {
                            Utils.setNameView(tvName, mPerson);
                            // The suffix is applied again because setNameView has just reset
                            // tvName. This requires posterInfo, which only types 16 and 1016 set.
                            if(posterInfo!=null &&posterInfo.name!=null &&posterInfo.name.ex!=null){
                                if (!TextUtils.isEmpty(mPerson.realname)) {
                                    tvName.setText(mPerson.realname + posterInfo.name.ex);
                                } else {
                                    tvName.setText(mPerson.fullname + posterInfo.name.ex);
                                }
                            }
                            tvTitle.setText(mPerson.title);
                            tvCorp.setText(mPerson.company);
                        }
                        // The QR code is drawn last, once all other content is filled in; getQrUrl
                        // can return null for company posters below type 1000.
                        String url = getQrUrl();
                        LogUtil.d("zhengzjs url:" + url);
                        QRCodeUtil.displayQRCode(PosterPreviewActivity.this, url, ivQrcode);
                    }
                });

    }

    @Override
    public void onRightClicked(View v) {
        // A "guest" poster skips the menu and shares a screenshot of the whole screen straight
        // away.
        if (getIntent().getBooleanExtra("guest", false)) {
            ShareUtils.showShare(this, null, null, null, Utility.getViewScreenshot(this, null, true), true);
        } else {
            // The position of each entry must match the switch in onPopupItemClick: 0 copies the
            // link, 1 saves the image, 2 sends an SMS and 3 shares.
            ArrayList<String> data = new ArrayList<>();

            data.add("拷贝链接");
            data.add("保存图片");
            data.add("短信");
            data.add("微信");
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, giving a full-width list
            // of wrapped height, shown at the bottom centre of the root container.
            CommonPopupListWindow window = new CommonPopupListWindow(this, v, -1, -2, data, null,
                    R.layout.layout_action_window_popup_list_item);
            window.setOnPopupItemClickListener(this);
            window.showAtLocation(findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
            // Tapping the contact avatar opens the user search; its pick comes back to
            // onActivityResult under TYPE_SET_CONTACT.
            case R.id.iv_contact_avatar:
                data.putString("title", "搜索用户");
                data.putString("type", "1");
                startActivityForResult(PersonSearchActivity.class, data, TYPE_SET_CONTACT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The switch is on resultCode, so cancelled or failed results are ignored whatever the
        // request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == TYPE_SET_CONTACT) {
                    // Storing the profile first lets the checkbox listener post later changes of
                    // isPublic for this contact.
                    mProfile = (Profile) intent.getSerializableExtra("profile");
                    // Saves the picked contact right away with the current isPublic value.
                    mPosterController.setPosterContact(mPerson.id, mProfile.id, mEventItem.id, 0,isPublic);
                    String contactUrl = mProfile.avatarurl;
                    String contactName = mProfile.fullname;
                    String contactName1 = mProfile.realname;
                    // The placeholder image is chosen by the signed-in person's gender, and the
                    // avatar is sized to 40 dp.
                    NetworkUtils.displayAvatar(mProfile.avatarurl, mPerson.gender, ivContactAvatar, PixelUtil.dp2px(40));
                    tvContactName.setText(mProfile.fullname);
                }
                break;
        }
    }

    @Override
    public void onPopupItemClick(View contentView, int position) {
        switch (position) {
            case 0:
                // Copies the share URL, a poster page link, not the event link that the QR code
                // encodes.
                String url = getShareUrl();
                Utility.copy(url, this);
                showCustomToast("链接已复制");
                break;
            case 1:
                // Only the poster container is captured. The returned value is written to the log,
                // and the toast is shown without checking it.
                LogUtil.d("img:" + Utility.getViewScreenshot(this, payResultRootContainer, true));
                showCustomToast("图片已保存");
                break;
            case 2:
                String url4Shortlink = getMessageUrl();
                // The SMS uses the event link from getMessageUrl and goes to mPerson's cellphone.
                sendMsg(this, mPerson, url4Shortlink, null);
                break;
            case 3:
                // The WeChat option shares the same container screenshot through ShareUtils.
                ShareUtils.showShare(this, null, null, null, Utility.getViewScreenshot(this, payResultRootContainer, true), true);
                break;
        }
    }

    /**
     * Sends an SMS built from the saved template, or opens PosterMmsTemplateActivity when no
     * ticket has been saved yet. Every preference lookup is scoped by MainTabActivity.sProfile.id.
     */
    public static void sendMsg(final BaseActivity activity, Person person, final String url4Shortlink, Promos promos) {
        Admission.Ticket ticketItem = new Gson().fromJson(Preferences.getInstance("" + MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_TICKET), Admission.Ticket.class);
        // A saved ticket shows that the SMS template was set up; without one, the user is sent to
        // set it up with the intended recipient.
        if (ticketItem != null) {
            final String msgContent = Preferences.getInstance("" + MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_SMS_CONTENT);
            String contactNumber = Preferences.getInstance("" + MainTabActivity.sProfile.id).getString(PosterMmsTemplateActivity.KEY_MOBILE_NUMBER);
            // A given person's cellphone overrides the saved mobile number.
            if (person != null) {
                contactNumber = person.cellphone;
            }
            // A non-empty link is put in place of the %URL% marker in the template; with no link
            // the template is sent unchanged.
            if (!TextUtils.isEmpty(url4Shortlink)) {
                // createShortUrl makes a blocking HTTP request, so it runs on its own thread and
                // the message is sent back on the UI thread.
                final String number = contactNumber;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String shortUrl = createShortUrl(url4Shortlink, "1-year");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If shortening fails, createShortUrl returns an empty string and
                                // the full link is used instead.
                                if (shortUrl == null || TextUtils.isEmpty(shortUrl)) {
                                    Utility.sendMessage(activity, number, msgContent.replace("%URL%", url4Shortlink));
                                } else {
                                    Utility.sendMessage(activity, number, msgContent.replace("%URL%", shortUrl));
                                }
                            }
                        });
                    }
                }).start();
            } else {
                Utility.sendMessage(activity, contactNumber, msgContent);
            }
        } else {
            // The recipient is passed under "key_contact" so the template screen can use it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_contact", person);
            activity.startActivity(PosterMmsTemplateActivity.class, bundle);
        }
    }

    /**
     * IPosterCallback results are not used on this screen, so these callbacks leave the views
     * unchanged.
     */
    @Override
    public void onGetEventPosters(boolean success, ArrayList<Poster> posters, String info) {

    }

    @Override
    public void onGetEventPoster(boolean success, Poster poster, String info) {

    }

    @Override
    public void onGetPosterShare(boolean success, PosterShare posterShare, String info) {

    }

    /**
     * Requests a short link for the given URL; returns an empty string on failure.
     */
    public static String createShortUrl(String longUrl, String termOfValidity) {
        // The JSON body is built by joining strings. "1-year" from sendMsg becomes the
        // TermOfValidity field.
        String param = "{\"Url\":\"" + longUrl + "\",\"TermOfValidity\":\"" + termOfValidity + "\"}";
        String result = "";
        try {
            URL url = new URL(CREATE_API);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            // Must run off the UI thread: a network call on Android's main thread throws
            // NetworkOnMainThreadException, which is why sendMsg starts a thread for it.
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Token", TOKEN);
            httpURLConnection.connect();
            // The body is written as UTF-8 and the stream is closed before the response is read.
            OutputStreamWriter out = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
            out.append(param);
            out.flush();
            out.close();
            // Reads the whole response into one string, line by line, for Gson to parse.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
            String urlString = "";
            String current;
            while ((current = reader.readLine()) != null) {
                urlString += current;
            }
            reader.close();
            ShortLink shortLink = new Gson().fromJson(urlString, ShortLink.class);
            // A Code of 0 means success and returns ShortUrl; any other code logs ErrMsg and
            // returns an empty string.
            if (shortLink.Code == 0) {
                return shortLink.ShortUrl;
            } else {
                System.out.println(shortLink.ErrMsg);
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Builds the event link used in SMS messages. With event id 5 and admission qr "abc" it gives
     * wxurl + "/event/item?id=5&qr=abc&ctype=0".
     */
    private String getMessageUrl() {
        String url = "";
        // Uses mEventItem.id, whereas getShareUrl and getQrUrl use mEventId.
        url += String.format(mPosterItem.wxurl + "/event/item?id=%d&", mEventItem.id);
        // An admission QR value takes priority; without one the person's own qr is sent as u.
        if (mAdmission != null && !TextUtils.isEmpty(mAdmission.qr)) {
            url += "qr=" + mAdmission.qr;
        } else {
            url += "u=" + mPerson.qr;
        }
        url += "&ctype=0";
        return url;
    }

    /**
     * Builds the poster page link. For example, event 5, qr "abc", poster 7 and type 16 give
     * "/event/poster?id=5&qr=abc&posterid=7&type=16" after wxurl.
     */
    private String getShareUrl() {
        String url = "";
        if (mAdmission != null) {
            url = String.format(mPosterItem.wxurl + "/event/poster?id=%d&qr=%s&posterid=%d&type=%d", mEventId, mAdmission.qr, mPosterItem.id, mPosterItem.type);
        } else {
            url = String.format(mPosterItem.wxurl + "/event/poster?id=%d&u=%s&posterid=%d&type=%d", mEventId, mPerson.qr, mPosterItem.id, mPosterItem.type);
        }
        // ctype=0 is appended only together with a coupon, unlike getMessageUrl, which always adds
        // it.
        String coupon = getIntent().getStringExtra("coupon");
        if (!TextUtils.isEmpty(coupon)) {
            url += "&coupon=" + coupon + "&ctype=0";
        }
        return url;
    }

    /**
     * Picks the QR target by intent flags: company first, then guest, then the default event link.
     * Only the default branch can carry a coupon.
     */
    private String getQrUrl() {
        String url = null;
        Poster poster = mPosterItem;
        if (getIntent().getBooleanExtra("company", false)) {
            Exhibitor exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
            LogUtil.d("zhengzj companyid:" + exhibitor.companyid);
            // Company posters get an exhibitor link only for types of 1000 or more; otherwise url
            // stays null.
            if (poster.type >= 1000) {
                url = String.format(poster.wxurl + "/exhibitor/item?eventid=%d&id=%d&qr=%s", mEventId, exhibitor.companyid, mPerson.qr);
            }
        } else if (getIntent().getBooleanExtra("guest", false)) {
            // The guest link identifies the person by uid and orgid instead of a qr value.
            url = String.format(poster.wxurl + "/event/guest/item?eventid=%d&uid=%d&orgid=%d", mEventId, mPerson.uid, mPerson.orgid);
        } else {
            // The admission qr is preferred over the person's qr, the same rule as in the share
            // links.
            if (mAdmission != null) {
                url = String.format(poster.wxurl + "/event/item?id=%d&qr=%s", mEventId, mAdmission.qr);
            } else {
                url = String.format(poster.wxurl + "/event/item?id=%d&u=%s", mEventId, mPerson.qr);
            }
            String coupon = getIntent().getStringExtra("coupon");
            if (!TextUtils.isEmpty(coupon)) {
                url += "&coupon=" + coupon + "&ctype=0";
            }
        }
        return url;
    }

    /**
     * No poster or contact update from PosterController changes this screen, including the one
     * getPosterContact triggers.
     */
    @Override
    public void onSetPoster(boolean success, String info) {

    }

    @Override
    public void onGetContact(boolean success, ShareContact shareContact, String info) {

    }
}
