package com.lanbevik.library.utils;

import android.os.Build;

public class DeviceUtils {
    /**
     * True from Android 4.1 (API 16), where View.setBackground appeared.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
