/*
 * Reads and writes boolean flags in the private "config" preferences file. A missing key returns
 * the caller's default, and writes use apply(), so they reach disk asynchronously.
 */
package com.lanbevik.common.utils;

import android.content.Context;

/**
 * Flags of the app's own preferences file, such as "guide_showed".
 */
public class PreUtils {
    private static final String NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
