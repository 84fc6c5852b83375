/*
 * Lifecycle callbacks registered in onCreate fill and empty the activity list, which
 * finishAllActivities walks to close every open screen. sInstance is set before those callbacks
 * are registered and before init(), so a subclass's init and the static helpers can use
 * getInstance. Toasts go through one shared static Toast that each new message replaces. Server
 * address, keys, auth token and the user come from the abstract methods each app implements.
 */
package android.pattern;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.pattern.bean.BaseUser;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The base library's application: keeps the single instance, the open activities and the
 * signed-in user, and runs the app's init() once on create.
 */
public abstract class BaseApplication extends Application {

    public static boolean DEBUG = false;

    /**
     * When true, each BaseActivity runs initViews() and initEvents() once its onCreate is done.
     */
    public static boolean mAutoInitViews = false;

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static BaseApplication sInstance;

    /**
     * An activity is listed from its onActivityCreated until its onActivityDestroyed callback.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private static Toast sToast;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that init() and code it calls can already reach getInstance and
        // showCustomToast.
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
        init();
    }

    protected void init() {
    }

    public void finishAllActivities() {
        // Loops over a copy so that onActivityDestroyed removing entries cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    public static void showCustomToast(final String msg) {
        // Empty messages, and calls made before onCreate has set the instance, are silently
        // dropped.
        if (TextUtils.isEmpty(msg) || sInstance == null) {
            return;
        }
        // Posting to the main looper lets callers on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast makes the new message replace it at once instead
                // of waiting behind it.
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(sInstance, msg, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public abstract void startMainActivity(Activity activity);

    public abstract BaseUser getSignedInUser();

    public abstract void setUser(BaseUser user);

    public abstract String getBaseAppUrl();

    public abstract String getAppKey();

    public abstract String getAppSecret();

    public abstract void updateNetworkConfig();

    public abstract String getAuthToken();

    public abstract void clearAuthToken();
}
