/*
 * Sets an activity's status bar colour on Lollipop and later, scaling each RGB channel toward
 * black by the alpha; on older versions nothing changes.
 */
package com.lanbevik.common.widget.statusBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar, darkened by alpha (0 = the colour itself, 255 = black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Example: alpha 51 gives a = 0.8, so a red channel of 200 becomes 160; Color.rgb also
            // makes the result fully opaque.
            float a = 1 - statusBarAlpha / 255f;
            int c = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
            // setStatusBarColor has an effect only while this window flag is set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(c);
        }
    }
}
