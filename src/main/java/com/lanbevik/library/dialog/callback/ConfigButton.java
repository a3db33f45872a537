/*
 * Abstract callback that receives a ButtonParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.ButtonParams;

public abstract class ConfigButton {
    public abstract void onConfig(ButtonParams buttonParams);
}
