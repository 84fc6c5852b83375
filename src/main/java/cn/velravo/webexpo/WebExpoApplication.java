/*
 * Sets up process-wide networking and third-party SDKs, holds the signed-in user and token, and
 * handles signing out and user-facing error messages. Class loading runs the static block first:
 * it sets the HttpRequest endpoint names and builds the shared OkHttpClient, whose interceptor
 * opens the sign-in screen on any 401. Later, init() sets HttpRequest.BASE_URL and then builds the
 * shared Retrofit from it. updateNetworkConfig repeats that pair after a server change, closes all
 * activities and drops the user. The class also supplies the credentials the Adobe Creative SDK
 * interfaces ask for.
 */
package cn.velravo.webexpo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.pattern.BaseApplication;
import android.pattern.bean.BaseUser;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.fragment.MessageFragment;
import cn.velravo.webexpo.model.SignIn;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.adobe.creativesdk.aviary.IAdobeAuthRedirectCredentials;
import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;
import com.avos.avoscloud.AVOSCloud;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.io.IOException;

import network.user.model.Person;
import network.user.model.Profile;
import network.user.model.User;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebExpoApplication extends BaseApplication
        implements IAdobeAuthClientCredentials,  IAdobeAuthRedirectCredentials {

    /**
     * Every Retrofit built by genericRetrofit uses this one client, so its logging and 401
     * handling apply to all of their requests.
     */
    private static OkHttpClient httpClient;
    public static final String PREFERENCE_USER="preference_user";

    static {
        // These run at class load, before onCreate or init, so base-framework code that reads
        // HttpRequest already sees these values.
        HttpRequest.API_LOGIN = "/v1/auth/signin";
        HttpRequest.API_SIGNUP = "/v1/auth/signup";
        HttpRequest.AUTH_TOKEN = "token";
        HttpRequest.sNeedAuthToken=true;
        // List fragments start paging from page 0 instead of the base default.
        BaseListFragment.INIT_PAGE_NUMBER=0;

        // The logging interceptor is added first, so it sees each call before the 401 check below.
        httpClient=new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request=chain.request().newBuilder()
                                .build();

                        // The response is always returned unchanged; a 401 only adds the screen
                        // switch, so callers still get the error response.
                        okhttp3.Response response = chain.proceed(request);
                        int code = response.code();
                        LogUtil.d("zheng response.code:"+code);
                        // 未授权时跳转到登录页面
                        if (code==401){
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an activity.
                            Intent intent=new Intent(WebExpoApplication.getInstance(), SignInActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            WebExpoApplication.getInstance().startActivity(intent);
                        }
                        return response;
                    }
                })
                .build();
    }
    /**
     * Rebuilt by updateNetworkConfig. Services already created from the old instance, such as
     * those made in activity field initializers, keep the old base URL.
     */
    public static Retrofit retrofit;
    public static String sBaoToken;
    /**
     * The trailing "/" is appended because Retrofit rejects a base URL that does not end in a
     * slash. The result depends on BASE_URL at call time, so BASE_URL must be set first.
     */
    public static Retrofit genericRetrofit(String token){
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpRequest.BASE_URL+"/")
                .client(httpClient).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

            /** 融云初始化 **/
            LogUtil.d("zheng RongIMClient.init");
            initRongIM();

        /**
         * ping++ 的debug模式
         */
        Pingpp.enableDebugLog(true);

        /**
         * 极光推送初始化
         */
        if (FlavorConstants.APP_FLAVOR.BIGDATA_ASSISTANT == Constants.APP_FLAVOR_2){
            // Push starts only when the flavor constant equals APP_FLAVOR_2; other flavors never
            // initialize it.
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
    }

    /**
     * Application.onCreate runs once in every process the app starts. The process-name check keeps
     * IM setup and push registration out of the secondary processes.
     */
    private void initRongIM() {
        String currentProcessName = Utility.getCurProcessName(getApplicationContext());
        if (getApplicationInfo().packageName.equals(currentProcessName)) {
            /**
             * IMKit SDK 初始化，仅在主进程中执行
             */
            RongPushClient.registerHWPush(this);
            RongPushClient.registerMiPush(this,"YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
            RongIM.init(this);
            /**
             * 会话界面操作的监听器
             */
            RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
                @Override
                public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                    LogUtil.d("onUserPortraitClick");
                    // 跳转到好友详情界面
                    Intent intent = new Intent(context, ContactDetailActivity.class);
                    // The friend is looked up first in MessageFragment's static map, then through
                    // Utils.getFriend. If both miss, Gson writes the string "null" as the extra.
                    Person person = MessageFragment.mFriendMap.get(userInfo.getUserId());
                    LogUtil.d("zhengs "+new Gson().toJson(MessageFragment.mFriendMap));
                    if (person==null){
                        person = Utils.getFriend(userInfo.getUserId());
                    }
                    intent.putExtra("key_contact", new Gson().toJson(person));
                    context.startActivity(intent);
                    // Returning true marks the portrait click as handled. The other callbacks
                    // return false and leave the IM kit's own behavior in place.
                    return true;
                }

                @Override
                public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                    return false;
                }

                @Override
                public boolean onMessageClick(Context context, View view, Message message) {
                    return false;
                }

                @Override
                public boolean onMessageLinkClick(Context context, String s) {
                    return false;
                }

                @Override
                public boolean onMessageLongClick(Context context, View view, Message message) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Holds the session. Only the setUser(User) overload stores a user; the BaseUser override
     * leaves this field unchanged.
     */
    private User mUser;

    public  Profile mPersonProfile;

    @Override
    public void startMainActivity(Activity activity) {
    }

    @Override
    public User getSignedInUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public void setUser(BaseUser user) {
    }

    @Override
    protected void init() {
        super.init();
        mAutoInitViews = true;

        Preferences.getInstance().putBoolean("key_is_debug_mode",true);
        DEBUG=true;

        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());

        // BASE_URL must be assigned before genericRetrofit runs, because the Retrofit base URL is
        // read from it when the builder is called.
        HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();

        retrofit = genericRetrofit("");

        // Catching UnsatisfiedLinkError as well keeps a missing native map library from crashing
        // startup; the failure is only logged.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception | UnsatisfiedLinkError e){
            Log.e("zheng", "SDKInitializer.initialize failed", e);
        }

        AVOSCloud.setDebugLogEnabled(false);
        AVOSCloud.initialize(this,"YOUR_LEANCLOUD_APP_ID","YOUR_LEANCLOUD_APP_KEY");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    public static WebExpoApplication getInstance(){
        // The cast assumes the base singleton is this class; any other Application type would
        // throw ClassCastException.
        return (WebExpoApplication)BaseApplication.getInstance();
    }

    @Override
    public String getBaseAppUrl(){
        return HttpConfig.getBaseAppUrl();
    }

    @Override
    public String[] getAdditionalScopesList(){
        // An empty array requests no scopes beyond the SDK defaults.
        return new String[0];
    }

    @Override
    public String getAppKey(){
        return Constants.APP_KEY;
    }

    @Override
    public String getAppSecret(){
        return Constants.APP_SECRET;
    }

    @Override
    public void updateNetworkConfig(){
        // Steps run in a fixed order: new URL, then new Retrofit, then close the screens and clear
        // the user. mUser is already null before loginAgain, so false only decides whether the
        // saved password is wiped.
        HttpRequest.BASE_URL=HttpConfig.getBaseAppUrl();
        retrofit = genericRetrofit("");
        BaseApplication.getInstance().finishAllActivities();
        mUser=null;
        loginAgain(false);
    }

    @Override
    public String getAuthToken(){
        // Returns null with no user, but "" after clearAuthToken, so callers that test for a
        // missing token must handle both.
        return mUser == null ? null : mUser.token;
    }

    @Override
    public void clearAuthToken() {
        if (mUser!=null) {
            mUser.token = "";
        }
    }

    /**
     * 退出登录
     *
     * @param autoLogin 是否清除保存的密码
     */
    public static void logout(String paramsKey,boolean autoLogin) {
        // The stored value under paramsKey is blanked only when the flag is true. The IM
        // disconnect and logout and the notification clearing run in every case.
        if (autoLogin) { // 登出则需要清除账号密码
            Preferences.getInstance().putString(paramsKey, "");
        }
        RongIMClient.getInstance().disconnect();
        RongIMClient.getInstance().logout();
        /**
         * 清除通知栏
         */
        Utility.clearNotification();
    }

    public void loginAgain(boolean clearUser){
        // clearUser is passed through as logout's flag, so clearing the user also blanks the
        // password saved under key_login_password.
        logout("key_login_password",clearUser);
        if (clearUser) {
            mUser = null;
        }
        // MainTabActivity is opened only when the sign-in screen is not already on top and the app
        // is in the foreground. The clear-task flag removes the back stack.
        if (!Utility.isTopActivity(SignInActivity.class.getName()) && Utility.isAppShowing(BuildConfig.APPLICATION_ID)){
            Intent intent=new Intent(WebExpoApplication.getInstance(),MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public static void toastErrorMsg(retrofit2.Response response){
        String errorMsg = getErrorMsg(response);
        if (Utils.allowToast(errorMsg)){
            showCustomToast(errorMsg);
        }
    }

    /**
     * Reads the error body as SignIn JSON and returns its msg. It returns "" when there is no
     * error body, when the read fails, or when parsing fails. It returns null when the JSON has no
     * msg.
     */
    public static String getErrorMsg(retrofit2.Response response){
        String msg = "";
        try {
            if (response.errorBody() != null) {
                // An OkHttp body can be read only once, so call this once per response; a second
                // read of the same body cannot return the text again.
                SignIn signIn = new Gson().fromJson(response.errorBody().string(), SignIn.class);

                String errorMessage = signIn.msg;
                msg = errorMessage;
            }
        } catch (IOException | RuntimeException e) {
        }
        // A JSON body of null makes fromJson return null; the resulting NullPointerException is
        // caught as a RuntimeException, so "" comes back.
        return msg;
    }

    public static void showCustomToast(String msg) {
        LogUtil.d("showCustomToast:"+msg);
        // Text from exceptions, such as "java.io.IOException: timeout", contains "xception:" and
        // is dropped without a toast.
        if (msg != null && msg.contains("xception:")) {
            return;
        }
        // This one server message is swapped for a clearer mismatch text. The new Exception is
        // only there so the log shows the caller's stack.
        if (TextUtils.equals(msg,"无效参数: 密码")){
            Log.d("zheng", "password wrong",new Exception());
            BaseApplication.showCustomToast("错误：账号和密码不匹配");
        } else {
            if (Utils.allowToast(msg)) {
                BaseApplication.showCustomToast(msg);
            }
        }
    }

    /**
     * Each Adobe getter below returns one of these constants.
     */
    private static final String CREATIVE_SDK_CLIENT_ID = "YOUR_CREATIVE_SDK_CLIENT_ID";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CREATIVE_SDK_CLIENT_SECRET";
    private static final String CREATIVE_SDK_REDIRECT_URI = "YOUR_CREATIVE_SDK_REDIRECT_URI";

    public static String getCreativeSdkRedirectUri() {
        return CREATIVE_SDK_REDIRECT_URI;
    }

    @Override
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }
    @Override
    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }
    @Override
    public String getRedirectURI() {
        return CREATIVE_SDK_REDIRECT_URI;
    }

    /**
     * Delegates to getRedirectURI, so both credential interfaces report the same URI.
     */
    @Override
    public String getRedirectUri() {
        return getRedirectURI();
    }

}
