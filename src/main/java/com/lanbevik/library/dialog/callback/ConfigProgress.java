/*
 * Abstract callback that receives a ProgressParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.ProgressParams;

public abstract class ConfigProgress {
    public abstract void onConfig(ProgressParams progressParams);
}
