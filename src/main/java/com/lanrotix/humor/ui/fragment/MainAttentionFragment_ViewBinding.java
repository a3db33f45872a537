/*
 * Binds MainAttentionFragment's views from a root view into its fields and routes clicks on the
 * change_tv view to the fragment's onViewClicked, then undoes both in unbind. The constructor
 * looks up each view by id and fails at once if one is absent or of the wrong type. It also keeps
 * the clickable view so that unbind can detach its listener. unbind works once; a second call
 * throws.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class MainAttentionFragment_ViewBinding implements Unbinder {
  private MainAttentionFragment target;

  /**
   * Holds the change_tv view only so unbind can remove the click listener the constructor put on
   * it.
   */
  private View view2131230857;

  @UiThread
  public MainAttentionFragment_ViewBinding(final MainAttentionFragment target, View source) {
    this.target = target;

    View view;
    target.homeListRy = Utils.findRequiredViewAsType(source, R.id.home_list_ry, "field 'homeListRy'", RecyclerView.class);
    target.homeListSmart = Utils.findRequiredViewAsType(source, R.id.home_list_smart, "field 'homeListSmart'", SmartRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.userRy = Utils.findRequiredViewAsType(source, R.id.user_ry, "field 'userRy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.change_tv, "field 'changeTv' and method 'onViewClicked'");
    target.changeTv = Utils.castView(view, R.id.change_tv, "field 'changeTv'", TextView.class);
    view2131230857 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind call fail at the null
    // check above.
    this.target = null;

    target.homeListRy = null;
    target.homeListSmart = null;
    target.noDataRl = null;
    target.loginTv = null;
    target.userRy = null;
    target.changeTv = null;

    // Removing the listener drops the anonymous listener's reference to the fragment along with
    // the stored view.
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
  }
}
