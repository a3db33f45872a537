package com.lanbevik.library.view.recyclerviewDecoration;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The platform's list divider between items: the served support DividerItemDecoration.
 */
public class DividerItemDecorationN extends DividerItemDecoration {
    public DividerItemDecorationN(Context context, int orientation) {
        super(context, orientation);
    }
}
