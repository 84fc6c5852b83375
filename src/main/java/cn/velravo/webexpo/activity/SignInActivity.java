/*
 * Sign-in screen that checks the typed credentials, passes them to requestLogin, and on
 * loginSuccess runs a post-login chain chosen by app style and flavor. That chain ends by opening
 * MainTabActivity or PdaScanActivity and finishing, or by showing a no-project notice. Butler
 * builds either load the profile and its first managed event, or fetch the project list (falling
 * back to a cached copy) and filter the organization listing against it. Other builds fetch app
 * info and go straight on. Results are shared through static fields on MainTabActivity and this
 * class and through Preferences. initViews fills the input fields, and initEvents and onResume
 * then read them.
 */
package cn.velravo.webexpo.activity;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Encryption;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.widget.ExtendEditText;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.model.EventManage;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.service.ManageService;
import cn.velravo.webexpo.event.SignInEvent;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.OrganizationList;
import cn.velravo.webexpo.service.OrganizationService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;
import network.user.model.User;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登入.
 */
public class SignInActivity extends WebExpoActivity implements View.OnFocusChangeListener {

    /**
     * Intent extra read in loginSuccess with a default of true; when a caller passes false,
     * sign-in only saves the account and opens nothing.
     */
    public static final String KEY_SHOW_MAIN = "key_show_main";

    /**
     * Request code passed to ConfirmActivity when the user has no event or organization;
     * onActivityResult has no case for it, so its result goes to the superclass.
     */
    public static final int REQUEST_CODE_NO_ANY_PROJECT = 498;

    private EditText mUserNameEditText;
    private EditText mPasswordEditText;

    /**
     * Event id taken from the first managed event in the basic butler flavor; it stays -1 until
     * getEventManager succeeds.
     */
    public static long sBasicEventId = -1;


    private ScrollView mScrollView;

    /**
     * The fragment dialogs are dismissed and reset to null together in dismissAlertDialog, so a
     * later dismiss never reaches a stale fragment.
     */
    private DialogFragment mActiveDialog = null;
    private DialogFragment mLoginDialog = null;
    private DialogFragment mNetFailDialog = null;
    /**
     * Tracks the consent dialog so onResume does not stack a second copy while one is still
     * showing.
     */
    private AlertDialog mConsentDialog = null;


    private LayoutTransition mTransitioner;
    private final Handler mHandler = new Handler();

    //微信登录APP_ID
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Bound by ButterKnife in onCreate; initViews also looks up the same ids with findViewById
     * into the m-prefixed fields, so both names refer to the same views.
     */
    @BindView(R.id.root_view)
    ScrollView rootView;
    @BindView(R.id.userNameEditText)
    ExtendEditText userNameEditText;
    @BindView(R.id.userPasswordEditText)
    ExtendEditText userPasswordEditText;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.agree_layout)
    LinearLayout agreeLayout;
    @BindView(R.id.agree_text)
    TextView tvAgreeText;
    @BindView(R.id.privacy_text)
    TextView tvPrivacyText;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.ll_have_a_check)
    LinearLayout llHaveACheck;
    @BindView(R.id.ll_signinContainer)
    LinearLayout llSigninContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Binding must follow setContentView, because ButterKnife resolves the annotated fields
        // from the views that are already inflated.
        ButterKnife.bind(this);
    }

    /**
     * 执行登陆操作
     *
     * @param userName 用户名
     * @param password 密码
     */
    private void login(String userName, String password) {
        // Username is checked before password, so with both fields empty only the username field
        // shakes and no request is sent; isEmpty lets whitespace-only input through.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (userName.isEmpty()) {
            findViewById(R.id.userNameEditText).startAnimation(shake);
            return;
        }
        if (password.isEmpty()) {
            findViewById(R.id.userPasswordEditText).startAnimation(shake);
            return;
        }
        // 调用登录请求
        requestLogin(userName, password, true);
    }

    /**
     * Called on any failure in the post-login chain; the toast is skipped for an empty or null
     * message, but the password field always shakes.
     */
    public void loginFailure(String msg) {
        dismissAlertDialog();
        if (!TextUtils.isEmpty(msg)) {
            showCustomToast(msg);
        }
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);// 加载动画资源文件
        findViewById(R.id.userPasswordEditText).startAnimation(shake);
    }

    @Override
    public void loginSuccess() {
        // Dialogs are closed before the post-login work, so no progress dialog stays up while the
        // background chain runs.
        dismissAlertDialog();
        // Any Throwable from posting the event is swallowed, so a subscriber error cannot stop the
        // navigation below.
        try {
            EventBus.getDefault().post(new SignInEvent());
        } catch (Throwable tr) {
        }
        // 启动登录后工作
        Runnable mLoginTask = new Runnable() {
            @Override
            public void run() {
                LogUtil.d("1");
                // Saves the values still in the input fields, not the arguments of login, so the
                // fields must not change between the login request and this point.
                NetworkUtils.saveAccountInfo(mUserNameEditText.getText().toString(), mPasswordEditText.getText().toString());
                if (getIntent().getBooleanExtra(KEY_SHOW_MAIN, true)) {
                    // Butler style branches by flavor: the basic flavor resolves an event through
                    // the profile, and other butler flavors go through the project and
                    // organization listing.
                    if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
                        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
                            // getEventManager is posted to the UI thread because this code runs on
                            // the background thread started below.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getEventManager();
                                }
                            });

                        } else {
                            getProjects();
                        }
                    } else {
                        WebExpoApplication.retrofit.create(OrganizationService.class).getApp(NetworkConfig.getQueryMap()).enqueue(new retrofit2.Callback<AppInfo>() {
                            @Override
                            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                                // App info is applied only when a body came back and
                                // MainTabActivity already has an instance; in every case,
                                // including failure, handleSignIn runs, so app info never blocks
                                // entry.
                                if (response.body() != null && MainTabActivity.sInstance != null) {
                                    MainTabActivity.sInstance.mAppInfo = new Gson().fromJson(response.body().extdata, AppExtData.class);
                                    Preferences.getInstance().putString("app_info", new Gson().toJson(MainTabActivity.sInstance.mAppInfo));
                                    LogUtil.d("zheng mAppInfo assigned:" + new Gson().toJson(MainTabActivity.sInstance.mAppInfo));
                                }
                                handleSignIn();
                            }

                            @Override
                            public void onFailure(Call<AppInfo> call, Throwable t) {
                                handleSignIn();
                            }
                        });
                    }
                }
            }
        };
        // Runs the chain off the UI thread; the network calls it starts are enqueued, so their
        // callbacks arrive later.
        new Thread(mLoginTask).start();
    }

    // 获取当前用户拥有的所有项目，如果一个都没有则弹框提示
    private void getEventManager() {
        // The callback only acts on onGetProfile; when b is false nothing follows, so neither
        // navigation nor an error message happens.
        ProfileController profileController = new ProfileController(this, new IProfileCallback() {
            @Override
            public void onSetProfile(boolean b, Profile profile, final RequestParams requestParams, String s) {

            }

            @Override
            public void onGetProfile(boolean b, Profile profile, String s) {
                if (b) {
                    WebExpoApplication.retrofit.create(ManageService.class).getEventManager(NetworkConfig.getQueryMap(), profile.id, null).enqueue(new retrofit2.Callback<ListResult<EventManage>>() {
                        @Override
                        public void onResponse(Call<ListResult<EventManage>> call, Response<ListResult<EventManage>> response) {
                            // Only the first event in the list is used; for example, with three
                            // events returned, the first one's eventid becomes both
                            // MainTabActivity.sEvent.id and sBasicEventId.
                            if (response.body() != null && response.body().list != null && response.body().list.size() > 0) {//默认选择第一个
                                MainTabActivity.sEvent.id = response.body().list.get(0).eventid;
                                sBasicEventId = MainTabActivity.sEvent.id;
                                handleSignIn();
                            } else {
                                ConfirmActivity.startActivity(SignInActivity.this, "您还没有加入任何项目！", REQUEST_CODE_NO_ANY_PROJECT);
                            }
                        }

                        @Override
                        public void onFailure(Call<ListResult<EventManage>> call, Throwable t) {
                            loginFailure(t.getMessage());
                        }
                    });
                }
            }

        });
        profileController.getProfile(false);
    }

    /**
     * Rebuilds MainTabActivity.sLocalProjects from the app info cached under "app_info" in the
     * Preferences instance for Utils.getUserName(). When nothing is cached and the parse yields
     * null, reading extdata throws inside the try, so sLocalProjects keeps its old value and null
     * is returned.
     */
    public static AppInfo loadLocalProjects() {
        //从缓存里获取项目
        String data = Preferences.getInstance(Utils.getUserName()).getString("app_info");
        AppInfo localAppInfo = new Gson().fromJson(data, AppInfo.class);
        try {
            MainTabActivity.sLocalProjects = new Gson().fromJson(localAppInfo.extdata, new TypeToken<List<ProjectLocal>>() {
            }.getType());
        } catch (Exception e) {
        }
        return localAppInfo;
    }

    // 联系服务器获取我有权限的项目
    public void getProjects() {
        // The cache is loaded first, which also fills sLocalProjects, so there is a fallback if
        // the request fails.
        final AppInfo localAppInfo = loadLocalProjects();
        final OrganizationService service = WebExpoApplication.retrofit.create(OrganizationService.class);
        final Map<String, String> queryMap = NetworkConfig.getQueryMap();
        service.getApp(queryMap).enqueue(new retrofit2.Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                //请求成功，展示本次请求出来的
                AppInfo appInfo = response.body();
                if (appInfo != null) {
                    try {
                        // When this parse throws, sLocalProjects keeps the list loadLocalProjects
                        // just set from the cache. The fresh app info is then still cached below,
                        // because the list is non-null.
                        MainTabActivity.sLocalProjects = new Gson().fromJson(appInfo.extdata, new TypeToken<List<ProjectLocal>>() {
                        }.getType());
                    } catch (Exception ex) {
                    }
                    // The response is cached only when its extdata produced a project list;
                    // otherwise the previous cache stays.
                    if (MainTabActivity.sLocalProjects != null) {
                        Preferences.getInstance(Utils.getUserName()).putString("app_info", new Gson().toJson(appInfo));
                    }
                    LogUtil.d("zhengpeter sLocalProjects:" + (new Gson()).toJson(MainTabActivity.sLocalProjects));
                    // A response without a body ends the chain here, with no navigation and no
                    // failure message.
                    getOrganizationListing(service, queryMap, appInfo);
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                //请求失败，展示上次缓存的
                getOrganizationListing(service, queryMap, localAppInfo);

            }
        });
    }

    /**
     * Rebuilds MainTabActivity.sOrganizationHashMap from the server listing, keeping only
     * organizations that pass the filter below, and persists it under "organization". The chain
     * continues to handleSignIn only if at least one organization is kept.
     */
    public void getOrganizationListing(OrganizationService service, Map<String, String> queryMap, final AppInfo appInfo) {
        service.getOrganazationListing(queryMap).enqueue(new retrofit2.Callback<OrganizationList>() {
            @Override
            public void onResponse(Call<OrganizationList> call, Response<OrganizationList> response) {
                if (response.body() != null) {
                    LogUtil.d("5zhengpeter onResponse");
                    ConcurrentHashMap<String, Organization> map = response.body().list;
                    LogUtil.d("zhengpeter map:" + (new Gson()).toJson(map));
                    LogUtil.d("zhengpeter appInfo:" + (new Gson()).toJson(appInfo));
                    // The shared map is cleared before filtering, so organizations from an earlier
                    // sign-in do not survive.
                    MainTabActivity.sOrganizationHashMap.clear();
                    if (!map.isEmpty()) {
                        Set<Map.Entry<String, Organization>> entries = map.entrySet();
                        for (Map.Entry<String, Organization> entry : entries) {
                            // Filter rule: with a project list, keep keys matching some project's
                            // social_id; with no list but an appInfo, keep the key equal to its
                            // orgid, or every key in PDA mode; with neither, keep every key.
                            // Example: projects with social_ids A and C and listing keys A and B
                            // keep only A. A non-null but empty project list keeps nothing.
                            boolean isInRange = false;
                            if (MainTabActivity.sLocalProjects != null) {
                                for (ProjectLocal project : MainTabActivity.sLocalProjects) {
                                    isInRange = TextUtils.equals(entry.getKey(), project.social_id);
                                    if (isInRange) {
                                        break;
                                    }
                                }
                            } else if (appInfo != null) {//不缓存就用返回的那个appInfo
                                isInRange = TextUtils.equals(appInfo.orgid + "", entry.getKey()) || Utils.isPdaMode();
                            } else {
                                isInRange = true;
                            }
                            if (isInRange) {
                                LogUtil.d("7zhengpeter social:" + entry.getValue().abbrname);
                                LogUtil.d("zhengpeters item:" + new Gson().toJson(map.get("1467721032")));
                                if (FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA == Constants.APP_FLAVOR_2) {
                                    // In this flavor each kept entry stores the listing's value
                                    // for the fixed key instead of its own, so the map ends with
                                    // at most one entry.
                                    MainTabActivity.sOrganizationHashMap.put("1467721032", map.get("1467721032"));
                                } else {
                                    MainTabActivity.sOrganizationHashMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                    }
                    // The filtered map is saved even when empty, replacing any earlier saved list.
                    Preferences.getInstance(Utils.getUserName()).putString("organization", new Gson().toJson(MainTabActivity.sOrganizationHashMap));
                    if (MainTabActivity.sOrganizationHashMap.isEmpty()) {
                        //没有可用项目时清除user缓存
                        LogUtil.d("7zhengpeter toast");
                        // Removing the stored user makes the stored-user check in initEvents fail
                        // on the next launch.
                        Preferences.getInstance().remove("key_user");
                        ConfirmActivity.startActivity(SignInActivity.this, "您还没有加入任何项目", REQUEST_CODE_NO_ANY_PROJECT);
                    } else {
                        handleSignIn();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrganizationList> call, Throwable t) {
                loginFailure(t.getMessage());
            }
        });
    }

    /**
     * Both branches start the next screen, report RESULT_OK to any caller and finish, so the
     * sign-in screen leaves the back stack.
     */
    private void handleSignIn() {
        if (Utils.isPdaMode()) {
            Intent intent = new Intent();
            intent.setClass(this, PdaScanActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            LogUtil.d("zhengpeter 8");
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void dismissAlertDialog() {
        // All dismissals share one try block, so an exception from one dialog leaves those after
        // it undismissed.
        try {
            super.dismissAlertDialog();
            if (null != mActiveDialog) {
                mActiveDialog.dismiss();
                mActiveDialog = null;
            }
            if (null != mLoginDialog) {
                mLoginDialog.dismiss();
                mLoginDialog = null;
            }
            if (null != mNetFailDialog) {
                mNetFailDialog.dismiss();
                mNetFailDialog = null;
            }
            // mNoNetDialog is not declared in this class, so it is inherited from the superclass.
            if (null != mNoNetDialog) {
                mNoNetDialog.dismiss();
                mNoNetDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100L);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_login:
                login(mUserNameEditText.getText().toString(), mPasswordEditText.getText().toString());
                break;
            case R.id.tv_sign_up:
                // Assistant and butler styles and the HZEXHIBITION flavor go straight to
                // SignUpActivity; other builds first pick a sign-up type.
                if (FlavorConstants.APP_STYLE.ASSISTANT == Constants.APP_STYLE_2
                        || FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2
                        || FlavorConstants.APP_FLAVOR.HZEXHIBITION == Constants.APP_FLAVOR_2) {
                    startActivityForResult(SignUpActivity.class, 107);
                } else {
                    startActivityForResult(SignUpTypeActivity.class, 121);
                }
                break;
            case R.id.forget_pwd:
                // extra_type 1 on SignUpActivity is the forgot-password mode, told apart from
                // plain sign-up by this extra and request code 106.
                bundle.putInt("extra_type", 1);
                startActivityForResult(SignUpActivity.class, bundle, 106);
                break;
            // The extra_type values match the consent dialog's links: 1 opens the privacy page and
            // 0 opens the agreement page.
            case R.id.privacy_text:
                bundle.putInt("extra_type", 1);
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.agree_text:
                bundle.putInt("extra_type", 0);
                startActivity(WebViewActivity.class, bundle);
                break;
            // Offline entry skips sign-in; PDA mode opens the scanner with an offline flag, and
            // either branch finishes this screen.
            case R.id.ll_have_a_check:
                if (Utils.isPdaMode()) {
                    bundle.putBoolean("offline", true);
                    startActivity(PdaScanActivity.class, bundle);
                } else {
                    startActivity(MainTabActivity.class);
                }
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-up, forgot-password and sign-up-type screens each close this screen only when they
        // report RESULT_OK; a cancel leaves the user here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 107:
            case 106:
                finish();
                break;
            case 121:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.user_signin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The agreement row starts hidden in the layout and is shown only for the community
        // flavor.
        if (FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY == Constants.APP_FLAVOR_2) {
            agreeLayout.setVisibility(View.VISIBLE);
        }
        mUserNameEditText = (EditText) findViewById(R.id.userNameEditText);
        mPasswordEditText = (EditText) findViewById(R.id.userPasswordEditText);
        mScrollView = (ScrollView) findViewById(R.id.root_view);
        // Saved credentials are decrypted only when non-empty, so an absent entry stays an empty
        // string and the field is left blank.
        String userName = Preferences.getInstance().getString("key_login_username", "");
        if (!userName.equals("")) {
            userName = Encryption.decrypt(userName);
        }
        String password = Preferences.getInstance().getString("key_login_password", "");
        if (!password.equals("")) {
            password = Encryption.decrypt(password);
        }
        LogUtil.d("LoginActivity#initView userName=" + userName);

        if (!TextUtils.isEmpty(userName)) {
            mUserNameEditText.setText(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            mPasswordEditText.setText(password);
        }

        // Assistant and butler styles relabel sign-up and hide the offline row; for the assistant
        // style the check below may show the row again.
        if (FlavorConstants.APP_STYLE.ASSISTANT == Constants.APP_STYLE_2
                || FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
            tvSignUp.setText(R.string.not_have_account);
            findViewById(R.id.ll_have_a_check).setVisibility(View.GONE);
        }

        if (Utils.isPdaMode() || FlavorConstants.APP_STYLE.ASSISTANT == Constants.APP_STYLE_2) {
            // The offline row appears only when an account is already saved and a company id other
            // than 0 is stored; for example, a PDA device with a saved account and company_id 5
            // shows it.
            if (NetworkUtils.hasValidAccount() && 0 != Preferences.getInstance().getLong("company_id", 0)) {
                tvOffline.setText(R.string.offline_mode);
                findViewById(R.id.ll_have_a_check).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        LogUtil.d("zhengzj signin activity initEvents");
        requestPermissions();
        mPasswordEditText.setOnFocusChangeListener(this);
        // These read the fields that initViews prefilled, so initViews must have run before this
        // method.
        String userName= mUserNameEditText.getText().toString();
        String password= mPasswordEditText.getText().toString();
        User user = new Gson().fromJson(Preferences.getInstance().getString("key_user"), User.class);
        // A stored user plus a valid account counts as already signed in, so credentials are not
        // re-sent. The REFRIGERATION_ASSISTANT_PDA flavor still stops on this screen, and butler
        // builds sign in again below, so the main screen opens once.
        if (null != user && NetworkUtils.hasValidAccount()) {
            WebExpoApplication.getInstance().setUser(user);
            if(Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.REFRIGERATION_ASSISTANT_PDA
                    && FlavorConstants.APP_STYLE.BUTLER != Constants.APP_STYLE_2) {
                loginSuccess();
            }
        }

        // Butler builds sign in again automatically whenever both saved credentials were
        // prefilled, going through the same empty checks as the button.
        if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                login(userName, password);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The consent dialog reappears on every resume until the agree button stores true. For
        // example, returning from a policy page opened from the dialog finds it still showing, so
        // no second one is created.
        if (!Preferences.getInstance().getBoolean("isFirstEnterApp")
                && (mConsentDialog == null || !mConsentDialog.isShowing())) {
            startDialog();
        }
        // 让焦点重新定位到editText，因为登入后退出，焦点却被设置在输入部分之后的页脚处
        if (!TextUtils.isEmpty(mUserNameEditText.getText().toString())) {
            mPasswordEditText.requestFocus();
            String password = mPasswordEditText.getText().toString();
            // 并让光标定位到输入框最后
            if (!TextUtils.isEmpty(password)) {
                // Placing the cursor after the last character lets the user edit a prefilled
                // password from its end.
                mPasswordEditText.setSelection(password.length());
            }
        }

    }

    private void startDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is set, so the custom layout replaces what
        // the builder installed; cancel-on-outside is turned off right after.
        dialog.show();
        mConsentDialog = dialog;
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setContentView(R.layout.dialog_initmate);
        window.setGravity(Gravity.CENTER);
        TextView content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_agree = (TextView) window.findViewById(R.id.tv_agree);
        String text = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";
        //将《隐私政策》和《用户协议》设为可点击的高亮链接
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        // The text contains exactly two 《 marks, so indexOf finds the privacy title and
        // lastIndexOf finds the agreement title. Each span covers 6 characters, the four-character
        // title plus both brackets.
        int one = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!".indexOf("《");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_type", 1);
                startActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text uses the accent color without underline, overriding the default
                // ClickableSpan look.
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, one, one + 6, 0);

        int two = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!".lastIndexOf("《");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_type", 0);
                startActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, two, two + 6, 0);
        // LinkMovementMethod is needed for taps on the spans to reach their onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(style, TextView.BufferType.SPANNABLE);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores false and closes the sign-in screen, so the dialog is shown
                // again on the next visit.
                Preferences.getInstance().putBoolean("isFirstEnterApp", false);
                dialog.cancel();
                finish();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores true, which stops onResume from showing the dialog again.
                Preferences.getInstance().putBoolean("isFirstEnterApp", true);
                dialog.cancel();
            }
        });
    }
}
