/*
 * Binds a RegistFragment's views from an inflated layout and routes clicks on three of them to the
 * fragment's onViewClicked, then undoes this on unbind. The constructor looks up each view by id,
 * casts it into the matching fragment field, and keeps its own reference to each clickable view.
 * Those references let unbind detach the listeners after the fragment's fields are cleared. unbind
 * works once per instance; a second call throws.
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

public class RegistFragment_ViewBinding implements Unbinder {
  private RegistFragment target;

  /**
   * Held here only so unbind can remove the click listener once target.areaTv has been nulled.
   */
  private View areaTvClick;

  private View codeTvClick;

  private View registTvClick;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if source has no view with this id, so a layout
    // missing area_tv fails at bind time.
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.area_tv, "field 'areaTv'", TextView.class);
    areaTvClick = view;
    // All three clickable views call the same onViewClicked, which must tell them apart by the
    // view passed in.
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
    codeTvClick = view;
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
    registTvClick = view;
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
    RegistFragment target = this.target;
    // Clearing target right after this check is what makes a repeated unbind throw.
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

    // Listeners are removed through the saved views because the fragment fields were already set
    // to null above.
    areaTvClick.setOnClickListener(null);
    areaTvClick = null;
    codeTvClick.setOnClickListener(null);
    codeTvClick = null;
    registTvClick.setOnClickListener(null);
    registTvClick = null;
  }
}
