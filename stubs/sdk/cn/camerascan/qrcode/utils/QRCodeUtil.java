/*
 * Stand-in for the camerascan QR code module's encoder helper (no registry serves the module):
 * draws the QR code of a text into an ImageView, using ZXing core for the encoding.
 */
package cn.camerascan.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    /** Side of the code, in dp, when the ImageView has not been laid out yet. */
    private static final int DEFAULT_SIDE_DP = 240;

    private QRCodeUtil() {
    }

    /**
     * Encodes content as a QR code sized to the view (or 240dp before layout) and shows it. An
     * empty content or an encoding failure clears the view.
     */
    public static void displayQRCode(Context context, String content, ImageView imageView) {
        int side = Math.max(imageView.getWidth(), imageView.getHeight());
        if (side <= 0) {
            side = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIDE_DP,
                    context.getResources().getDisplayMetrics()));
        }
        imageView.setImageBitmap(createQRCode(content, side));
    }

    private static Bitmap createQRCode(String content, int side) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(TAG, "cannot encode QR code", e);
            return null;
        }
    }
}
