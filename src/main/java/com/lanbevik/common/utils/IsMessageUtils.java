/*
 * Reports an integer message value for the cached user to the server's is_message endpoint, and
 * optionally shows the server's reply as a toast.
 */
package com.lanbevik.common.utils;

import android.support.annotation.NonNull;

import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.library.utils.ToastWrapper;

public class IsMessageUtils {

    /**
     * Sends is_message and user_id as a JSON body without blocking; when isToast is true the
     * reply's message is shown whether the returned code is 1 or anything else, and when false the
     * reply is ignored.
     */
    public static void isMessage(int message, final boolean isToast) {
        String json = new SimpleRequest()
                .add("is_message", message)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/is_message", json, new UICallBack<SimpleResult>() {
            @Override
            protected void onResponse(@NonNull SimpleResult result) {
                String msg = result.getMessage();
                int code = result.getCode();
                if (isToast) {
                    if (1 == code) {
                        ToastWrapper.show(msg);
                    } else {
                        ToastWrapper.show(msg);
                    }
                }
            }
        });
    }
}
