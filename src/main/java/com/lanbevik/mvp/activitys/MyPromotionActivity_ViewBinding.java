/*
 * Fills MyPromotionActivity's eight view fields from a view tree and sends clicks on the back
 * button to onViewClicked through a debouncing listener. The one-argument constructor searches the
 * window's decor view. unbind nulls every field and removes that listener, and it may be called
 * only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.R;

public class MyPromotionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is caught.
     */
    private MyPromotionActivity target;

    /**
     * Only btn_pre has a listener, so it is the only view kept for unbind to clear.
     */
    private View btnPreView;

    @UiThread
    public MyPromotionActivity_ViewBinding(MyPromotionActivity target) {
        // The decor view is the root, so a view with any of these ids anywhere in the window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPromotionActivity_ViewBinding(MyPromotionActivity target, View source) {
        this.target = target;

        // Each lookup fails with its quoted description when the id is missing or the view has a
        // different class, so a layout mismatch shows up at bind time.
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
        target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
        target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
        btnPreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is ignored because onViewClicked takes no argument and only
                // goes back.
                target.onViewClicked();
            }
        });
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
        target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.squareSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.square_smartRefreshLayout, "field 'squareSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPromotionActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataTv = null;
        target.lytNoData = null;
        target.btnPre = null;
        target.headTitle = null;
        target.titleFramelayout = null;
        target.titleLl = null;
        target.recyclerview = null;
        target.squareSmartRefreshLayout = null;

        // The listener holds the target activity, so removing it stops the button from keeping the
        // activity reachable.
        btnPreView.setOnClickListener(null);
        btnPreView = null;
    }
}
