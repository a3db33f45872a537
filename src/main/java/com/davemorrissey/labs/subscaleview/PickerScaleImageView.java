package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's zoomable image view: the served SubsamplingScaleImageView under the name the
 * picker's Glide target (com.hy.picker.utils.PickerScaleViewTarget) takes.
 */
public class PickerScaleImageView extends SubsamplingScaleImageView {
    public PickerScaleImageView(Context context) {
        super(context);
    }

    public PickerScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
