/*
 * Connects UserPostFragment to its inflated layout. The constructor finds the list, pull-up frame,
 * loading image, list container and empty view by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UserPostFragment_ViewBinding implements Unbinder {
  private UserPostFragment target;

  @UiThread
  public UserPostFragment_ViewBinding(UserPostFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field name in the
    // message.
    target.mRcyList = Utils.findRequiredViewAsType(source, R.id.pullable_rcy, "field 'mRcyList'", RecyclerView.class);
    target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load, "field 'mLytLoad'", PtrClassicFrameLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLytList = Utils.findRequiredViewAsType(source, R.id.lyt_list, "field 'mLytList'", LinearLayout.class);
    target.mLytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'mLytNoData'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPostFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyList = null;
    target.mLytLoad = null;
    target.mIvLoading = null;
    target.mLytList = null;
    target.mLytNoData = null;
  }
}
