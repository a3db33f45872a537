/*
 * Binds SettingActivity's fields to views in its inflated layout and sends clicks on five of them
 * (back button, password row, cache row, version row, logout text) to the activity's single
 * onViewClicked method. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the activity. It also keeps the clickable views here. unbind reverses all of this,
 * and may run only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Each clickable view is also kept in a field of this object, so unbind can remove its listener
   * after the activity's fields are cleared.
   */
  private View view2131230841;

  private View view2131230845;

  private View view2131231602;

  private View view2131231137;

  private View view2131231629;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This looks views up under the window's decor view, so the activity's content must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent. A layout change that
    // drops a bound view therefore fails at bind time, not later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    view2131230841 = view;
    // Every listener captures target and passes on the clicked view, so onViewClicked must tell
    // the five sources apart by that view. The debouncing base class ignores further clicks until
    // the main thread runs its posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.update_psw_ll, "field 'updatePswLl' and method 'onViewClicked'");
    target.updatePswLl = Utils.castView(view, R.id.update_psw_ll, "field 'updatePswLl'", LinearLayout.class);
    view2131231602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cache_ll, "field 'cacheLl' and method 'onViewClicked'");
    target.cacheLl = Utils.castView(view, R.id.cache_ll, "field 'cacheLl'", LinearLayout.class);
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.version_ll, "field 'versionLl' and method 'onViewClicked'");
    target.versionLl = Utils.castView(view, R.id.version_ll, "field 'versionLl'", LinearLayout.class);
    view2131231629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "field 'logoutTv' and method 'onViewClicked'");
    target.logoutTv = Utils.castView(view, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    view2131231137 = view;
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
    SettingActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.titleFramelayout = null;
    target.updatePswLl = null;
    target.cacheTv = null;
    target.cacheLl = null;
    target.versionTv = null;
    target.versionLl = null;
    target.logoutTv = null;

    // Detaching each listener drops its captured reference to the activity, so a view that
    // outlives the activity does not keep it reachable.
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131231629.setOnClickListener(null);
    view2131231629 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
  }
}
