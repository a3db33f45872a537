/*
 * Abstract callback that receives an InputParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.InputParams;

public abstract class ConfigInput {
    public abstract void onConfig(InputParams inputParams);
}
