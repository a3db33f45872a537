package com.lanbevik.library.view.recyclerviewDecoration;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that, with a wrap_content RecyclerView inside a scrolling parent, measures to the height
 * of all its rows (RecyclerView's auto-measure) and leaves the scrolling to that parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
