/*
 * Connects FindFragment's annotated fields to views found under the given root. Clicks on btn_pre,
 * find_bt_tv and find_img are routed to onViewClicked through debouncing listeners. The
 * constructor does every lookup at once and fails if a required id is missing or has the wrong
 * type. unbind reverses this by nulling each field and detaching the three listeners, and it may
 * run only once.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.RoundImageView;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private FindFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View btnPreView;

  private View findBtTvView;

  private View findImgView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same reference can be cast into the field, given the
    // listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    // Ignores a click that follows another too quickly, then passes the clicked view to the
    // fragment's handler, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.homeFindTv = Utils.findRequiredViewAsType(source, R.id.home_find_tv, "field 'homeFindTv'", TextView.class);
    target.findRecyclerview = Utils.findRequiredViewAsType(source, R.id.find_recyclerview, "field 'findRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.find_bt_tv, "field 'findBtTv' and method 'onViewClicked'");
    target.findBtTv = Utils.castView(view, R.id.find_bt_tv, "field 'findBtTv'", TextView.class);
    findBtTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.find_smartrefreshlayout, "field 'findSmartrefreshlayout'", SmartRefreshLayout.class);
    target.fragmentFindRoot = Utils.findRequiredViewAsType(source, R.id.fragment_find_root, "field 'fragmentFindRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.find_img, "field 'findImg' and method 'onViewClicked'");
    target.findImg = Utils.castView(view, R.id.find_img, "field 'findImg'", RoundImageView.class);
    findImgView = view;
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
    FindFragment target = this.target;
    // A second unbind call fails here instead of touching views whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.homeFindTv = null;
    target.findRecyclerview = null;
    target.findBtTv = null;
    target.findSmartrefreshlayout = null;
    target.fragmentFindRoot = null;
    target.findImg = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    findBtTvView.setOnClickListener(null);
    findBtTvView = null;
    findImgView.setOnClickListener(null);
    findImgView = null;
  }
}
