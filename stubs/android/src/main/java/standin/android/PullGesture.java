// Part of the refresh-layout stand-ins (SmartRefreshLayout 1.x, ultra-ptr's load-more fork): the pull gestures both read from their content.
package standin.android;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.util.ArrayDeque;

/** A pull down at the top of a layout's content refreshes; a pull up at its end, or scrolling a list to its end, loads more. */
public final class PullGesture {
    /** How far a finger must pull. */
    public final float pull;
    private final ViewGroup layout;
    private final Runnable refresh, loadMore;
    private RecyclerView watched;
    private float downY;
    private boolean downAtTop, downAtEnd;

    public PullGesture(ViewGroup layout, Runnable refresh, Runnable loadMore) {
        this.layout = layout;
        this.refresh = refresh;
        this.loadMore = loadMore;
        pull = 48 * layout.getResources().getDisplayMetrics().density;
    }

    /** Reads a touch event on the layout. */
    public void onTouch(MotionEvent e) {
        View target = scrollTarget();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            watchList();
            downY = e.getY();
            downAtTop = !target.canScrollVertically(-1);
            downAtEnd = !target.canScrollVertically(1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = e.getY() - downY;
            if (dy > pull && downAtTop && !target.canScrollVertically(-1)) refresh.run();
            else if (dy < -pull && downAtEnd && !target.canScrollVertically(1)) loadMore.run();
        }
    }

    /** Loads more when the list is scrolled to its end. */
    public void watchList() {
        View target = scrollTarget();
        if (!(target instanceof RecyclerView) || target == watched) return;
        watched = (RecyclerView) target;
        watched.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if ((dy > 0 || rv.canScrollVertically(-1)) && !rv.canScrollVertically(1)) loadMore.run();
            }
        });
    }

    /** The shallowest scrolling view inside the content, else the content itself. */
    private View scrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < layout.getChildCount(); i++) queue.add(layout.getChildAt(i));
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView || v instanceof NestedScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return layout.getChildCount() > 0 ? layout.getChildAt(0) : layout;
    }
}
