/*
 * Measures and empties the internal and external cache folders of the app. Sizes come from a
 * recursive walk that adds every file length; clearing walks the same tree bottom up, deleting
 * contents but keeping both top folders. A missing folder counts as 0 and is skipped when
 * clearing.
 */
package com.obsanix.lookme.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (pictures, requests, crops): their size and clearing.
 */
public class CacheUtils {

    /** The size as "<n> k", or "<n.nn> M" from 1024 k on. */
    public static String getCacheSize(Context context) {
        // Integer division drops the remainder, e.g. 1,500 bytes give 1 k and 1,572,864 bytes give
        // 1536 k; getExternalCacheDir may return null, which sizeOf counts as 0.
        long kilobytes = (sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / 1024;
        if (kilobytes < 1024) {
            return kilobytes + " k";
        }
        // Example: 1536 k gives 1536 / 1024f = 1.5, shown as "1.50 M"; Locale.US keeps the decimal
        // point a dot whatever the device language.
        return String.format(Locale.US, "%.2f M", kilobytes / 1024f);
    }

    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the path cannot be listed, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void clear(File dir) {
        // A null folder or a plain file gives null here, so the method returns at once for both.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Empties a child folder first, since File.delete does not remove a folder that still
            // holds entries.
            clear(child);
            // The boolean result is not checked, so an entry that cannot be deleted stays and the
            // method still returns normally.
            child.delete();
        }
    }
}
