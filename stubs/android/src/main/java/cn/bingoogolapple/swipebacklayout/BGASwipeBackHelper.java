// Stand-in for BGASwipeBackLayout's BGASwipeBackHelper: a swipe from the left edge of the activity drags the page and finishes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        /** The swipe went far enough: the delegate leaves the page (e.g. with swipeBackward()). */
        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final SwipeLayout layout;

    /** Call in onCreate: the window's content is wrapped in a layout that follows the swipe. */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View page = decor.getChildAt(0);
        decor.removeView(page);
        layout = new SwipeLayout(activity, delegate);
        layout.addView(page);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isSliding() {
        return layout.sliding;
    }

    /** Finishes the activity with no closing animation, the swipe having moved the page away. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * This stub only finishes the activity, leaving the window's default closing animation, while
     * the library's backward also closes the soft keyboard and plays its own slide-out animation.
     */
    public void backward() {
        activity.finish();
    }

    private static class SwipeLayout extends FrameLayout {
        private final Delegate delegate;
        private final float edge, slop;
        private float startX, startY;
        private boolean tracking, sliding;

        SwipeLayout(Context context, Delegate delegate) {
            super(context);
            this.delegate = delegate;
            edge = 24 * getResources().getDisplayMetrics().density;
            slop = 8 * getResources().getDisplayMetrics().density;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = e.getX();
                startY = e.getY();
                tracking = startX < edge && delegate.isSupportSwipeBack();
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && tracking) {
                float dx = e.getX() - startX;
                sliding = dx > slop && dx > Math.abs(e.getY() - startY);
            }
            return sliding;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (!tracking) return false;
            float dx = Math.max(0, e.getX() - startX);
            View page = getChildAt(0);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    sliding = sliding || dx > slop;
                    if (sliding) {
                        page.setTranslationX(dx);
                        delegate.onSwipeBackLayoutSlide(dx / getWidth());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (!sliding) break;
                    sliding = false;
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        page.setTranslationX(0);
                        delegate.onSwipeBackLayoutCancel();
                    }
                    break;
            }
            return true;
        }
    }
}
