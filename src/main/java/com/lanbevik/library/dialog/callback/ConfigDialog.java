/*
 * Abstract callback that receives a DialogParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.DialogParams;

public abstract class ConfigDialog {
    public abstract void onConfig(DialogParams dialogParams);
}
