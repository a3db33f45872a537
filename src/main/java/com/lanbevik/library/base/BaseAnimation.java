/*
 * Contract for producing the animators that animate a given non-null view.
 */
package com.lanbevik.library.base;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.view.View;

public interface BaseAnimation {
    @NonNull
    Animator[] getAnimators(@NonNull View view);
}
