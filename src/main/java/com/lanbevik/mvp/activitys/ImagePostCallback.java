/*
 * Handles the server reply to a picture post sent after the pictures are uploaded. When the
 * activity's progress bar is bound, it re-enables publish and then shows the server's message. A
 * code of 1 clears the selected pictures and closes the composer. On failure it re-enables publish
 * after the base handling.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.NonNull;

import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.library.utils.ToastWrapper;

class ImagePostCallback extends UICallBack<SimpleResult> {
    final AddActivity activity;

    ImagePostCallback(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull SimpleResult result) {
        if (activity.addProgress != null)
            activity.addPublish.setEnabled(true);
        ToastWrapper.show(result.getMessage(), new Object[0]);
        // Success here is code 1, unlike the text-only path, which checks for 0.
        if (1 == result.getCode()) {
            activity.mediaBeans.clear();
            activity.finish();
        }
    }

    @Override
    public void onFailedInUI() {
        super.onFailedInUI();
        if (activity.addProgress != null)
            activity.addPublish.setEnabled(true);
    }
}
