/*
 * Binds SetActivity's settings controls: two Switches, two TextViews and a RelativeLayout are
 * stored on the activity, and five more views are bound for clicks only. Each click view gets a
 * debouncing listener that forwards to the activity's onClick(View), and it is tracked here
 * because the activity has no field for it. unbind() nulls the five fields, detaches the five
 * listeners, and fails if called again.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * These five fields are the only handles on the click-only views, and unbind() uses them to
   * remove their listeners.
   */
  private View setGoBackView;

  private View setVersionRelativeView;

  private View lytAboutView;

  private View messageCleanRelativeView;

  private View accountSignOutView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The two Switches get no listener here; reacting to their toggles is left to the activity.
    target.openPush = Utils.findRequiredViewAsType(source, R.id.open_push, "field 'openPush'", Switch.class);
    target.messageCleanTv = Utils.findRequiredViewAsType(source, R.id.message_cleanTv, "field 'messageCleanTv'", TextView.class);
    target.setVersionName = Utils.findRequiredViewAsType(source, R.id.set_versionName, "field 'setVersionName'", TextView.class);
    // mLytPush is bound to lyt_push_open as a RelativeLayout, so the layout must declare that type
    // or binding fails.
    target.mLytPush = Utils.findRequiredViewAsType(source, R.id.lyt_push_open, "field 'mLytPush'", RelativeLayout.class);
    target.openLetter = Utils.findRequiredViewAsType(source, R.id.open_letter, "field 'openLetter'", Switch.class);
    // set_goBack, set_versionRelative, lyt_about, message_cleanRelative and account_signOut all
    // call the same onClick, so the activity must branch on p0.
    view = Utils.findRequiredView(source, R.id.set_goBack, "method 'onClick'");
    setGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_versionRelative, "method 'onClick'");
    setVersionRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_about, "method 'onClick'");
    lytAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_cleanRelative, "method 'onClick'");
    messageCleanRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_signOut, "method 'onClick'");
    accountSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Debounced like the others: a quick second tap on account_signOut does not reach onClick
      // again.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() throw at the check above.
    this.target = null;

    target.openPush = null;
    target.messageCleanTv = null;
    target.setVersionName = null;
    target.mLytPush = null;
    target.openLetter = null;

    setGoBackView.setOnClickListener(null);
    setGoBackView = null;
    setVersionRelativeView.setOnClickListener(null);
    setVersionRelativeView = null;
    lytAboutView.setOnClickListener(null);
    lytAboutView = null;
    messageCleanRelativeView.setOnClickListener(null);
    messageCleanRelativeView = null;
    accountSignOutView.setOnClickListener(null);
    accountSignOutView = null;
  }
}
