/*
 * Binds HelpActivity's views from a root view. Each required id is looked up, cast to its field's
 * type and stored on the activity, and a missing or wrongly typed view throws during binding. Two
 * of the views, btn_pre and help_back_tv, are wired to the activity's onViewClicked through a
 * debouncing listener. unbind reverses this by nulling the activity's fields and detaching both
 * listeners; it works once, and a second call finds target already null and throws.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; unbind sets it to null, which is how it detects a
   * repeated call.
   */
  private HelpActivity target;

  /**
   * Kept apart from target.btnPre so unbind can still reach the view to remove its listener after
   * clearing the activity's field.
   */
  private View btnPreView;

  private View helpBackTvView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so fast double taps
    // do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bound buttons call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.headHot = Utils.findRequiredViewAsType(source, R.id.head_hot, "field 'headHot'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.helpRecyclerview = Utils.findRequiredViewAsType(source, R.id.help_recyclerview, "field 'helpRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.help_back_tv, "field 'helpBackTv' and method 'onViewClicked'");
    target.helpBackTv = Utils.castView(view, R.id.help_back_tv, "field 'helpBackTv'", TextView.class);
    helpBackTvView = view;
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
    HelpActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.headHot = null;
    target.titleFramelayout = null;
    target.helpRecyclerview = null;
    target.helpBackTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    helpBackTvView.setOnClickListener(null);
    helpBackTvView = null;
  }
}
