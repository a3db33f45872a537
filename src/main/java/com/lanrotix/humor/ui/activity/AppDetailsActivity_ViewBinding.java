/*
 * Binds AppDetailsActivity's annotated fields to views looked up in a root view and sends taps on
 * four of them to its onViewClicked. The one-argument constructor uses the window's decor view as
 * that root. Each required lookup fails with an exception if the id is missing or the view has a
 * different type. unbind nulls every bound field, detaches the four click listeners, and throws if
 * bindings were already cleared.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.imageview.RoundImageView;

public class AppDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private AppDetailsActivity target;

  /**
   * Each view field below keeps a clickable view so unbind can remove its listener.
   */
  private View view2131230838;

  private View view2131230795;

  private View view2131230792;

  private View view2131230793;

  @UiThread
  public AppDetailsActivity_ViewBinding(AppDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppDetailsActivity_ViewBinding(final AppDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both stored in the target field and used as the click source.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btn_pre' and method 'onViewClicked'");
    target.btn_pre = Utils.castView(view, R.id.btn_pre, "field 'btn_pre'", TextView.class);
    view2131230838 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the tapped view to
    // onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no listener; castView and findRequiredViewAsType check that the view has
    // the expected class.
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.app_details_img = Utils.findRequiredViewAsType(source, R.id.app_details_img, "field 'app_details_img'", RoundImageView.class);
    target.app_details_name_tv = Utils.findRequiredViewAsType(source, R.id.app_details_name_tv, "field 'app_details_name_tv'", TextView.class);
    target.app_details_version_tv = Utils.findRequiredViewAsType(source, R.id.app_details_version_tv, "field 'app_details_version_tv'", TextView.class);
    target.app_details_size_tv = Utils.findRequiredViewAsType(source, R.id.app_details_size_tv, "field 'app_details_size_tv'", TextView.class);
    target.app_details_time_tv = Utils.findRequiredViewAsType(source, R.id.app_details_time_tv, "field 'app_details_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_details_login_tv, "field 'app_details_login_tv' and method 'onViewClicked'");
    target.app_details_login_tv = Utils.castView(view, R.id.app_details_login_tv, "field 'app_details_login_tv'", TextView.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.app_details_rv = Utils.findRequiredViewAsType(source, R.id.app_details_rv, "field 'app_details_rv'", RecyclerView.class);
    target.app_details_text_tv = Utils.findRequiredViewAsType(source, R.id.app_details_text_tv, "field 'app_details_text_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_details_all_tv, "field 'app_details_all_tv' and method 'onViewClicked'");
    target.app_details_all_tv = Utils.castView(view, R.id.app_details_all_tv, "field 'app_details_all_tv'", TextView.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.headHot = Utils.findRequiredViewAsType(source, R.id.head_hot, "field 'headHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_details_down_tv, "field 'appDetailsDownTv' and method 'onViewClicked'");
    target.appDetailsDownTv = Utils.castView(view, R.id.app_details_down_tv, "field 'appDetailsDownTv'", TextView.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailsActivity target = this.target;
    // target is cleared before anything else, so a second call finds null and throws instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views through them.
    target.btn_pre = null;
    target.head_title = null;
    target.app_details_img = null;
    target.app_details_name_tv = null;
    target.app_details_version_tv = null;
    target.app_details_size_tv = null;
    target.app_details_time_tv = null;
    target.app_details_login_tv = null;
    target.app_details_rv = null;
    target.app_details_text_tv = null;
    target.app_details_all_tv = null;
    target.titleFramelayout = null;
    target.headRight = null;
    target.headHot = null;
    target.appDetailsDownTv = null;

    // Removing the listeners drops the anonymous listeners that capture target, then the stored
    // views are released.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
