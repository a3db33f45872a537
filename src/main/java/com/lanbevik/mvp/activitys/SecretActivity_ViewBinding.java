/*
 * Binds SecretActivity's fields to views found by id under a root view and routes clicks on the
 * back arrow to target.onClick. Each lookup is required, so a missing view or wrong type fails at
 * bind time with the field name in the message; unbind clears every field and the listener and can
 * be called only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.MyViewPager;
import com.lanbevik.library.view.RoundImageView;

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity target;

  private View viewIvLeft;

  @UiThread
  public SecretActivity_ViewBinding(SecretActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretActivity_ViewBinding(final SecretActivity target, View source) {
    this.target = target;

    View view;
    target.secretTitleImg = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'secretTitleImg'", RoundImageView.class);
    target.secretTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_secret_title, "field 'secretTitleTv'", TextView.class);
    target.secretTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_secret_members, "field 'secretTitleContent'", TextView.class);
    target.secretTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_secret, "field 'secretTabLayout'", SlidingTabLayout.class);
    target.secretViewPager = Utils.findRequiredViewAsType(source, R.id.vpg_secret, "field 'secretViewPager'", MyViewPager.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join_secret, "field 'mTvJoin'", TextView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    viewIvLeft = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap runs onClick once.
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
    SecretActivity target = this.target;
    // A second call throws because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secretTitleImg = null;
    target.secretTitleTv = null;
    target.secretTitleContent = null;
    target.secretTabLayout = null;
    target.secretViewPager = null;
    target.mTvJoin = null;
    target.mAppbar = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
