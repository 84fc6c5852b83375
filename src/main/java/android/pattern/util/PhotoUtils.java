package android.pattern.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.pattern.BaseApplication;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Taking and picking pictures through the system camera and gallery, and saving bitmaps as image
 * files. Files go to the app's external pictures folder (its internal files folder when there is
 * no external storage).
 */
public class PhotoUtils {

    /**
     * Request code of takePicture; BaseActivity hands the taken photo to onCroppedPhotoSaved.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;

    /**
     * Request code of pickPicture; BaseActivity hands the picked photo to onCroppedPhotoSaved.
     */
    public static final int REQUEST_CODE_PICK_PICTURE = 2;

    private static String sLastPicturePath;

    /**
     * Opens the camera to take a picture into a new file and returns that file's path (the file
     * exists once the camera returns RESULT_OK for REQUEST_CODE_TAKE_PICTURE), or null when no
     * camera app could be started.
     */
    public static String takePicture(Activity activity) {
        File file = newImageFile(activity, "jpg");
        Intent intent = captureIntent(activity, file);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("takePicture: no camera app");
            BaseApplication.showCustomToast("无法打开相机");
            return null;
        }
        sLastPicturePath = file.getAbsolutePath();
        return sLastPicturePath;
    }

    /**
     * As takePicture(Activity); the result goes to the fragment's onActivityResult.
     */
    public static String takePicture(Fragment fragment) {
        Context context = fragment.getActivity() != null ? fragment.getActivity() : BaseApplication.getInstance();
        File file = newImageFile(context, "jpg");
        Intent intent = captureIntent(context, file);
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("takePicture: no camera app");
            BaseApplication.showCustomToast("无法打开相机");
            return null;
        }
        sLastPicturePath = file.getAbsolutePath();
        return sLastPicturePath;
    }

    /**
     * The path the last takePicture returned.
     */
    public static String getLastPicturePath() {
        return sLastPicturePath;
    }

    /**
     * Opens the gallery to pick one image; the result's data Uri goes to getPathFromUri.
     */
    public static void pickPicture(Activity activity) {
        try {
            activity.startActivityForResult(pickIntent(), REQUEST_CODE_PICK_PICTURE);
        } catch (ActivityNotFoundException e) {
            BaseApplication.showCustomToast("无法打开相册");
        }
    }

    public static void pickPicture(Fragment fragment) {
        try {
            fragment.startActivityForResult(pickIntent(), REQUEST_CODE_PICK_PICTURE);
        } catch (ActivityNotFoundException e) {
            BaseApplication.showCustomToast("无法打开相册");
        }
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    private static Intent captureIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // No FileProvider declared for this app: fall back to a file Uri.
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Given as the clip too, as the platform would, so that starting the camera does not turn
        // a file Uri into a media store entry first.
        intent.setClipData(ClipData.newRawUri("", uri));
        return intent;
    }

    /**
     * A local file path for an image Uri from the gallery: the file itself for file Uris, the
     * media store's path when it has one, otherwise a copy of the content in the pictures folder.
     * Null when the Uri cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.e("getPathFromUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File file = newImageFile(context, "jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("getPathFromUri: " + e);
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG file and returns its path, or null when it could not be written.
     */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        return savePhotoToSDCard(bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static String savePhotoToSDCard(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = newImageFile(BaseApplication.getInstance(),
                format == Bitmap.CompressFormat.PNG ? "png" : "jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("savePhotoToSDCard: " + e);
            return null;
        }
    }

    /**
     * Adds the image file to the phone's gallery. Returns whether the media store took it.
     */
    public static boolean saveImgToGallery(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        Context context = BaseApplication.getInstance();
        File file = new File(path);
        boolean inserted;
        try {
            inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, file.getName(), null) != null;
        } catch (IOException | RuntimeException e) {
            LogUtil.e("saveImgToGallery: " + e);
            inserted = false;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(scan);
        return inserted;
    }

    /**
     * The folder pictures are written to.
     */
    private static File getPictureDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File newImageFile(Context context, String extension) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "." + extension;
        return new File(getPictureDir(context), name);
    }
}
