/*
 * Connects an InteractionFragment's four view fields to the views with matching ids in its
 * inflated layout, and sets those fields back to null on unbind.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InteractionFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private InteractionFragment target;

  @UiThread
  public InteractionFragment_ViewBinding(InteractionFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent from source or
    // the view has a different type.
    target.interacetionNo = Utils.findRequiredViewAsType(source, R.id.tv_no_interaction, "field 'interacetionNo'", LinearLayout.class);
    target.mRcyUserInteraction = Utils.findRequiredViewAsType(source, R.id.rcy_user_interaction, "field 'mRcyUserInteraction'", RecyclerView.class);
    target.mLytLoadInteraction = Utils.findRequiredViewAsType(source, R.id.lyt_load_interaction, "field 'mLytLoadInteraction'", PtrClassicFrameLayout.class);
    target.mLytRefreshInteraction = Utils.findRequiredViewAsType(source, R.id.lyt_refresh_interaction, "field 'mLytRefreshInteraction'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields are null, so code that runs later, such as a network
    // callback, cannot assume they are set.
    target.interacetionNo = null;
    target.mRcyUserInteraction = null;
    target.mLytLoadInteraction = null;
    target.mLytRefreshInteraction = null;
  }
}
