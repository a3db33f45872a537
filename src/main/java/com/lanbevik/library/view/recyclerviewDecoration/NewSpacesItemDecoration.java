package com.lanbevik.library.view.recyclerviewDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space pixels below every item, and above the first one too when firstTop is set.
 */
public class NewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean firstTop;

    public NewSpacesItemDecoration(int space, boolean firstTop) {
        this.space = space;
        this.firstTop = firstTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (firstTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
