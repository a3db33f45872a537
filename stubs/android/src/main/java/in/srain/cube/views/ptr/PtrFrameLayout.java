// Stand-in for the load-more fork of ultra-ptr: a layout around one content view that tells its handler when the content is pulled down at the top, or pulled up or scrolled to its end.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayDeque;

public class PtrFrameLayout extends FrameLayout {
    private PtrDefaultHandler2 handler;
    private boolean refreshing, loading;
    private RecyclerView watched;
    private float downY;
    private boolean downAtTop, downAtEnd;
    private final float pull;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pull = 48 * getResources().getDisplayMetrics().density;
    }

    public void setPtrHandler(PtrDefaultHandler2 ptrHandler) {
        handler = ptrHandler;
        watchList();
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
        watchList();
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
        View target = scrollTarget();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            watchList();
            downY = e.getY();
            downAtTop = !target.canScrollVertically(-1);
            downAtEnd = !target.canScrollVertically(1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = e.getY() - downY;
            if (dy > pull && downAtTop && !target.canScrollVertically(-1)) startRefresh();
            else if (dy < -pull && downAtEnd && !target.canScrollVertically(1)) startLoadMore();
        }
        return super.dispatchTouchEvent(e);
    }

    /** Loads more when the list is scrolled to its end. */
    private void watchList() {
        View target = scrollTarget();
        if (!(target instanceof RecyclerView) || target == watched) return;
        watched = (RecyclerView) target;
        watched.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if ((dy > 0 || rv.canScrollVertically(-1)) && !rv.canScrollVertically(1)) startLoadMore();
            }
        });
    }

    /** The shallowest scrolling view inside the content, else the content itself. */
    private View scrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) queue.add(getChildAt(i));
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView || v instanceof NestedScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
