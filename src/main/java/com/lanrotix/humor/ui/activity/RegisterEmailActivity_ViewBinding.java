/*
 * Wires RegisterEmailActivity's annotated fields and click handler to the views of its layout, and
 * undoes that wiring later. The constructor looks each view up by id, stores it in the matching
 * field of the activity and sends clicks on four views to onViewClicked. The four clickable views
 * are kept in fields so that unbind can detach their listeners; unbind then clears the activity's
 * fields and may run only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class RegisterEmailActivity_ViewBinding implements Unbinder {
  private RegisterEmailActivity target;

  /**
   * Each of these four fields holds a view given a click listener, kept only so unbind can remove
   * that listener.
   */
  private View view2131231142;

  private View view2131231141;

  private View view2131231395;

  private View view2131231399;

  @UiThread
  public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterEmailActivity_ViewBinding(final RegisterEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.registEmailTv = Utils.findRequiredViewAsType(source, R.id.regist_email_tv, "field 'registEmailTv'", EditText.class);
    target.registPswEt = Utils.findRequiredViewAsType(source, R.id.regist_psw_et, "field 'registPswEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_psw_img, "field 'registPswImg' and method 'onViewClicked'");
    target.registPswImg = Utils.castView(view, R.id.regist_psw_img, "field 'registPswImg'", ImageView.class);
    view2131231399 = view;
    // DebouncingOnClickListener drops clicks that come too soon after another, so a double tap on
    // these views does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registNameTv = Utils.findRequiredViewAsType(source, R.id.regist_name_tv, "field 'registNameTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_bt, "field 'registBt' and method 'onViewClicked'");
    target.registBt = Utils.castView(view, R.id.regist_bt, "field 'registBt'", Button.class);
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registReferralTv = Utils.findRequiredViewAsType(source, R.id.regist_referral_tv, "field 'registReferralTv'", EditText.class);
    // The toolbar id comes from the picture library's R class, unlike the other ids, which come
    // from the app's own R.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.login_return, "method 'onViewClicked'");
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_psw_tv, "method 'onViewClicked'");
    view2131231141 = view;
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
    RegisterEmailActivity target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registEmailTv = null;
    target.registPswEt = null;
    target.registPswImg = null;
    target.registNameTv = null;
    target.registBt = null;
    target.registReferralTv = null;
    target.mToolbar = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the old activity.
    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
