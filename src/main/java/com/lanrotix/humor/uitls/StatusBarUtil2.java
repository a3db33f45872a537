package com.lanrotix.humor.uitls;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.lanbevik.library.utils.AppTool;

public class StatusBarUtil2 {

    /**
     * Lets the title bar's own background run under a see-through status bar, pushing its content
     * below the bar.
     */
    public static void setGradientColor(Activity activity, View view) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + AppTool.getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
