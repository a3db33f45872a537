package com.lanbevik.common.utils;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Changed rows are redrawn in place, without the cross-fade.
 */
public class NoSnapItemAnimator extends DefaultItemAnimator {
    public NoSnapItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
