/*
 * Handles the server reply to a video post: it logs the code, shows the server's message, and
 * closes the composer when the code is 1. It does not re-enable publish itself on either path.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.library.utils.ToastWrapper;

class VideoPostCallback extends UICallBack<SimpleResult> {
    final AddActivity activity;

    VideoPostCallback(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull SimpleResult result) {
        Log.d("code:", result.getCode() + "");
        ToastWrapper.show(result.getMessage(), new Object[0]);
        if (1 == result.getCode()) activity.finish();
    }

    @Override
    public void onFailedInUI() {
        super.onFailedInUI();
    }
}
