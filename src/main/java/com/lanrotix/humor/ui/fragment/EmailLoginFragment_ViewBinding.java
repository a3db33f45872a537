/*
 * Connects `EmailLoginFragment` to its layout: the constructor looks up the two text fields and
 * the toggle icon, stores them in the fragment's fields, and routes clicks on the icon, login
 * button and register text to `onViewClicked` through debouncing listeners. It keeps its own
 * references to the clicked views so `unbind` can detach their listeners. `unbind` may run once,
 * after which the fragment's view fields are null.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class EmailLoginFragment_ViewBinding implements Unbinder {
  private EmailLoginFragment target;

  private View loginPswImgView;
  private View loginBtView;
  private View registPswTvView;

  @UiThread
  public EmailLoginFragment_ViewBinding(final EmailLoginFragment target, View source) {
    this.target = target;

    View view;
    // The `findRequired` lookups throw if an id is absent or of the wrong type, so a layout
    // missing any of these views fails when binding rather than on first use.
    target.loginEmailTv = Utils.findRequiredViewAsType(source, R.id.login_email_tv, "field 'loginEmailTv'", EditText.class);
    target.loginPswEt = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'loginPswEt'", EditText.class);
    // The icon is both a field and a click target, so one lookup serves the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.login_psw_img, "field 'loginPswImg' and method 'onViewClicked'");
    target.loginPswImg = Utils.castView(view, R.id.login_psw_img, "field 'loginPswImg'", ImageView.class);
    loginPswImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "method 'onViewClicked'");
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_psw_tv, "method 'onViewClicked'");
    registPswTvView = view;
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
    EmailLoginFragment target = this.target;
    // Clearing `target` first makes a second call fail fast instead of touching views and
    // listeners that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEmailTv = null;
    target.loginPswEt = null;
    target.loginPswImg = null;

    loginPswImgView.setOnClickListener(null);
    loginPswImgView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    registPswTvView.setOnClickListener(null);
    registPswTvView = null;
  }
}
