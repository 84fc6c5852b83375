package network.user.util;

import android.pattern.util.Encryption;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.velravo.webexpo.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * The saved account (user name and password, stored encrypted), and showing server pictures
 * (Universal Image Loader, cached in memory and on disk).
 */
public class NetworkUtils {

    public static final String KEY_LOGIN_USERNAME = "key_login_username";
    public static final String KEY_LOGIN_PASSWORD = "key_login_password";

    public static void saveAccountInfo(String userName, String password) {
        Preferences.getInstance().putString(KEY_LOGIN_USERNAME, Encryption.encrypt(userName));
        Preferences.getInstance().putString(KEY_LOGIN_PASSWORD, Encryption.encrypt(password));
    }

    /**
     * Whether both a user name and a password are saved.
     */
    public static boolean hasValidAccount() {
        return !TextUtils.isEmpty(Preferences.getInstance().getString(KEY_LOGIN_USERNAME, ""))
                && !TextUtils.isEmpty(Preferences.getInstance().getString(KEY_LOGIN_PASSWORD, ""));
    }

    /**
     * Shows the picture fitted to the view, with defaultImage while loading, for an empty url and
     * on failure (0 for none).
     */
    public static void displayPicture(String url, int defaultImage, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, ImageLoadOptions.getOptions(defaultImage));
    }

    /**
     * As displayPicture(String, int, ImageView), decoded at size x size pixels.
     */
    public static void displayPicture(String url, int defaultImage, ImageView view, int size) {
        display(url, view, ImageLoadOptions.getOptions(defaultImage), size);
    }

    /**
     * Shows the picture decoded at size x size pixels, without a placeholder.
     */
    public static void displayPicture(String url, ImageView view, int size) {
        display(url, view, ImageLoadOptions.getOptions(), size);
    }

    /**
     * Shows the picture at its own size (no down-sampling), for logos and posters.
     */
    public static void displayPictureWithoutResize(String url, int defaultImage, ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ImageLoadOptions.getOptions(defaultImage))
                .imageScaleType(ImageScaleType.NONE)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Shows an avatar as a circle decoded at size x size pixels; an empty url or a failure shows
     * the default avatar for the gender (1 male, 2 female, anything else unknown).
     */
    public static void displayAvatar(String url, int gender, ImageView view, int size) {
        int defaultAvatar = gender == 1 ? R.drawable.ctrl_default_avatar_male
                : gender == 2 ? R.drawable.ctrl_default_avatar_female : R.drawable.ctrl_default_avatar;
        display(url, view, ImageLoadOptions.getRoundedBitmapOptions(defaultAvatar), size);
    }

    private static void display(String url, ImageView view, DisplayImageOptions options, int size) {
        if (size <= 0) {
            ImageLoader.getInstance().displayImage(url, view, options);
            return;
        }
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options,
                new ImageSize(size, size), null, null);
    }
}
