package com.obsanix.lookme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Where the app keeps its pictures, and picture decoding.
 */
public class ImageUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        new File(getImageDir(appContext)).mkdirs();
        new File(getImageCacheDir(appContext)).mkdirs();
    }

    /** Photos the user takes. */
    public static String getImageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "images").getPath();
    }

    /** Pictures the app makes for a while: crops and snapshots. */
    public static String getImageCacheDir(Context context) {
        return new File(context.getCacheDir(), "images").getPath();
    }

    /**
     * Decodes the file scaled down by a power of two so it is not much larger than the given size.
     */
    public static Bitmap decodeBitmap(String path, int height, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
