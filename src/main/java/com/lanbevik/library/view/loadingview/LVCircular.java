/*
 * Draws eight dots spaced evenly on a circle and moves a highlight around them with a repeating
 * animator. startAnim replaces any running animator, and each update sets current and redraws.
 * stopAnim cancels and drops the animator, which detaching from the window also does. The colour
 * setters only redraw.
 */
package com.lanbevik.library.view.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner: a ring of eight dots in the round colour, with the dot in the view colour
 * going round while animating.
 */
public class LVCircular extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int roundColor = Color.LTGRAY;
    private int viewColor = Color.DKGRAY;
    /**
     * Index of the highlighted dot, from 0 to 7; it stays 0 until an animation runs.
     */
    private int current;
    private ValueAnimator animator;

    public LVCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundColor(int color) {
        roundColor = color;
        invalidate();
    }

    public void setViewColor(int color) {
        viewColor = color;
        invalidate();
    }

    public void startAnim() {
        stopAnim();
        // Each cycle takes 800 ms, about 100 ms per dot. The value reaches 8 at the end of a
        // cycle, and the modulo below folds it back to 0.
        animator = ValueAnimator.ofInt(0, DOTS);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            current = (int) a.getAnimatedValue() % DOTS;
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is a tenth of the smaller side and the ring leaves room for it. A 100 px
        // view gives dots of 10 and a ring of 40, so the outer dots just touch the edges.
        float size = Math.min(getWidth(), getHeight());
        float dot = size / 10f;
        float ring = size / 2f - dot;
        for (int i = 0; i < DOTS; i++) {
            // Angle 0 is to the right of the centre. The dots go clockwise because screen y grows
            // downward.
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(i == current ? viewColor : roundColor);
            canvas.drawCircle(getWidth() / 2f + (float) (ring * Math.cos(angle)),
                    getHeight() / 2f + (float) (ring * Math.sin(angle)), dot, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps an endlessly repeating animator from invalidating a view that is no
        // longer shown.
        stopAnim();
        super.onDetachedFromWindow();
    }
}
