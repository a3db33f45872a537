/*
 * Links SecretMemberFragment's five view fields to views found by id under a given root, and
 * clears them again. Each lookup uses findRequiredViewAsType, which fails if an id is absent or
 * has another view type. unbind nulls the fields and can run only once.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SecretMemberFragment_ViewBinding implements Unbinder {
  private SecretMemberFragment target;

  @UiThread
  public SecretMemberFragment_ViewBinding(SecretMemberFragment target, View source) {
    this.target = target;

    target.mRcyList = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'mRcyList'", RecyclerView.class);
    target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load, "field 'mLytLoad'", PtrClassicFrameLayout.class);
    target.mLytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'mLytRefresh'", SwipeRefreshLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'mTvNoData'", NestedScrollView.class);
    target.mLytList = Utils.findRequiredViewAsType(source, R.id.lyt_list, "field 'mLytList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretMemberFragment target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyList = null;
    target.mLytLoad = null;
    target.mLytRefresh = null;
    target.mTvNoData = null;
    target.mLytList = null;
  }
}
