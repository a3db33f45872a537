/*
 * Starts a new thread on each call to read width, height and duration with MediaMetadataRetriever.
 * The listener is then called on that worker thread, not the main one.
 */
package com.lanbevik.common.utils.video;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * Measures a video (width, height, length in ms) on a worker thread and reports it; 0s when it
 * can't be read.
 */
public class VideoUtils {
    private final VideoInformation listener;

    public VideoUtils(VideoInformation listener) {
        this.listener = listener;
    }

    public void getVideoWidthAndHeightAndVideoTimes(final String url) {
        new Thread(() -> {
            float w = 0, h = 0, t = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Both http and https addresses take the header-map overload; any other string is
                // read as a local path.
                if (url.startsWith("http")) {
                    retriever.setDataSource(url, new HashMap<>());
                } else {
                    retriever.setDataSource(url);
                }
                w = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                h = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                t = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                // unreadable: reported as 0s
            } finally {
                try {
                    // release runs after a failure too, and its own exception is swallowed so the
                    // listener is still called.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            listener.dealWithVideoInformation(w, h, t);
        }).start();
    }

    private static float number(String s) {
        // A non-numeric string throws NumberFormatException, which is caught above, so that value
        // and the ones after it stay 0.
        return s == null ? 0 : Float.parseFloat(s);
    }
}
