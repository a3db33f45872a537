// Stand-in for PictureSelector 2.x's photoview.PhotoView, on the served PhotoView 1.2.4.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Forwards its own OnViewTapListener to PhotoView 1.2.4's tap listener.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        super.setOnViewTapListener(listener::onViewTap);
    }
}
