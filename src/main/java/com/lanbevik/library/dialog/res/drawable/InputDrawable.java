/*
 * Gradient drawable filled with the background color and outlined by a stroke of the given width
 * and color.
 */
package com.lanbevik.library.dialog.res.drawable;

import android.graphics.drawable.GradientDrawable;

public class InputDrawable extends GradientDrawable {

    public InputDrawable(int width, int strokeColor, int bgColor) {
        setColor(bgColor);
        setStroke(width, strokeColor);
    }

}
