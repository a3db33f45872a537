package com.lanbevik.library.dialog.callback.params;

import android.graphics.Color;

/**
 * Title text, colour and size in sp; BuildViewImpl also makes it bold.
 */
public class TitleParams {
    public String text;
    public int textColor = Color.BLACK;
    public int textSize = 18;
}
