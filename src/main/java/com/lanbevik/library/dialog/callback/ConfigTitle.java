/*
 * Abstract callback that receives a TitleParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.TitleParams;

public abstract class ConfigTitle {

    public abstract void onConfig(TitleParams titleParams);

}
