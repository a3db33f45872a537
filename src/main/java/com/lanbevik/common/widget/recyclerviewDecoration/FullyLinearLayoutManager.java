package com.lanbevik.common.widget.recyclerviewDecoration;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout for a list inside a scrolling page: the list itself does not scroll, it takes
 * the height of all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
