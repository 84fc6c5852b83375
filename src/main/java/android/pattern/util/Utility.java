package android.pattern.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.pattern.BaseApplication;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers about the app's process, its screens, notifications and the keyboard, plus the
 * formatting, contact intents and web view set-up the screens share.
 */
public class Utility {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");

    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    public static void clearNotification() {
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Whether the activity on top of this app's task has the given class name.
     */
    public static boolean isTopActivity(String className) {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info.topActivity != null) {
                return className.equals(info.topActivity.getClassName());
            }
        }
        return false;
    }

    /**
     * Whether a process of the given package is in the foreground.
     */
    public static boolean isAppShowing(String packageName) {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String name : process.pkgList) {
                        if (name.equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Formats a time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getDateTimeByMillisecond(long millis) {
        return getDateTimeByMillisecond(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    public static String getDateTimeByMillisecond(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Rounds half up to at most the given number of decimals and drops trailing zeros, e.g.
     * formatDouble(12.50, 2) gives "12.5" and formatDouble(3.0, 3) gives "3".
     */
    public static String formatDouble(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
        decimal = decimal.stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * Always two decimals, rounded half up, e.g. 12.5 gives "12.50".
     */
    public static String formatDouble2(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Masks the middle of an identity document number: the first and last four characters stay,
     * e.g. "110101199001011234" gives "1101**********1234". Short numbers keep only their first
     * and last character.
     */
    public static String getSecretCertNo(String certNo) {
        if (TextUtils.isEmpty(certNo)) {
            return "";
        }
        int length = certNo.length();
        int keep = length > 8 ? 4 : (length > 2 ? 1 : 0);
        StringBuilder builder = new StringBuilder(certNo.substring(0, keep));
        for (int i = keep; i < length - keep; i++) {
            builder.append('*');
        }
        builder.append(certNo.substring(length - keep));
        return builder.toString();
    }

    public static boolean matchEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * A mainland mobile number, optionally with the 86 / +86 country code.
     */
    public static boolean matchPhone(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.trim().replace(" ", "").replace("-", "")).matches();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            BaseApplication.showCustomToast("没有电话号码");
            return;
        }
        startIntent(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /**
     * Opens the SMS app addressed to phone, with body as the draft text.
     */
    public static void sendMessage(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim())));
        intent.putExtra("sms_body", body == null ? "" : body);
        startIntent(context, intent);
    }

    public static void sendEmail(Context context, String email, String subject, String body) {
        if (TextUtils.isEmpty(email)) {
            BaseApplication.showCustomToast("没有邮箱地址");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
        intent.putExtra(Intent.EXTRA_TEXT, body == null ? "" : body);
        startIntent(context, intent);
    }

    /**
     * Opens the url in the browser.
     */
    public static void viewWebUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no activity for " + intent);
            BaseApplication.showCustomToast("没有可以打开的应用");
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void initWebview(Context context, WebView webView) {
        initWebview(context, webView, false);
    }

    /**
     * JavaScript and DOM storage on, UTF-8 text, links opened inside the view. With fitScreen,
     * wide pages and images are shrunk to the view's width.
     */
    public static void initWebview(Context context, WebView webView, boolean fitScreen) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        if (fitScreen) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                } else if (url != null) {
                    // tel:, mailto: and other schemes go to the app that handles them.
                    startIntent(view.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
    }

    public static String getViewScreenshot(Activity activity, View view) {
        return getViewScreenshot(activity, view, false);
    }

    /**
     * Draws the view (the whole window when view is null) into a PNG under the app's pictures
     * folder and returns its path, or null when it could not be drawn or saved. With fullContent,
     * a scroll view is drawn at the full height of its content, not only its visible part.
     */
    public static String getViewScreenshot(Activity activity, View view, boolean fullContent) {
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        int width = view.getWidth();
        int height = view.getHeight();
        View target = view;
        if (fullContent && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && (view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView)) {
            View child = ((ViewGroup) view).getChildAt(0);
            width = Math.max(width, child.getWidth());
            height = Math.max(height, child.getHeight());
            target = child;
        }
        if (width <= 0 || height <= 0) {
            LogUtil.e("getViewScreenshot: view is not laid out");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        target.draw(canvas);
        String path = PhotoUtils.savePhotoToSDCard(bitmap, Bitmap.CompressFormat.PNG);
        bitmap.recycle();
        return path;
    }
}
