/*
 * ButterKnife binding for DialogLogout that sends clicks on the dismiss view to the dialog's
 * onClick and removes that listener on unbind.
 */
package com.lanbevik.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class DialogLogout_ViewBinding implements Unbinder {
  private DialogLogout target;

  /**
   * Kept so that unbind can remove the listener installed here.
   */
  private View logoutDismissView;

  @UiThread
  public DialogLogout_ViewBinding(DialogLogout target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogLogout_ViewBinding(final DialogLogout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.logout_dismiss, "method 'onClick'");
    logoutDismissView = view;
    // A debouncing listener drops rapid repeat clicks before forwarding the click to
    // target.onClick.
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    logoutDismissView.setOnClickListener(null);
    logoutDismissView = null;
  }
}
