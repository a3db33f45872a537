package com.lanbevik.library.dialog.callback.params;

/**
 * The dialog window: width as a share of the screen width, cancelling and window animations.
 */
public class DialogParams {
    public float width = 0.8f;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * Style resource with the window's enter and exit animations; 0 keeps the default.
     */
    public int animStyle;
}
