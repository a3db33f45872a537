package com.lanbevik.library.dialog.callback.params;

import android.graphics.Color;

import com.lanbevik.library.dialog.view.listener.OnInputClickListener;

/**
 * The text field: hint, border and fill, and who receives its text when the positive button is
 * clicked.
 */
public class InputParams {
    public String hintText;
    public int strokeColor = Color.LTGRAY;
    public int backgroundColor = Color.WHITE;
    public OnInputClickListener listener;
}
