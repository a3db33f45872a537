package com.lanbevik.library.utils;

/**
 * Toasts without a Context: the message, formatted with the arguments when there are any, goes to
 * {@link ToastUtils} with the application context.
 */
public class ToastWrapper {
    public static void show(String msg, Object... formatArgs) {
        String text = formatArgs == null || formatArgs.length == 0 ? msg : String.format(msg, formatArgs);
        ToastUtils.showToast(AppUtils.getAppContext(), text);
    }
}
