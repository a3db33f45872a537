/*
 * Binds CollectionActivity's load and refresh containers, its empty-state image and its post list,
 * and hooks the lyt_back view to the activity's onClick(View). The four content views are only
 * looked up and typed. The back view is the only one with a listener, so it alone is tracked here
 * for unbind().
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Only reference to the back view, which has no field on the activity.
   */
  private View lytBackView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source with the named type, or binding fails before the activity
   * uses any field.
   */
  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load, "field 'mLytLoad'", PtrClassicFrameLayout.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    target.mLytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'mLytRefresh'", SwipeRefreshLayout.class);
    target.mRcyPost = Utils.findRequiredViewAsType(source, R.id.rcy_post, "field 'mRcyPost'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lyt_back, "method 'onClick'");
    lytBackView = view;
    // Debounced, so rapid repeated taps on back do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // Throws on a second unbind(), because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLytLoad = null;
    target.mIvNoData = null;
    target.mLytRefresh = null;
    target.mRcyPost = null;

    lytBackView.setOnClickListener(null);
    lytBackView = null;
  }
}
