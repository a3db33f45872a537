package com.lanbevik.library.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as {@link com.lanbevik.library.view.CircleImageView}, under the name app B's
 * screens use.
 */
public class CircleImageView extends com.lanbevik.library.view.CircleImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
