/*
 * Looks up a UserFragment's list and pull-to-refresh views in an inflated layout and assigns them
 * to its fields, then clears them on unbind.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the given class; the quoted text names
        // the field in that error.
        target.fragmentRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerview, "field 'fragmentRecyclerview'", RecyclerView.class);
        target.fragmentSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_smartrefreshlayout, "field 'fragmentSmartrefreshlayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw instead of passing silently.
        this.target = null;

        target.fragmentRecyclerview = null;
        target.fragmentSmartrefreshlayout = null;
    }
}
