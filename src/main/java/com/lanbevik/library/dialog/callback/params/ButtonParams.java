/*
 * One dialog button's label, text colour and click listener; CircleDialog reads a null label as no
 * button.
 */
package com.lanbevik.library.dialog.callback.params;

import android.view.View;

public class ButtonParams {
    public String text;
    public int textColor;
    public View.OnClickListener listener;

    public ButtonParams(int textColor) {
        this.textColor = textColor;
    }
}
