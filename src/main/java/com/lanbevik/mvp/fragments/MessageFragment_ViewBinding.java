/*
 * Binds MessageFragment's tab strip and ViewPager from the inflated view. With no click handlers,
 * unbind only nulls the two fields, and it throws IllegalStateException on a second call.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if message_tabLayout is absent or is not a SlidingTabLayout,
    // so a layout change fails at bind time.
    target.messageTabLayout = Utils.findRequiredViewAsType(source, R.id.message_tabLayout, "field 'messageTabLayout'", SlidingTabLayout.class);
    target.messageViewPager = Utils.findRequiredViewAsType(source, R.id.message_viewPager, "field 'messageViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTabLayout = null;
    target.messageViewPager = null;
  }
}
