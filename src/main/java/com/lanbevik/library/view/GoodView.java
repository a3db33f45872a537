/*
 * Shows a short text in a popup above an anchor view, moves it upward while it fades, then closes
 * the popup. The constructor builds a transparent popup holding one TextView, setTextInfo restyles
 * that text, and show sizes the popup and starts the animation.
 */
package com.lanbevik.library.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "+1" that rises above a like button and fades out, then closes itself.
 */
public class GoodView extends PopupWindow {
    private static final int DISTANCE_DP = 60;
    private static final int DURATION = 800;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        // Bottom gravity starts the text at the foot of the popup, leaving the space above it for
        // the rise.
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        setContentView(textView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Untouchable, so taps pass to the views underneath; clipping off lets the popup extend
        // past the screen edges.
        setTouchable(false);
        setClippingEnabled(false);
    }

    public void setTextInfo(String text, int textColor, int textSizeSp) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSizeSp);
    }

    public void show(View anchor) {
        // A call while the popup is already up is ignored, so quick repeated taps do not stack
        // popups.
        if (isShowing()) {
            return;
        }
        int distance = (int) (DISTANCE_DP * anchor.getResources().getDisplayMetrics().density);
        // With UNSPECIFIED specs the text reports its natural size, and the popup is made taller
        // by the travel distance. For example, at density 2 the distance is 120 px, so 40 px of
        // text gives a 160 px popup.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(unspecified, unspecified);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight() + distance;
        setWidth(width);
        setHeight(height);
        // The x offset centres the popup on the anchor (anchor 100 px wide, text 40 px: offset
        // 30). The y offset lifts the popup from below the anchor until its bottom meets the
        // anchor's top.
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -anchor.getHeight() - height);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the text at its final, invisible state until the popup is dismissed.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal is posted so it runs after the animation callback has returned.
                textView.post(GoodView.this::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
