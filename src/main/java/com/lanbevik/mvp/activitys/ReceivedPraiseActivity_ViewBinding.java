/*
 * Binds ReceivedPraiseActivity's list, both refresh layouts and the empty view by id, and sends
 * clicks on the back button to its onClick method. unbind clears those fields and detaches the
 * listener, and throws if it is called a second time.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReceivedPraiseActivity_ViewBinding implements Unbinder {
  private ReceivedPraiseActivity target;

  /**
   * The back button has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View receivedGoBackView;

  @UiThread
  public ReceivedPraiseActivity_ViewBinding(ReceivedPraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedPraiseActivity_ViewBinding(final ReceivedPraiseActivity target, View source) {
    this.target = target;

    View view;
    target.mPullableRcy = Utils.findRequiredViewAsType(source, R.id.pullable_rcy, "field 'mPullableRcy'", RecyclerView.class);
    target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load, "field 'mLytLoad'", PtrClassicFrameLayout.class);
    target.mLytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'mLytNoData'", LinearLayout.class);
    target.mLytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'mLytRefresh'", SwipeRefreshLayout.class);
    // Throws if the layout has no received_goBack view, since this click binding is required.
    view = Utils.findRequiredView(source, R.id.received_goBack, "method 'onClick'");
    receivedGoBackView = view;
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
    ReceivedPraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call hits the guard above.
    this.target = null;

    target.mPullableRcy = null;
    target.mLytLoad = null;
    target.mLytNoData = null;
    target.mLytRefresh = null;

    receivedGoBackView.setOnClickListener(null);
    receivedGoBackView = null;
  }
}
