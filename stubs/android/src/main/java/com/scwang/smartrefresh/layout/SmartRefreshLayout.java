// Stand-in for SmartRefreshLayout 1.x: a layout around one content view that calls its listeners on pull down at the top, pull up at the end or reaching the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import standin.android.PullGesture;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, noMoreData;
    private boolean disableWhenRefresh, disableWhenLoading;
    private RefreshState state = RefreshState.None;
    private View header;
    private final TextView footer;
    private final PullGesture gesture;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new PullGesture(this, this::startRefresh, this::startLoadMore);
        footer = new TextView(context);
        footer.setText("正在加载...");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (gesture.pull / 4), 0, (int) (gesture.pull / 4));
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
        gesture.watchList();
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
        // Goes back to None at once; the real layout first passes through a finishing state before
        // it settles.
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

    /**
     * States switch at once, with no drag or scroll; the real layout moves its content to show the
     * header or footer and passes through more states than these three.
     */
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
        gesture.onTouch(e);
        return super.dispatchTouchEvent(e);
    }
}
