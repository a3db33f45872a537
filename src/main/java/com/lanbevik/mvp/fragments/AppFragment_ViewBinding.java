/*
 * Fills AppFragment's three bound view fields from views found by id under the given root, failing
 * with a message that names the field when a view is missing or of the wrong type, and nulls them
 * again in unbind.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.R;

public class AppFragment_ViewBinding implements Unbinder {
  private AppFragment target;

  @UiThread
  public AppFragment_ViewBinding(AppFragment target, View source) {
    this.target = target;

    target.app_child_re = Utils.findRequiredViewAsType(source, R.id.app_child_re, "field 'app_child_re'", RecyclerView.class);
    target.app_child_smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_child_smartRefreshLayout, "field 'app_child_smartRefreshLayout'", SmartRefreshLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_child_re = null;
    target.app_child_smartRefreshLayout = null;
    target.ptr = null;
  }
}
