/*
 * Stand-in for the pizidea AndroidImagePicker library (no registry serves it). Instead of the
 * library's own grid screen, it opens the system picker (ACTION_GET_CONTENT for images, plus the
 * camera when asked for), copies what comes back to a readable file and hands the paths, or a
 * square crop, to the listener. A headless fragment receives the activity result, so callers
 * need no onActivityResult code and the manifest needs no extra activity.
 */
package com.pizidea.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidImagePicker {

    private static final String TAG = "AndroidImagePicker";
    private static final String FRAGMENT_TAG = "com.pizidea.imagepicker.PickerFragment";
    private static final int REQUEST_PICK = 0x1e1;

    private static AndroidImagePicker sInstance;

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public interface OnImageCropCompleteListener {
        /**
         * @param bmp   the square crop, cropSize pixels on each side
         * @param ratio the scale from the picked image to the crop (crop side / source side)
         */
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    private AndroidImagePicker() {
    }

    public static synchronized AndroidImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new AndroidImagePicker();
        }
        return sInstance;
    }

    /** Picks one image; the listener gets a list with exactly one item. */
    public void pickSingle(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        start(activity, new Request(showCamera, false, 0, listener, null));
    }

    /** Picks one or more images (the system picker decides whether it can select several). */
    public void pickMulti(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        start(activity, new Request(showCamera, true, 0, listener, null));
    }

    /** Picks one image and returns its centred square crop scaled to cropSize pixels. */
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize,
                            OnImageCropCompleteListener listener) {
        start(activity, new Request(showCamera, false, cropSize, null, listener));
    }

    private void start(Activity activity, Request request) {
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        PickerFragment fragment = new PickerFragment();
        fragment.mRequest = request;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static final class Request {
        final boolean showCamera;
        final boolean multi;
        final int cropSize;
        final OnImagePickCompleteListener pickListener;
        final OnImageCropCompleteListener cropListener;

        Request(boolean showCamera, boolean multi, int cropSize,
                OnImagePickCompleteListener pickListener, OnImageCropCompleteListener cropListener) {
            this.showCamera = showCamera;
            this.multi = multi;
            this.cropSize = cropSize;
            this.pickListener = pickListener;
            this.cropListener = cropListener;
        }
    }

    /**
     * Launches the picker once and turns its result into the listener call. After a process
     * restart the listener is gone, so a late result is dropped.
     */
    public static class PickerFragment extends Fragment {

        Request mRequest;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null && mRequest != null) {
                launch();
            }
        }

        private void launch() {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (mRequest.multi) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent intent = Intent.createChooser(pick, null);
            if (mRequest.showCamera) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (camera.resolveActivity(getActivity().getPackageManager()) != null) {
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                }
            }
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no picker or camera app", e);
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Request request = mRequest;
            Context context = getActivity();
            finish();
            if (request == null || context == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<String> paths = resolvePaths(context, data, request.multi);
            if (paths.isEmpty()) {
                return;
            }
            if (request.cropListener != null) {
                Bitmap source = decode(paths.get(0), request.cropSize);
                if (source != null) {
                    int side = Math.min(source.getWidth(), source.getHeight());
                    Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                            (source.getHeight() - side) / 2, side, side);
                    int size = request.cropSize > 0 ? request.cropSize : side;
                    Bitmap crop = Bitmap.createScaledBitmap(square, size, size, true);
                    request.cropListener.onImageCropComplete(crop, size / (float) side);
                }
            } else if (request.pickListener != null) {
                List<ImageItem> items = new ArrayList<>();
                for (String path : paths) {
                    items.add(new ImageItem(path));
                }
                request.pickListener.onImagePickComplete(items);
            }
        }

        private void finish() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** Paths of the picked images, each a readable local file. */
    static List<String> resolvePaths(Context context, Intent data, boolean multi) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toFile(context, uri, paths.size());
            if (path != null) {
                paths.add(path);
                if (!multi) {
                    break;
                }
            }
        }
        if (paths.isEmpty() && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // A camera app that was given no output file returns its shot as a thumbnail.
            String path = saveBitmap(context, (Bitmap) data.getExtras().get("data"));
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toFile(Context context, Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // Providers that have no _data column: fall back to copying the stream.
        }
        File out = new File(pickDir(context), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String saveBitmap(Context context, Bitmap bitmap) {
        File out = new File(pickDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot save camera shot", e);
            return null;
        }
    }

    private static File pickDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File pick = new File(dir, "imagepicker");
        if (!pick.isDirectory()) {
            pick.mkdirs();
        }
        return pick;
    }

    /** Decodes the file, sampled down only as far as still leaves minSide pixels on its short side. */
    private static Bitmap decode(String path, int minSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (minSide > 0) {
            while (shortSide / (sample * 2) >= minSide) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
