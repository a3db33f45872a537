/*
 * Binds the area code screen's views onto the activity's fields and wires the back button's click,
 * then undoes all of it on unbind. The constructor looks up each required view by id under the
 * source view, failing if one is absent or of the wrong type. unbind nulls those fields and
 * detaches the listener, and may run only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrotix.humor.widget.indexlib.IndexBar.widget.IndexBar;
import com.lanbevik.humor.email.R;

public class PhoneAreaCodeActivity_ViewBinding implements Unbinder {
  private PhoneAreaCodeActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View commonHeadLeftView;

  @UiThread
  public PhoneAreaCodeActivity_ViewBinding(PhoneAreaCodeActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneAreaCodeActivity_ViewBinding(final PhoneAreaCodeActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'commonHeadLeft' and method 'onViewClicked'");
    target.commonHeadLeft = Utils.castView(view, R.id.btn_pre, "field 'commonHeadLeft'", TextView.class);
    commonHeadLeftView = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commonHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'commonHeadTitle'", TextView.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAreaCodeActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.indexBar = null;
    target.commonHeadLeft = null;
    target.commonHeadTitle = null;
    target.tvSideBarHint = null;

    // Clearing the listener drops its captured reference to the activity.
    commonHeadLeftView.setOnClickListener(null);
    commonHeadLeftView = null;
  }
}
