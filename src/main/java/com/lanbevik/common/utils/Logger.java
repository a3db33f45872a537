package com.lanbevik.common.utils;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class Logger {
    private static final String TAG = "humor";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
