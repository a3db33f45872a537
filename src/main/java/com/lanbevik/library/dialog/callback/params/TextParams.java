package com.lanbevik.library.dialog.callback.params;

import android.graphics.Color;

/**
 * Message text, colour and size; textSize is in sp.
 */
public class TextParams {
    public String text;
    public int textColor = Color.DKGRAY;
    public int textSize = 15;
}
