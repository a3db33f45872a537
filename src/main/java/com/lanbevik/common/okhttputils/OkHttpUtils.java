package com.lanbevik.common.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lanbevik.common.okhttputils.builder.GetBuilder;
import com.lanbevik.common.okhttputils.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request chains: post() and get() start a builder, build() gives a
 * RequestCall, and execute(callback) sends it. Every callback runs on the main thread.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMain(Runnable r) {
        mainHandler.post(r);
    }
}
