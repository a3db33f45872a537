/*
 * Binds BlackActivity's views into the activity's fields and routes clicks on btn_pre to
 * onViewClicked. unbind clears those fields and the listener. Each lookup throws if the view is
 * missing or has the wrong type, naming the field in the message.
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

public class BlackActivity_ViewBinding implements Unbinder {
  private BlackActivity target;

  private View view2131230838;

  @UiThread
  public BlackActivity_ViewBinding(BlackActivity target) {
    // The one-argument form searches the whole window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackActivity_ViewBinding(final BlackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    // The clicked view is kept so that unbind can remove its listener.
    view2131230838 = view;
    // DebouncingOnClickListener debounces repeated clicks before calling onViewClicked with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackActivity target = this.target;
    // A second unbind throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.recyclerview = null;
    target.smartrefreshlayout = null;

    // Removing the listener stops the view from holding a reference back to the activity through
    // the anonymous listener.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
  }
}
