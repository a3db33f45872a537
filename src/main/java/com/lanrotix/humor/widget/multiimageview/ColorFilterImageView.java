/*
 * Overrides setPressed, which the view's own press handling calls, to lay a black filter of about
 * a quarter opacity over the image while pressed and clear it on release.
 */
package com.lanrotix.humor.widget.multiimageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that darkens while it is pressed.
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setColorFilter(Color.argb(0x40, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            // clearColorFilter removes any filter, including one set by other code.
            clearColorFilter();
        }
    }
}
