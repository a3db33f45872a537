/*
 * Butter Knife binding for FindFragment. The constructor looks up views in source by id, stores
 * five of them in the fragment's fields, and sends clicks on three views to the fragment's
 * onClick; unbind undoes all of this. A lookup throws IllegalStateException when an id is missing
 * or the view has the wrong type. After one unbind, target is null and a second call throws.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how unbind detects that the
   * bindings were already cleared.
   */
  private FindFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners. This includes tv_find and
   * find_more, which have no fragment field.
   */
  private View ivLocationFindView;

  private View tvFindView;

  private View findMoreView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_location_find, "field 'findLocation' and method 'onClick'");
    target.findLocation = Utils.castView(view, R.id.iv_location_find, "field 'findLocation'", ImageView.class);
    ivLocationFindView = view;
    // DebouncingOnClickListener instances share one enabled flag and re-enable it on the next
    // main-thread pass, so a second tap that arrives at once is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.findRecycler = Utils.findRequiredViewAsType(source, R.id.find_recycler, "field 'findRecycler'", RecyclerView.class);
    target.findSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.find_smartRefreshLayout, "field 'findSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFindFooterRecycler = Utils.findRequiredViewAsType(source, R.id.find_footerRecycler, "field 'mFindFooterRecycler'", RecyclerView.class);
    target.mTvNoAttention = Utils.findRequiredViewAsType(source, R.id.tv_no_attention, "field 'mTvNoAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onClick'");
    tvFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_more, "method 'onClick'");
    findMoreView = view;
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
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findLocation = null;
    target.findRecycler = null;
    target.findSmartRefreshLayout = null;
    target.mFindFooterRecycler = null;
    target.mTvNoAttention = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captures target.
    ivLocationFindView.setOnClickListener(null);
    ivLocationFindView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
    findMoreView.setOnClickListener(null);
    findMoreView = null;
  }
}
