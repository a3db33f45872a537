package com.lanbevik.library.utils;

import android.content.Context;

public class ConvertUtils {
    /**
     * Same conversion as {@link SizeUtils#dp2px(Context, float)}.
     */
    public static int dp2px(Context context, float dpValue) {
        return SizeUtils.dp2px(context, dpValue);
    }
}
