/*
 * Download lifecycle callbacks: start, then progress values, then finish.
 */
package com.lanbevik.common.update;

public interface OnDownloadListener
{
    void onStart();

    void onProgress(int progress);

    void onFinish();
}
