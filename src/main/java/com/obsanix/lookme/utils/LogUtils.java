package com.obsanix.lookme.utils;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class LogUtils {
    private static final String TAG = "LookMe";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
