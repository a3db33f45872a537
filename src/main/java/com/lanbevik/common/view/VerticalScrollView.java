/*
 * A NestedScrollView offering only the constructor used when inflating from layout XML; it passes
 * the attributes through unchanged.
 */
package com.lanbevik.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The post page's vertical scroll view.
 */
public class VerticalScrollView extends NestedScrollView {
    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
