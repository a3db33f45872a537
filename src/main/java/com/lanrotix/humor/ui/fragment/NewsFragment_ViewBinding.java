/*
 * Copies three views from an inflated layout into a NewsFragment's fields and later clears them.
 * The constructor looks each view up by id and expected type. unbind releases them and may run
 * only once per binding.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.email.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // A missing view or one of another type fails the lookup; the quoted text names the field in
    // that error.
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_news, "field 'viewPager'", ViewPager.class);
    target.newsLl = Utils.findRequiredViewAsType(source, R.id.news_ll, "field 'newsLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.titleTab = null;
    target.viewPager = null;
    target.newsLl = null;
  }
}
