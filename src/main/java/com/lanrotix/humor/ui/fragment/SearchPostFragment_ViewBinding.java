/*
 * Binds the recycler view and the refresh layout of a SearchPostFragment by view id into its
 * fields, and sets both fields back to null on unbind.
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

public class SearchPostFragment_ViewBinding implements Unbinder {
  private SearchPostFragment target;

  @UiThread
  public SearchPostFragment_ViewBinding(SearchPostFragment target, View source) {
    this.target = target;

    target.fragmentRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerview, "field 'fragmentRecyclerview'", RecyclerView.class);
    target.fragmentSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_smartrefreshlayout, "field 'fragmentSmartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPostFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRecyclerview = null;
    target.fragmentSmartrefreshlayout = null;
  }
}
