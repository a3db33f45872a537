// Stand-in for SmartRefreshLayout 1.x: a layout around one content view that calls its listeners on pull down at the top, pull up at the end or reaching the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, noMoreData;
    private boolean disableWhenRefresh, disableWhenLoading;
    private RefreshState state = RefreshState.None;
    private View header;
    private final TextView footer;
    private RecyclerView watched;
    private float downY;
    private boolean downAtTop, downAtEnd;
    private final float pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pull = 48 * getResources().getDisplayMetrics().density;
        footer = new TextView(context);
        footer.setText("正在加载...");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (pull / 4), 0, (int) (pull / 4));
        footer.setBackgroundColor(0xFFF2F2F2);
        footer.setTextColor(0xFF666666);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchList();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** 1.0.x name of {@link #setOnLoadMoreListener}. */
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
    }

    /** Content ignores touches while refreshing. */
    public void setDisableContentWhenRefresh(boolean disable) {
        disableWhenRefresh = disable;
    }

    /** Content ignores touches while loading more. */
    public void setDisableContentWhenLoading(boolean disable) {
        disableWhenLoading = disable;
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header);
        header = refreshHeader.getView();
        header.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Starts a refresh as if the user had pulled down, and calls the refresh listener. */
    public void autoRefresh() {
        startRefresh();
    }

    public void autoRefresh(int delayed) {
        postDelayed(this::startRefresh, delayed);
    }

    @Override
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) setState(RefreshState.None);
    }

    @Override
    public void finishLoadMore() {
        if (state == RefreshState.Loading) setState(RefreshState.None);
    }

    @Override
    public void finishLoadmore() {
        finishLoadMore();
    }

    private void setState(RefreshState s) {
        state = s;
        if (s == RefreshState.Refreshing && header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (header != null) header.setVisibility(s == RefreshState.Refreshing ? VISIBLE : GONE);
        footer.setVisibility(s == RefreshState.Loading ? VISIBLE : GONE);
        footer.bringToFront();
    }

    private void startRefresh() {
        if (state != RefreshState.None || !enableRefresh || refreshListener == null) return;
        setState(RefreshState.Refreshing);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData
                || (loadMoreListener == null && loadmoreListener == null)) return;
        setState(RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else loadmoreListener.onLoadmore(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if ((state == RefreshState.Refreshing && disableWhenRefresh) || (state == RefreshState.Loading && disableWhenLoading)) {
            return true;
        }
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
