package com.lanbevik.library.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as {@link com.lanbevik.library.view.RoundImageView}, under the name app B's
 * screens use.
 */
public class RoundImageView extends com.lanbevik.library.view.RoundImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
