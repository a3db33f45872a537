/*
 * Binds BackActivity's views and click handlers by resource id and releases them again.
 * Construction looks up the back button, title, edit label and text field, stores them on the
 * activity, and routes clicks on the back button and edit label to the activity's onViewClicked.
 * unbind must run once, afterwards.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class BackActivity_ViewBinding implements Unbinder {
  private BackActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View btnPreClickView;
  private View userEditClickView;

  @UiThread
  public BackActivity_ViewBinding(BackActivity target) {
    // Searches the window's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackActivity_ViewBinding(final BackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreClickView = view;
    // Filters rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one handler serves both views.
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_edit_tv, "field 'userEditTv' and method 'onViewClicked'");
    target.userEditTv = Utils.castView(view, R.id.user_edit_tv, "field 'userEditTv'", TextView.class);
    userEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backEt = Utils.findRequiredViewAsType(source, R.id.back_et, "field 'backEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.userEditTv = null;
    target.backEt = null;

    // Dropping the listeners stops the views referencing the activity.
    btnPreClickView.setOnClickListener(null);
    btnPreClickView = null;
    userEditClickView.setOnClickListener(null);
    userEditClickView = null;
  }
}
