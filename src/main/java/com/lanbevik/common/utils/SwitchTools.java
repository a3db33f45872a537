/*
 * Keeps two booleans, "letter" and "push", in the private "switch" preferences file, each true
 * until set. Setters use apply(), so the write to disk is asynchronous but reads see the new value
 * at once.
 */
package com.lanbevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings switches: private letters and push, kept in preferences (both on by default).
 */
public class SwitchTools {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("switch", Context.MODE_PRIVATE);
    }

    public static boolean isOpenLetter(Context context) {
        return prefs(context).getBoolean("letter", true);
    }

    public static void setChangeOpenLetter(Context context, boolean open) {
        prefs(context).edit().putBoolean("letter", open).apply();
    }

    public static void setChangeOpenMode(Context context, boolean open) {
        prefs(context).edit().putBoolean("push", open).apply();
    }
}
