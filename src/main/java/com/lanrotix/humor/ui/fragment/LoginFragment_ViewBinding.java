/*
 * Connects a LoginFragment's widget fields to views found under a source view, and sends clicks on
 * three of them to its onViewClicked. The constructor looks up five required views and casts them
 * into the target's fields. It keeps the three clickable views in its own fields so unbind can
 * detach their listeners later. unbind clears everything and may run only once.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View areaTvView;
  private View loginTvView;
  private View forgetPswTvView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, so a layout missing any
    // of these views fails here at construction; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.area_tv, "field 'areaTv'", TextView.class);
    areaTvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view so
    // onViewClicked can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both edit fields get no listener, so no reference to them is kept for unbinding.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.pswEt = Utils.findRequiredViewAsType(source, R.id.psw_et, "field 'pswEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw_tv, "field 'forgetPswTv' and method 'onViewClicked'");
    target.forgetPswTv = Utils.castView(view, R.id.forget_psw_tv, "field 'forgetPswTv'", TextView.class);
    forgetPswTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTv = null;
    target.phoneEt = null;
    target.pswEt = null;
    target.loginTv = null;
    target.forgetPswTv = null;

    // Removing each listener stops the kept views from holding a reference to the old target after
    // unbinding.
    areaTvView.setOnClickListener(null);
    areaTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    forgetPswTvView.setOnClickListener(null);
    forgetPswTvView = null;
  }
}
