package com.lanbevik.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * Helpers the screens of both apps share: status bar, clicks, main-thread posts, keyboard,
 * version and the phone and e-mail checks.
 */
public class AppTool {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Dark (true) or light status bar text: MIUI's own window flag where it exists, and the
     * platform flag from Android 6.
     */
    public static void processMIUI(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Window.class.getMethod("setExtraFlags", int.class, int.class)
                    .invoke(window, darkText ? flag : 0, flag);
        } catch (Exception ignored) {
            // not MIUI
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setViewClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    /**
     * Callers read the answer as "the number is malformed".
     *
     * @return true when phone is NOT an 11-digit mainland mobile number (1, then 3-9, then 9 digits)
     */
    public static boolean isMobileNO(String phone) {
        return phone == null || !MOBILE.matcher(phone).matches();
    }

    /**
     * Callers read the answer as "the address is malformed".
     *
     * @return true when email is NOT of the form name@domain.tld
     */
    public static boolean emailValidation(String email) {
        return email == null || !EMAIL.matcher(email).matches();
    }

    /**
     * Brings item n to the top of the list: a jump when it is off screen, a scroll by its offset
     * when it is shown.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            manager.scrollToPositionWithOffset(n, 0);
        }
    }
}
