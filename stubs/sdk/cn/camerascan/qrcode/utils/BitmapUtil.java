/*
 * Stand-in for the camerascan QR code module's bitmap helper (no registry serves the module):
 * reads a picture file from storage.
 */
package cn.camerascan.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public class BitmapUtil {

    /** Longest side a loaded picture keeps; larger files are sampled down to stay under it. */
    private static final int MAX_SIDE = 2048;

    private BitmapUtil() {
    }

    /**
     * Decodes the picture at path, or returns null if there is no readable picture there.
     */
    public static Bitmap getBitmapFromSDcard(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
