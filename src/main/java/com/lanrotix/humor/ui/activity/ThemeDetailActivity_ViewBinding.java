/*
 * Connects ThemeDetailActivity's annotated fields to views found in a view tree and routes clicks
 * on the back button and the member row to onViewClicked. The one-argument constructor searches
 * the activity's window decor view, and each lookup uses ButterKnife's required-view helpers,
 * which throw if a view is missing or has the wrong type. unbind reverses all of this once: it
 * clears the fields, detaches both click listeners and refuses a second call.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.imageview.CircleImageView;
import com.lanbevik.library.view.loadingLayout.LoadingLayout;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null marks the bindings as already cleared.
   */
  private ThemeDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View btnPreView;

  private View themeDetailUsersLlView;

  @UiThread
  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeDetailActivity_ViewBinding(final ThemeDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.themeDetailRecyclerview = Utils.findRequiredViewAsType(source, R.id.theme_detail_recyclerview, "field 'themeDetailRecyclerview'", RecyclerView.class);
    target.themeDetailSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.theme_detail_smartrefreshlayout, "field 'themeDetailSmartrefreshlayout'", SmartRefreshLayout.class);
    target.themeDetailLl = Utils.findRequiredViewAsType(source, R.id.theme_detail_ll, "field 'themeDetailLl'", LinearLayout.class);
    target.themeDetailAvatar = Utils.findRequiredViewAsType(source, R.id.theme_detail_avatar, "field 'themeDetailAvatar'", CircleImageView.class);
    target.themeHeadName = Utils.findRequiredViewAsType(source, R.id.theme_head_name, "field 'themeHeadName'", TextView.class);
    target.themeHeadNum = Utils.findRequiredViewAsType(source, R.id.theme_head_num, "field 'themeHeadNum'", TextView.class);
    target.themeDetailIntroduction = Utils.findRequiredViewAsType(source, R.id.theme_detail_introduction, "field 'themeDetailIntroduction'", TextView.class);
    target.themeDetailUsers = Utils.findRequiredViewAsType(source, R.id.theme_detail_users, "field 'themeDetailUsers'", TextView.class);
    target.themeDetailHeadRv = Utils.findRequiredViewAsType(source, R.id.theme_detail_head_rv, "field 'themeDetailHeadRv'", RecyclerView.class);
    target.collapsingToolBarTestCtl = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar_test_ctl, "field 'collapsingToolBarTestCtl'", CollapsingToolbarLayout.class);
    target.themeDetailTab = Utils.findRequiredViewAsType(source, R.id.theme_detail_tab, "field 'themeDetailTab'", SegmentTabLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    // The member row is both a bound field and a click source, so its view is kept for unbind as
    // well.
    view = Utils.findRequiredView(source, R.id.theme_detail_users_ll, "field 'themeDetailUsersLl' and method 'onViewClicked'");
    target.themeDetailUsersLl = Utils.castView(view, R.id.theme_detail_users_ll, "field 'themeDetailUsersLl'", LinearLayout.class);
    themeDetailUsersLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the library's R class, not the app's, so the loading layout is found by
    // the library's id.
    target.loading = Utils.findRequiredViewAsType(source, com.lanbevik.library.R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding references to its views after unbinding.
    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.themeDetailRecyclerview = null;
    target.themeDetailSmartrefreshlayout = null;
    target.themeDetailLl = null;
    target.themeDetailAvatar = null;
    target.themeHeadName = null;
    target.themeHeadNum = null;
    target.themeDetailIntroduction = null;
    target.themeDetailUsers = null;
    target.themeDetailHeadRv = null;
    target.collapsingToolBarTestCtl = null;
    target.themeDetailTab = null;
    target.appbarlayout = null;
    target.themeDetailUsersLl = null;
    target.loading = null;

    // The listeners capture target, so removing them keeps the views from holding the activity
    // reachable.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    themeDetailUsersLlView.setOnClickListener(null);
    themeDetailUsersLlView = null;
  }
}
