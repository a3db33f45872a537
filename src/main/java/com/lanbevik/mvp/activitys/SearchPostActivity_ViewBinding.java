/*
 * Connects the search screen's layout to its fields and click handler. The constructor looks up
 * each view by id and assigns it to the matching field, and attaches a listener to the back and
 * right-hand views that forwards clicks to onClick. unbind clears the fields and detaches both
 * listeners, and may run only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchPostActivity_ViewBinding implements Unbinder {
    private SearchPostActivity target;

    private View lytBackView;

    private View lytRightView;

    @UiThread
    public SearchPostActivity_ViewBinding(SearchPostActivity target) {
        // Without a given root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchPostActivity_ViewBinding(final SearchPostActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception if the id is absent from the layout.
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
        target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load, "field 'mLytLoad'", PtrClassicFrameLayout.class);
        target.mLytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'mLytRefresh'", SwipeRefreshLayout.class);
        target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
        target.mTvTitleUser = Utils.findRequiredViewAsType(source, R.id.tv_title_user, "field 'mTvTitleUser'", TextView.class);
        target.mRcyUser = Utils.findRequiredViewAsType(source, R.id.rcy_user, "field 'mRcyUser'", RecyclerView.class);
        target.mSearchLine = Utils.findRequiredView(source, R.id.search_line, "field 'mSearchLine'");
        target.mTvTitlePost = Utils.findRequiredViewAsType(source, R.id.tv_title_post, "field 'mTvTitlePost'", TextView.class);
        target.mRcyPost = Utils.findRequiredViewAsType(source, R.id.rcy_post, "field 'mRcyPost'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lyt_back, "method 'onClick'");
        // The clickable views are kept so unbind can remove their listeners.
        lytBackView = view;
        // Drops a click that comes while an earlier one is still being handled, then forwards to
        // onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_right, "method 'onClick'");
        lytRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPostActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtSearch = null;
        target.mLytLoad = null;
        target.mLytRefresh = null;
        target.mIvNoData = null;
        target.mTvTitleUser = null;
        target.mRcyUser = null;
        target.mSearchLine = null;
        target.mTvTitlePost = null;
        target.mRcyPost = null;

        // Clearing the listeners stops the views from holding this binding and, through it, the
        // activity.
        lytBackView.setOnClickListener(null);
        lytBackView = null;
        lytRightView.setOnClickListener(null);
        lytRightView = null;
    }
}
