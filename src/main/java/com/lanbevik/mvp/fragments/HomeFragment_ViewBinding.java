/*
 * Binds HomeFragment's tab strip, view pager, location image and floating button from the inflated
 * layout, and sends clicks on the image and the button to the fragment's single onClick. unbind
 * clears those fields and listeners once; a second call throws IllegalStateException.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.MyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View mainPositionView;

  private View mainFloatView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tabLayout, "field 'homeTabLayout'", SlidingTabLayout.class);
    // The description names both the field and the method, so the error for a missing id says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.main_position, "field 'mainPosition' and method 'onClick'");
    target.mainPosition = Utils.castView(view, R.id.main_position, "field 'mainPosition'", ImageView.class);
    mainPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_float, "field 'mainFloat' and method 'onClick'");
    target.mainFloat = Utils.castView(view, R.id.main_float, "field 'mainFloat'", FloatingActionButton.class);
    mainFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'homeViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first while the rest of unbind still reaches the
    // fragment.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabLayout = null;
    target.mainPosition = null;
    target.mainFloat = null;
    target.homeViewPager = null;

    // Only the two clickable views are kept here. Clearing their listeners releases the fragment
    // references that the anonymous listeners hold.
    mainPositionView.setOnClickListener(null);
    mainPositionView = null;
    mainFloatView.setOnClickListener(null);
    mainFloatView = null;
  }
}
