// Stand-in for the load-more fork of ultra-ptr: a layout around one content view that tells its handler when the content is pulled down at the top, or pulled up or scrolled to its end.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import standin.android.PullGesture;

public class PtrFrameLayout extends FrameLayout {
    private PtrDefaultHandler2 handler;
    private boolean refreshing, loading;
    private final PullGesture gesture;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new PullGesture(this, this::startRefresh, this::startLoadMore);
    }

    public void setPtrHandler(PtrDefaultHandler2 ptrHandler) {
        handler = ptrHandler;
        gesture.watchList();
    }

    /** True from the start of a refresh or load-more until {@link #refreshComplete()}. */
    public boolean isRefreshing() {
        return refreshing || loading;
    }

    /** Ends the refresh or load-more in progress. */
    public void refreshComplete() {
        refreshing = false;
        loading = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        gesture.watchList();
    }

    private void startRefresh() {
        if (refreshing || handler == null) return;
        refreshing = true;
        handler.onRefreshBegin(this);
    }

    private void startLoadMore() {
        if (loading || handler == null) return;
        loading = true;
        handler.onLoadMoreBegin(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        gesture.onTouch(e);
        return super.dispatchTouchEvent(e);
    }
}
