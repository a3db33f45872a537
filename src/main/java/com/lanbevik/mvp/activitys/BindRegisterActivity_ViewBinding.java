/*
 * Wires BindRegisterActivity's nine view fields to their layout ids. Clicks from the back image,
 * register button, get-code button and clause text go to target.onClick. Those four views are kept
 * in their own fields so unbind can later remove their listeners. The phone, code and password
 * fields and the checkbox are bound without handlers. Binding needs the content view set first,
 * and unbind clears everything once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class BindRegisterActivity_ViewBinding implements Unbinder {
  private BindRegisterActivity target;

  /**
   * Kept only for unbind, which nulls the target's copies before removing these listeners.
   */
  private View brBackImgView;
  private View brGoLoginView;
  private View brGetCodeView;
  private View bindRegisterClauseTvView;

  @UiThread
  public BindRegisterActivity_ViewBinding(BindRegisterActivity target) {
    // Searching from the decor view means the layout must already be set when the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindRegisterActivity_ViewBinding(final BindRegisterActivity target, View source) {
    this.target = target;

    target.brMsgStatus = Utils.findRequiredView(source, R.id.br_msgStatus, "field 'brMsgStatus'");
    View view;
    view = Utils.findRequiredView(source, R.id.br_backImg, "field 'brBackImg' and method 'onClick'");
    target.brBackImg = Utils.castView(view, R.id.br_backImg, "field 'brBackImg'", ImageView.class);
    brBackImgView = view;
    // DebouncingOnClickListener ignores clicks that come in before an earlier one is handled, so a
    // quick double tap on get-code or register runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brPhone = Utils.findRequiredViewAsType(source, R.id.br_phone, "field 'brPhone'", EditText.class);
    target.brYan = Utils.findRequiredViewAsType(source, R.id.br_yan, "field 'brYan'", EditText.class);
    target.brPsw = Utils.findRequiredViewAsType(source, R.id.br_psw, "field 'brPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.br_goLogin, "field 'brGoLogin' and method 'onClick'");
    target.brGoLogin = Utils.castView(view, R.id.br_goLogin, "field 'brGoLogin'", TextView.class);
    brGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.br_getCode, "field 'brGetCode' and method 'onClick'");
    target.brGetCode = Utils.castView(view, R.id.br_getCode, "field 'brGetCode'", TextView.class);
    brGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox is only read, in goRegister, so it is bound with no listener.
    target.bindRegisterIsCheckBox = Utils.findRequiredViewAsType(source, R.id.bindRegister_isCheckBox, "field 'bindRegisterIsCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bindRegister_clauseTv, "field 'bindRegisterClauseTv' and method 'onClick'");
    target.bindRegisterClauseTv = Utils.castView(view, R.id.bindRegister_clauseTv, "field 'bindRegisterClauseTv'", TextView.class);
    bindRegisterClauseTvView = view;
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
    BindRegisterActivity target = this.target;
    // target is cleared first, so a second unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brMsgStatus = null;
    target.brBackImg = null;
    target.brPhone = null;
    target.brYan = null;
    target.brPsw = null;
    target.brGoLogin = null;
    target.brGetCode = null;
    target.bindRegisterIsCheckBox = null;
    target.bindRegisterClauseTv = null;

    // Listeners are removed so these views can no longer reach the released activity.
    brBackImgView.setOnClickListener(null);
    brBackImgView = null;
    brGoLoginView.setOnClickListener(null);
    brGoLoginView = null;
    brGetCodeView.setOnClickListener(null);
    brGetCodeView = null;
    bindRegisterClauseTvView.setOnClickListener(null);
    bindRegisterClauseTvView = null;
  }
}
