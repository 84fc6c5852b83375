package android.pattern.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.pattern.BaseApplication;
import android.pattern.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Universal Image Loader display options for the app's pictures. Getting any options first
 * initialises the shared ImageLoader with the application's context if nothing has yet, so
 * ImageLoader.getInstance().displayImage(url, view, ImageLoadOptions.getOptions()) works as is.
 */
public class ImageLoadOptions {

    /**
     * Initialises ImageLoader.getInstance() with a memory and disk cache, once.
     */
    public static synchronized void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited() || context == null) {
            return;
        }
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(build(0, false))
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Cached in memory and on disk, with the library's default picture as placeholder.
     */
    public static DisplayImageOptions getOptions() {
        return getOptions(R.drawable.default_img);
    }

    /**
     * Cached in memory and on disk, showing defaultImage while loading, for an empty url and on
     * failure (0 for none).
     */
    public static DisplayImageOptions getOptions(int defaultImage) {
        ensureInited();
        return build(defaultImage, false);
    }

    /**
     * As getOptions(int), drawn as a circle (for avatars and logos).
     */
    public static DisplayImageOptions getRoundedBitmapOptions(int defaultImage) {
        ensureInited();
        return build(defaultImage, true);
    }

    private static void ensureInited() {
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(BaseApplication.getInstance());
        }
    }

    private static DisplayImageOptions build(int defaultImage, boolean circle) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (defaultImage != 0) {
            builder.showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(defaultImage);
        }
        if (circle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }
}
