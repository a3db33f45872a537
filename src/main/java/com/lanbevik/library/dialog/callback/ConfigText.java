/*
 * Abstract callback that receives a TextParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.TextParams;

public abstract class ConfigText {
    public abstract void onConfig(TextParams textParams);
}
