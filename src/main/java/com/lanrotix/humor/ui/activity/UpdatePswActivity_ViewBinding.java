/*
 * Binds UpdatePswActivity's six view fields from a source view and routes clicks on both btn_pre
 * and update_psw_bt to the single onViewClicked(View), which tells them apart by the clicked
 * view's id. Each lookup requires the view to exist with the expected type, and the description
 * string names the field in the error thrown when it does not. unbind nulls the fields, removes
 * both listeners and refuses a second call.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class UpdatePswActivity_ViewBinding implements Unbinder {
  private UpdatePswActivity target;

  /**
   * Holds the btn_pre view only so that unbind can detach its listener.
   */
  private View view2131230838;

  /**
   * Holds the update_psw_bt view only so that unbind can detach its listener.
   */
  private View view2131231604;

  @UiThread
  public UpdatePswActivity_ViewBinding(UpdatePswActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePswActivity_ViewBinding(final UpdatePswActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    view2131230838 = view;
    // Debounced so a burst of taps triggers one call, which matters for the submit button because
    // each call can start a request thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the activity's switch can match it by id.
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.passwordOldEt = Utils.findRequiredViewAsType(source, R.id.password_old_et, "field 'passwordOldEt'", EditText.class);
    target.passwordNewEt = Utils.findRequiredViewAsType(source, R.id.password_new_et, "field 'passwordNewEt'", EditText.class);
    target.passwordConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'passwordConfirmEt'", EditText.class);
    // Reuses the local view variable; the btn_pre reference is already kept in view2131230838.
    view = Utils.findRequiredView(source, R.id.update_psw_bt, "field 'updatePswBt' and method 'onViewClicked'");
    target.updatePswBt = Utils.castView(view, R.id.update_psw_bt, "field 'updatePswBt'", Button.class);
    view2131231604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePswActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.passwordOldEt = null;
    target.passwordNewEt = null;
    target.passwordConfirmEt = null;
    target.updatePswBt = null;

    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    // Both stored views lose their listeners so neither can call back into the activity after
    // unbinding.
    view2131231604.setOnClickListener(null);
    view2131231604 = null;
  }
}
