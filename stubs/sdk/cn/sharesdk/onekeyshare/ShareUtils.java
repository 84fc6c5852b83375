/*
 * Stand-in for the ShareSDK one-key-share helper (no registry serves ShareSDK): there is no
 * ShareSDK platform list, so it hands the content to Android's own share sheet (ACTION_SEND),
 * which offers whichever messaging or social apps are installed.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    /** Side in pixels of the logo file when the launcher icon has no size of its own. */
    private static final int LOGO_SIDE = 192;

    private ShareUtils() {
    }

    /**
     * Shares a link with a title and text, and an image when image is a local file (a web
     * address is not downloaded, only the link and text go out).
     *
     * @param url         the page to share, appended to the text; may be null
     * @param title       subject line; may be null
     * @param text        body text; may be null
     * @param image       a local image path or a web address; may be null
     * @param showChooser true to let the user pick the target app every time, false to go straight
     *                    to the default share target when one is set
     */
    public static void showShare(Context context, String url, String title, String text, String image,
                                 boolean showChooser) {
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (!TextUtils.isEmpty(url)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(url);
        }
        Uri imageUri = localImageUri(context, image, title, text);
        if (body.length() == 0 && imageUri == null && TextUtils.isEmpty(title)) {
            return;
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        if (imageUri != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, imageUri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (body.length() > 0) {
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        Intent intent = showChooser ? Intent.createChooser(send, title) : send;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app can share this", e);
        }
    }

    /**
     * Writes the app's launcher icon to a PNG in the cache (once) and returns its path, for use as
     * the share image. Returns null if it cannot be written.
     */
    public static String getShareLogo(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File logo = new File(dir, "share_logo.png");
        if (logo.isFile() && logo.length() > 0) {
            return logo.getAbsolutePath();
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap;
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        } else {
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : LOGO_SIDE;
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : LOGO_SIDE;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
        }
        try (OutputStream os = new FileOutputStream(logo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return logo.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot write share logo", e);
            return null;
        }
    }

    /**
     * A content Uri other apps may read for a local image file, made by adding it to the media
     * store, or the file's own Uri when the store refuses it; null for web addresses and missing
     * files.
     */
    private static Uri localImageUri(Context context, String image, String title, String text) {
        if (TextUtils.isEmpty(image) || image.startsWith("http://") || image.startsWith("https://")) {
            return null;
        }
        File file = new File(image.startsWith("file://") ? Uri.parse(image).getPath() : image);
        if (!file.canRead()) {
            return null;
        }
        try {
            String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), title != null ? title : file.getName(), text);
            return inserted != null ? Uri.parse(inserted) : Uri.fromFile(file);
        } catch (FileNotFoundException | RuntimeException e) {
            Log.w(TAG, "cannot publish " + file + " for sharing", e);
            return Uri.fromFile(file);
        }
    }
}
