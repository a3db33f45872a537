/*
 * Collects a type, listeners and file paths through chained setters. start() then posts one task
 * to the main thread. That task calls onFailure for each queued position in order, then onResult
 * with no URLs, an empty video image and a copy of every queued path as failed. getInstance()
 * returns a new object on each call, so separate uploads share no state.
 */
package com.lanbevik.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud object-storage uploader (an outside storage service that can't be had):
 * it queues the files and reports every one of them as failed, with no URL.
 */
public class OssUploadManager {
    private int type;
    private OnUploadListener listener;
    private OnResultListener resultListener;
    private final List<String> files = new ArrayList<>();

    public static OssUploadManager getInstance() {
        return new OssUploadManager();
    }

    /** 2 pictures, 3 video. */
    public OssUploadManager type(int type) {
        this.type = type;
        return this;
    }

    public OssUploadManager listener(OnUploadListener listener) {
        this.listener = listener;
        return this;
    }

    public OssUploadManager onResult(OnResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public OssUploadManager file(String path) {
        files.add(path);
        return this;
    }

    public void start(Context context) {
        // Posting to the main looper means the callbacks run after start returns, even when it is
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < files.size(); i++) {
                if (listener != null) listener.onFailure(i);
            }
            // The failed list is a copy, so later file() calls do not change what the listener
            // received.
            if (resultListener != null) resultListener.onResult(new ArrayList<>(), "", new ArrayList<>(files));
        });
    }

    public interface OnUploadListener {
        void onProgress(int position, int progress);

        void onSuccess(int position);

        void onFailure(int position);
    }

    public interface OnResultListener {
        void onResult(List<String> uploadUrls, String videoImg, List<String> failedPaths);
    }
}
