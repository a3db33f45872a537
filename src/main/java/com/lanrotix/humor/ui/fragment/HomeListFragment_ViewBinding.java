/*
 * Connects HomeListFragment's annotated fields to views found under a given root, and routes
 * clicks on the change button to onViewClicked through a debouncing listener. unbind clears these
 * fields and the listener.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class HomeListFragment_ViewBinding implements Unbinder {
  private HomeListFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewChangeTv;

  @UiThread
  public HomeListFragment_ViewBinding(final HomeListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type; the quoted strings name the
    // field in that error.
    target.homeListRy = Utils.findRequiredViewAsType(source, R.id.home_list_ry, "field 'homeListRy'", RecyclerView.class);
    target.homeListSmart = Utils.findRequiredViewAsType(source, R.id.home_list_smart, "field 'homeListSmart'", SmartRefreshLayout.class);
    target.userRy = Utils.findRequiredViewAsType(source, R.id.user_ry, "field 'userRy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.change_tv, "field 'changeTv' and method 'onViewClicked'");
    target.changeTv = Utils.castView(view, R.id.change_tv, "field 'changeTv'", TextView.class);
    viewChangeTv = view;
    // The debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListFragment target = this.target;
    // Clearing target first makes a second unbind call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeListRy = null;
    target.homeListSmart = null;
    target.userRy = null;
    target.changeTv = null;
    target.noDataRl = null;

    viewChangeTv.setOnClickListener(null);
    viewChangeTv = null;
  }
}
