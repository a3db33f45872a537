/*
 * Connects ToRegisterActivity's layout views to its fields and routes five clickable views to its
 * single onClick method. The constructor looks each view up by id under a source view, casting
 * where a concrete widget type is needed, and keeps the clickable views in fields of its own.
 * Later, unbind uses those fields to remove the listeners and sets every bound field of the
 * activity to null. The binding keeps its reference to the activity until unbind, which may run
 * only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ToRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is how a second unbind call is
   * detected.
   */
  private ToRegisterActivity target;

  /**
   * The clickable views are kept only so that unbind can clear their listeners.
   */
  private View backImgView;
  private View getCodeView;
  private View goLoginView;
  private View clauseTvView;
  private View visitedCodeLlView;

  @UiThread
  public ToRegisterActivity_ViewBinding(ToRegisterActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be found inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToRegisterActivity_ViewBinding(final ToRegisterActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent from source, each required lookup fails with an exception whose
    // message includes the quoted description.
    target.brMsgStatus = Utils.findRequiredView(source, R.id.br_msgStatus, "field 'brMsgStatus'");
    view = Utils.findRequiredView(source, R.id.toRegister_backImg, "field 'toRegisterBackImg' and method 'onClick'");
    // castView fails, naming the field, if the found view is not the requested class.
    target.toRegisterBackImg = Utils.castView(view, R.id.toRegister_backImg, "field 'toRegisterBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener filters rapid repeat clicks; all five clickable views forward to the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brPhone = Utils.findRequiredViewAsType(source, R.id.br_phone, "field 'brPhone'", EditText.class);
    target.brYan = Utils.findRequiredViewAsType(source, R.id.br_yan, "field 'brYan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.br_getCode, "field 'brGetCode' and method 'onClick'");
    target.brGetCode = Utils.castView(view, R.id.br_getCode, "field 'brGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brPsw = Utils.findRequiredViewAsType(source, R.id.br_psw, "field 'brPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toRegister_goLogin, "field 'toRegisterGoLogin' and method 'onClick'");
    target.toRegisterGoLogin = Utils.castView(view, R.id.toRegister_goLogin, "field 'toRegisterGoLogin'", TextView.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toRegisterIsCheckBox = Utils.findRequiredViewAsType(source, R.id.toRegister_isCheckBox, "field 'toRegisterIsCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.toRegister_clauseTv, "field 'toRegisterClauseTv' and method 'onClick'");
    target.toRegisterClauseTv = Utils.castView(view, R.id.toRegister_clauseTv, "field 'toRegisterClauseTv'", TextView.class);
    clauseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brVisitedCode = Utils.findRequiredViewAsType(source, R.id.br_visited_code, "field 'brVisitedCode'", EditText.class);
    target.visitedCodeTv = Utils.findRequiredViewAsType(source, R.id.visited_code_tv, "field 'visitedCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.visited_code_ll, "field 'visitedCodeLl' and method 'onClick'");
    target.visitedCodeLl = Utils.castView(view, R.id.visited_code_ll, "field 'visitedCodeLl'", LinearLayout.class);
    visitedCodeLlView = view;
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
    ToRegisterActivity target = this.target;
    // A second call throws here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; the listeners are removed
    // afterwards so the views no longer call back into the target.
    target.brMsgStatus = null;
    target.toRegisterBackImg = null;
    target.brPhone = null;
    target.brYan = null;
    target.brGetCode = null;
    target.brPsw = null;
    target.toRegisterGoLogin = null;
    target.toRegisterIsCheckBox = null;
    target.toRegisterClauseTv = null;
    target.brVisitedCode = null;
    target.visitedCodeTv = null;
    target.visitedCodeLl = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    clauseTvView.setOnClickListener(null);
    clauseTvView = null;
    visitedCodeLlView.setOnClickListener(null);
    visitedCodeLlView = null;
  }
}
