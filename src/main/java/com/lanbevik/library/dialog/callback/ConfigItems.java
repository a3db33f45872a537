/*
 * Abstract callback that receives an ItemsParams object for the caller to configure.
 */
package com.lanbevik.library.dialog.callback;

import com.lanbevik.library.dialog.callback.params.ItemsParams;

public abstract class ConfigItems {
    public abstract void onConfig(ItemsParams itemsParams);
}
