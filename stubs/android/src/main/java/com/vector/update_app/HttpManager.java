// Stand-in for AppUpdate's HttpManager: the network access that the app hands to UpdateAppManager.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * Implemented by the app. Answers may come on any thread: UpdateAppManager moves them to the main
 * thread itself.
 */
public interface HttpManager {
    /** GET url with params as query fields; the answer text goes to callBack. */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** POST params as form fields to url; the answer text goes to callBack. */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Downloads url into the folder path as fileName, telling callback the progress and the file. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
