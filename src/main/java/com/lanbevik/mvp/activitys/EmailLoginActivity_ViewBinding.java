/*
 * Binds EmailLoginActivity's inputs and buttons: two EditTexts, a status View, and four clickable
 * views (back image, login button, register text and forget text) that also get fields on the
 * activity. Each click goes through a debouncing listener to the activity's onClick(View). Each
 * clickable view is also kept here so unbind() can detach it, and unbind() nulls all seven
 * activity fields and works only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  /**
   * These four fields duplicate the activity's fields for the clickable views, so removing the
   * listeners does not depend on the activity's fields.
   */
  private View toBackImgView;

  private View btnLoginView;

  private View tvEmailRegisterView;

  private View tvForgetView;

  @UiThread
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread after the layout is attached to source; a missing id or a wrong
   * view type stops binding with an error naming the field.
   */
  @UiThread
  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.to_backImg, "field 'mToBackImg' and method 'onClick'");
    target.mToBackImg = Utils.castView(view, R.id.to_backImg, "field 'mToBackImg'", ImageView.class);
    toBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mToPhone holds the view with id edt_email, and mToPsw holds the to_psw field. Neither gets a
    // listener, so reading their text is left to the activity.
    target.mToPhone = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mToPhone'", EditText.class);
    target.mToPsw = Utils.findRequiredViewAsType(source, R.id.to_psw, "field 'mToPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    btnLoginView = view;
    // The login button, like the other three clickable views, shares the activity's one onClick,
    // so the activity must branch on p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_register, "field 'mTvEmailRegister' and method 'onClick'");
    target.mTvEmailRegister = Utils.castView(view, R.id.tv_email_register, "field 'mTvEmailRegister'", TextView.class);
    tvEmailRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onClick'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so any view type with this id is accepted.
    target.mBindMsgStatus = Utils.findRequiredViewAsType(source, R.id.bind_msgStatus, "field 'mBindMsgStatus'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToBackImg = null;
    target.mToPhone = null;
    target.mToPsw = null;
    target.mBtnLogin = null;
    target.mTvEmailRegister = null;
    target.mTvForget = null;
    target.mBindMsgStatus = null;

    // Listeners are removed after the fields are nulled; the views are still reachable through
    // these four references.
    toBackImgView.setOnClickListener(null);
    toBackImgView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvEmailRegisterView.setOnClickListener(null);
    tvEmailRegisterView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
