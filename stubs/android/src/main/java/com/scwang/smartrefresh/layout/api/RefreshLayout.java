// Stand-in for SmartRefreshLayout 1.x: the layout as its listeners see it (1.0.x and 1.1.x names).
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    /** 1.0.x name of {@link #finishLoadMore()}. */
    void finishLoadmore();

    /** 1.0.x: true when every page is loaded, so pulling up no longer loads more. */
    void setLoadmoreFinished(boolean finished);

    ViewGroup getLayout();
}
