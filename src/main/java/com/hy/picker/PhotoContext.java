package com.hy.picker;

import com.lanbevik.library.utils.AppUtils;

/**
 * Screen size for the picker's views, from the application's display.
 */
public class PhotoContext {
    public static int getScreenWidth() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
