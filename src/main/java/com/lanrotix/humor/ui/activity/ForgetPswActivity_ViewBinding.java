/*
 * Binds the ForgetPswActivity's layout views to its fields and sends clicks on five of them to a
 * single handler. The constructor looks up each view by id under a source view, casts it to the
 * field's type and assigns it to the activity. The five clickable views are also kept in private
 * fields here, so that unbind can detach their listeners after the activity's own fields are
 * cleared. unbind may run only once, and it leaves all eight view fields of the activity null.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private ForgetPswActivity target;

  /**
   * Kept apart from the activity's typed fields so unbind can still reach the view and remove its
   * listener after those fields are nulled.
   */
  private View forgetReturnView;
  private View forgetAreaCodeView;
  private View getPhoneCodeView;
  private View forgetPswImgView;
  private View forgetBtView;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id; the description string names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.forget_return_tv, "field 'forgetReturnTv' and method 'onViewClicked'");
    target.forgetReturnTv = Utils.castView(view, R.id.forget_return_tv, "field 'forgetReturnTv'", TextView.class);
    forgetReturnView = view;
    // Debouncing drops clicks that follow one another too quickly, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five bound views call this same handler, which gets the clicked view and must branch
        // on it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_area_code, "field 'forgetAreaCode' and method 'onViewClicked'");
    target.forgetAreaCode = Utils.castView(view, R.id.forget_area_code, "field 'forgetAreaCode'", TextView.class);
    forgetAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in one call, and no reference to them is
    // kept here.
    target.forgetEt = Utils.findRequiredViewAsType(source, R.id.forget_et, "field 'forgetEt'", EditText.class);
    target.forgetPhoneCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_phone_code_et, "field 'forgetPhoneCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code_tv, "field 'getPhoneCodeTv' and method 'onViewClicked'");
    target.getPhoneCodeTv = Utils.castView(view, R.id.get_phone_code_tv, "field 'getPhoneCodeTv'", TextView.class);
    getPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetPswEt = Utils.findRequiredViewAsType(source, R.id.forget_psw_et, "field 'forgetPswEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_psw_img, "field 'forgetPswImg' and method 'onViewClicked'");
    target.forgetPswImg = Utils.castView(view, R.id.forget_psw_img, "field 'forgetPswImg'", ImageView.class);
    forgetPswImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_bt, "field 'forgetBt' and method 'onViewClicked'");
    target.forgetBt = Utils.castView(view, R.id.forget_bt, "field 'forgetBt'", Button.class);
    forgetBtView = view;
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
    ForgetPswActivity target = this.target;
    // A repeated unbind fails here instead of running a second time on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled makes any later call fail the check above.
    this.target = null;

    target.forgetReturnTv = null;
    target.forgetAreaCode = null;
    target.forgetEt = null;
    target.forgetPhoneCodeEt = null;
    target.getPhoneCodeTv = null;
    target.forgetPswEt = null;
    target.forgetPswImg = null;
    target.forgetBt = null;

    // Removing each listener drops the anonymous class that holds the activity, so a view that
    // outlives it does not keep the activity reachable.
    forgetReturnView.setOnClickListener(null);
    forgetReturnView = null;
    forgetAreaCodeView.setOnClickListener(null);
    forgetAreaCodeView = null;
    getPhoneCodeView.setOnClickListener(null);
    getPhoneCodeView = null;
    forgetPswImgView.setOnClickListener(null);
    forgetPswImgView = null;
    forgetBtView.setOnClickListener(null);
    forgetBtView = null;
  }
}
