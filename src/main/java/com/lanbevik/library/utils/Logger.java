/*
 * Writes messages to the Android log under one fixed tag; the Object overloads pass through
 * String.valueOf, so a null message logs as "null".
 */
package com.lanbevik.library.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "humor";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
