/*
 * A NestedScrollView with only the inflation constructor, so it can be created from layouts but
 * not in code.
 */
package com.lanbevik.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The profile page's nested scroll view.
 */
public class JudgeNestedScrollView extends NestedScrollView {
    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
