/*
 * Wires LoginActivity's fields to views in its layout and routes clicks on the back button to
 * onViewClicked. unbind reverses both and may run only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.email.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view7f0801a6;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_return, "field 'loginReturn' and method 'onViewClicked'");
    target.loginReturn = Utils.castView(view, R.id.login_return, "field 'loginReturn'", ImageView.class);
    view7f0801a6 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // onViewClicked and its finish() are not triggered twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loginTab = Utils.findRequiredViewAsType(source, R.id.login_tab, "field 'loginTab'", SlidingTabLayout.class);
    target.loginVp = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'loginVp'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginReturn = null;
    target.loginTab = null;
    target.loginVp = null;
    target.mToolbar = null;

    view7f0801a6.setOnClickListener(null);
    view7f0801a6 = null;
  }
}
