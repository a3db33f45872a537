/*
 * Callback that receives an entered string as pwd together with the view passed as sureView.
 */
package com.lanbevik.library.dialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    void onClick(String pwd, View sureView);
}
