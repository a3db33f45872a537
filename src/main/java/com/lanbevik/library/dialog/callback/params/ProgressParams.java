package com.lanbevik.library.dialog.callback.params;

/**
 * A horizontal progress bar under the title.
 */
public class ProgressParams {
    public int max = 100;
    public int progress;
}
