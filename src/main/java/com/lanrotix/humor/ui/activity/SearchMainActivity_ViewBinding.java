/*
 * Binds the search screen's views to fields on the given activity and sends clicks on the back and
 * right frames to its onViewClicked method. The constructor looks each view up by id and fails
 * fast if one is missing. unbind later clears those fields and listeners, and it may run only
 * once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.email.R;

public class SearchMainActivity_ViewBinding implements Unbinder {
    private SearchMainActivity target;

    /**
     * Holds the views that got click listeners, so unbind can detach the listeners after the
     * target fields are cleared.
     */
    private View lytBackClickView;
    private View lytRightClickView;

    @UiThread
    public SearchMainActivity_ViewBinding(SearchMainActivity target) {
        // Searches from the window's decor view, so every required id must be in the activity's
        // view tree when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchMainActivity_ViewBinding(final SearchMainActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent, with the quoted text naming the field and method in the
        // error.
        view = Utils.findRequiredView(source, R.id.lyt_back, "field 'lytBack' and method 'onViewClicked'");
        target.lytBack = Utils.castView(view, R.id.lyt_back, "field 'lytBack'", FrameLayout.class);
        lytBackClickView = view;
        // Drops repeat clicks that arrive in quick succession, so one tap causes at most one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both frames call the same method, which must tell them apart by the view passed
                // in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_right, "field 'lytRight' and method 'onViewClicked'");
        target.lytRight = Utils.castView(view, R.id.lyt_right, "field 'lytRight'", FrameLayout.class);
        lytRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytBack = null;
        target.lytRight = null;
        target.edtSearch = null;
        target.titleTab = null;
        target.viewPager = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        lytBackClickView.setOnClickListener(null);
        lytBackClickView = null;
        lytRightClickView.setOnClickListener(null);
        lytRightClickView = null;
    }
}
