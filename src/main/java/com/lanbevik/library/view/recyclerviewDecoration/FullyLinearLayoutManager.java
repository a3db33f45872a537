package com.lanbevik.library.view.recyclerviewDecoration;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear list that, with a wrap_content RecyclerView inside a scrolling parent, measures to the
 * size of all its items (RecyclerView's auto-measure) and leaves the scrolling to that parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
