package com.lanbevik.library.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "humor";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
