package android.pattern.util;

import android.content.res.Resources;
import android.pattern.BaseApplication;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels with the app's display density.
 */
public class PixelUtil {

    private static DisplayMetrics metrics() {
        if (BaseApplication.getInstance() != null) {
            return BaseApplication.getInstance().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 6 dp at density 2.0 gives 12.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }
}
