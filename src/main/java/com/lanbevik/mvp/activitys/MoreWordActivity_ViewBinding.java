/*
 * Binds MoreWordActivity's empty-state layout, list, SmartRefreshLayout and back image, and also
 * routes the back image to the activity's onClick(View). Only that image carries a listener, so it
 * is the only view tracked here. unbind() nulls the four fields, removes the listener, and may run
 * once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreWordActivity_ViewBinding implements Unbinder {
  private MoreWordActivity target;

  private View morewordBackImgView;

  /**
   * Resolves views from the activity window's decor view, which must already contain the content
   * layout.
   */
  @UiThread
  public MoreWordActivity_ViewBinding(MoreWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreWordActivity_ViewBinding(final MoreWordActivity target, View source) {
    this.target = target;

    View view;
    // The lookups are independent, so their order only decides which missing id is reported first.
    target.mLytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'mLytNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.moreword_backImg, "field 'morewordBackImg' and method 'onClick'");
    target.morewordBackImg = Utils.castView(view, R.id.moreword_backImg, "field 'morewordBackImg'", ImageView.class);
    morewordBackImgView = view;
    // Debounced: a rapid second tap on back is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.morewordRecycler = Utils.findRequiredViewAsType(source, R.id.moreword_recycler, "field 'morewordRecycler'", RecyclerView.class);
    target.morewordSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.moreword_smartRefreshLayout, "field 'morewordSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLytNoData = null;
    target.morewordBackImg = null;
    target.morewordRecycler = null;
    target.morewordSmartRefreshLayout = null;

    // Removes the listener, whose closure holds the activity, before dropping the view reference.
    morewordBackImgView.setOnClickListener(null);
    morewordBackImgView = null;
  }
}
