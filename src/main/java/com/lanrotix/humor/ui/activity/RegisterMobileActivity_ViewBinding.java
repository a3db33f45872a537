/*
 * Connects RegisterMobileActivity's annotated fields and click handler to the views of a layout.
 * The constructor looks up each id under a source view (the window's decor view by default), casts
 * it and assigns it to the matching activity field. For the six clickable ids it also keeps the
 * view and attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses
 * all of this, nulling the fields, removing the listeners and dropping the kept views, and
 * succeeds only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class RegisterMobileActivity_ViewBinding implements Unbinder {
  private RegisterMobileActivity target;

  /**
   * Views kept only so unbind can detach their click listeners; login_psw_tv and login_return have
   * no activity field but are kept the same way.
   */
  private View viewAreaTv;

  private View viewCodeTv;

  private View viewRegistTv;

  private View viewRegistPswImg;

  private View viewLoginPswTv;

  private View viewLoginReturn;

  @UiThread
  public RegisterMobileActivity_ViewBinding(RegisterMobileActivity target) {
    // Searches the whole window, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterMobileActivity_ViewBinding(final RegisterMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.area_tv, "field 'areaTv'", TextView.class);
    viewAreaTv = view;
    // Every listener forwards to the single onViewClicked, which dispatches on the view id; the
    // debouncing base drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.pswEt = Utils.findRequiredViewAsType(source, R.id.psw_et, "field 'pswEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onViewClicked'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    viewCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.yaoqingEt = Utils.findRequiredViewAsType(source, R.id.yaoqing_et, "field 'yaoqingEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_tv, "field 'registTv' and method 'onViewClicked'");
    target.registTv = Utils.castView(view, R.id.regist_tv, "field 'registTv'", TextView.class);
    viewRegistTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.regist_psw_img, "field 'registPswImg' and method 'onViewClicked'");
    target.registPswImg = Utils.castView(view, R.id.regist_psw_img, "field 'registPswImg'", ImageView.class);
    viewRegistPswImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is bound for this id; only its click is wired.
    view = Utils.findRequiredView(source, R.id.login_psw_tv, "method 'onViewClicked'");
    viewLoginPswTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_return, "method 'onViewClicked'");
    viewLoginReturn = view;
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
    RegisterMobileActivity target = this.target;
    // Stops a second unbind, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTv = null;
    target.phoneEt = null;
    target.pswEt = null;
    target.codeEt = null;
    target.codeTv = null;
    target.nameEt = null;
    target.yaoqingEt = null;
    target.registTv = null;
    target.mToolbar = null;
    target.registPswImg = null;

    // Removing the listeners stops these views from holding references to the activity.
    viewAreaTv.setOnClickListener(null);
    viewAreaTv = null;
    viewCodeTv.setOnClickListener(null);
    viewCodeTv = null;
    viewRegistTv.setOnClickListener(null);
    viewRegistTv = null;
    viewRegistPswImg.setOnClickListener(null);
    viewRegistPswImg = null;
    viewLoginPswTv.setOnClickListener(null);
    viewLoginPswTv = null;
    viewLoginReturn.setOnClickListener(null);
    viewLoginReturn = null;
  }
}
