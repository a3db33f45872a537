package com.hy.picker.utils;

/**
 * Divider of the given colour and size between list or grid items, skipping items of the excluded
 * view types: the served recyclerview-swipe decoration.
 */
public class DefaultItemDecoration extends com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration {
    public DefaultItemDecoration(int color) {
        super(color);
    }

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewType) {
        super(color, width, height, excludeViewType);
    }
}
