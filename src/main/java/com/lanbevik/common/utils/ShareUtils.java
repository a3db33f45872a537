/*
 * Wraps a plain-text send intent in a chooser, so the user picks a target app each time.
 */
package com.lanbevik.common.utils;

import android.content.Intent;

public class ShareUtils {

    /**
     * The system share sheet for a text.
     */
    public static Intent getShareTextIntent(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(send, "分享到");
    }
}
