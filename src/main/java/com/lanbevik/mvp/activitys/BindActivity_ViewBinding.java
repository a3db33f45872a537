/*
 * Wires BindActivity's six view fields to their layout ids. Clicks on the back image, register
 * link and login button go to target.onClick. Each clickable view is also kept in a field of its
 * own, so unbind can remove its listener after the target's fields are cleared. Construction must
 * come after the activity's content is set, and unbind may run only once.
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

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  /**
   * Kept only so unbind can detach the listeners, because the target's own fields are nulled
   * first.
   */
  private View bindBackImgView;
  private View bindGoRegisterView;
  private View bindLoginView;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    // bindMsgStatus is bound as a plain View, so any view type at that id is accepted.
    // findRequiredView throws if the id is absent.
    target.bindMsgStatus = Utils.findRequiredView(source, R.id.bind_msgStatus, "field 'bindMsgStatus'");
    View view;
    view = Utils.findRequiredView(source, R.id.bind_backImg, "field 'bindBackImg' and method 'onClick'");
    target.bindBackImg = Utils.castView(view, R.id.bind_backImg, "field 'bindBackImg'", ImageView.class);
    bindBackImgView = view;
    // DebouncingOnClickListener ignores clicks that come in before an earlier one has been
    // handled, so a fast double tap on login triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", EditText.class);
    target.bindPsw = Utils.findRequiredViewAsType(source, R.id.bind_psw, "field 'bindPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_goRegister, "field 'bindGoRegister' and method 'onClick'");
    target.bindGoRegister = Utils.castView(view, R.id.bind_goRegister, "field 'bindGoRegister'", TextView.class);
    bindGoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_login, "field 'bindLogin' and method 'onClick'");
    target.bindLogin = Utils.castView(view, R.id.bind_login, "field 'bindLogin'", TextView.class);
    bindLoginView = view;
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
    BindActivity target = this.target;
    // Nulling target first makes a repeated unbind throw, not run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindMsgStatus = null;
    target.bindBackImg = null;
    target.bindPhone = null;
    target.bindPsw = null;
    target.bindGoRegister = null;
    target.bindLogin = null;

    // Removing the listeners stops these views from calling into the released activity.
    bindBackImgView.setOnClickListener(null);
    bindBackImgView = null;
    bindGoRegisterView.setOnClickListener(null);
    bindGoRegisterView = null;
    bindLoginView.setOnClickListener(null);
    bindLoginView = null;
  }
}
