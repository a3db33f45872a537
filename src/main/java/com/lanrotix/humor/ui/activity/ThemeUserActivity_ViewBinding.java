/*
 * Binds ThemeUserActivity's annotated view fields to views found under a source view and routes
 * clicks on btn_pre to onViewClicked; unbind clears those fields and the listener. Each lookup
 * requires the view to exist with the expected type, and the description string names the field in
 * the error thrown when it does not.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class ThemeUserActivity_ViewBinding implements Unbinder {
  private ThemeUserActivity target;

  /**
   * Holds the btn_pre view only so that unbind can remove the click listener set on it.
   */
  private View view2131230838;

  @UiThread
  public ThemeUserActivity_ViewBinding(ThemeUserActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeUserActivity_ViewBinding(final ThemeUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    view2131230838 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
    // triggers finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.userRecyclerview = Utils.findRequiredViewAsType(source, R.id.user_recyclerview, "field 'userRecyclerview'", RecyclerView.class);
    target.userSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.user_smartrefreshlayout, "field 'userSmartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeUserActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.userRecyclerview = null;
    target.userSmartrefreshlayout = null;

    // The listener is removed so the stored view no longer calls back into the activity.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
  }
}
