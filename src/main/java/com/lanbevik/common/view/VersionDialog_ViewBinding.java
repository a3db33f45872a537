/*
 * Binds the version dialog's content text to mTvContent and routes clicks on its dismiss, show and
 * close views to the dialog's single onClick, each passing the clicked view so one method can
 * serve all three. Views are looked up once in the given root when the binding is constructed and
 * must all exist. unbind clears the field and the three listeners and can run only once.
 */
package com.lanbevik.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class VersionDialog_ViewBinding implements Unbinder {
  private VersionDialog target;

  private View dialogDismissView;

  private View dialogShowView;

  private View ivCloseView;

  @UiThread
  public VersionDialog_ViewBinding(VersionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionDialog_ViewBinding(final VersionDialog target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // Click-only views have no field in the dialog; they are kept here solely so that unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.dialog_dismiss, "method 'onClick'");
    dialogDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_show, "method 'onClick'");
    dialogShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    VersionDialog target = this.target;
    // Single use: target is cleared straight after this check, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    dialogDismissView.setOnClickListener(null);
    dialogDismissView = null;
    dialogShowView.setOnClickListener(null);
    dialogShowView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
