// Stand-in for PhotoView 2.x: the served PhotoView 1.2.4 (uk.co.senab.photoview) under the 2.x name; zoom, pan and setOnViewTapListener come from it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    private OnViewTapListener viewTap;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTap = listener;
        super.setOnViewTapListener(listener);
    }

    /** 1.2.4 drops its listeners with its attacher when the view leaves the window (a pager page); 2.x keeps them. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewTap != null) super.setOnViewTapListener(viewTap);
    }
}
