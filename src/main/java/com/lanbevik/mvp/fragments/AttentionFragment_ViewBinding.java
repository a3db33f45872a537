/*
 * Wires AttentionFragment's fields to the views under a given root: each required view is looked
 * up by id and cast, and no_data_tv also gets a debounced click handler that calls onViewClicked.
 * unbind clears every field and that listener, and a second unbind throws.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanbevik.humor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 关注
 */
public class AttentionFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses its null state to detect a repeated call.
   */
  private AttentionFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View noDataTvView;

  @UiThread
  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    View view;
    target.mPullableRcy = Utils.findRequiredViewAsType(source, R.id.pullable_rcy, "field 'mPullableRcy'", RecyclerView.class);
    target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load, "field 'mLytLoad'", PtrClassicFrameLayout.class);
    target.mLytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'mLytRefresh'", SwipeRefreshLayout.class);
    target.mLytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'mLytNoData'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.title = Utils.findRequiredViewAsType(source, com.hy.picker.R.id.title, "field 'title'", TextView.class);
    target.titleBarLl = Utils.findRequiredViewAsType(source, R.id.title_bar_ll, "field 'titleBarLl'", LinearLayout.class);
    // no_data_tv is found once and serves both the field and the click method;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv' and method 'onViewClicked'");
    target.noDataTv = Utils.castView(view, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    noDataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.banner_rl = Utils.findRequiredViewAsType(source, R.id.banner_rl, "field 'banner_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullableRcy = null;
    target.mLytLoad = null;
    target.mLytRefresh = null;
    target.mLytNoData = null;
    target.banner = null;
    target.title = null;
    target.titleBarLl = null;
    target.noDataTv = null;
    target.banner_rl = null;

    // Clearing the listener drops its reference to the fragment.
    noDataTvView.setOnClickListener(null);
    noDataTvView = null;
  }
}
