/*
 * Binds five views of an AppActivity's layout to its fields and sends clicks on the btnPre view to
 * the activity's no-argument onViewClicked(). The unbind method clears those fields and removes
 * that listener, and it may run only once.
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

public class AppActivity_ViewBinding implements Unbinder {
  private AppActivity target;

  private View btnPreClickView;

  @UiThread
  public AppActivity_ViewBinding(AppActivity target) {
    // Looks ids up from the window's decor view, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppActivity_ViewBinding(final AppActivity target, View source) {
    this.target = target;

    View view;
    target.app_child_re = Utils.findRequiredViewAsType(source, R.id.app_child_re, "field 'app_child_re'", RecyclerView.class);
    target.app_child_smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_child_smartRefreshLayout, "field 'app_child_smartRefreshLayout'", SmartRefreshLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", LinearLayout.class);
    // The description names both the field and the click method for the error raised if this id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed along because btnPre is the only view wired to this handler.
        target.onViewClicked();
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an already empty binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_child_re = null;
    target.app_child_smartRefreshLayout = null;
    target.ptr = null;
    target.btnPre = null;
    target.headTitle = null;

    // Detaching through the saved reference works even though target.btnPre was nulled above.
    btnPreClickView.setOnClickListener(null);
    btnPreClickView = null;
  }
}
