/*
 * Binds a MsgDetailActivity to its header, message list, refresh layout and comment input, in the
 * same way. Each required view is looked up in the source hierarchy, cast and stored in its
 * activity field. btnPre, headRight and commentSendTv also get debouncing click listeners that all
 * go to onViewClicked. Those three views are kept in private fields so that unbind can remove
 * their listeners.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  private View view2131230838;

  private View view2131231019;

  private View view2131230894;

  /**
   * Looks up views under the window's decor view, so the content view must already be set.
   */
  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has an unexpected type, the lookup fails, and the message names this
    // field and method.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // headRight is both stored in a field and made clickable. Its clicks reach the same
    // onViewClicked handler as btnPre, which can tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.head_right, "field 'headRight' and method 'onViewClicked'");
    target.headRight = Utils.castView(view, R.id.head_right, "field 'headRight'", TextView.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headHot = Utils.findRequiredViewAsType(source, R.id.head_hot, "field 'headHot'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    // The list, the refresh layout and the comment input get only their fields here. Adapters,
    // refresh callbacks and reading the text are left to the activity.
    target.msgRecyclerview = Utils.findRequiredViewAsType(source, R.id.msg_recyclerview, "field 'msgRecyclerview'", RecyclerView.class);
    target.msgSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.msg_smartrefreshlayout, "field 'msgSmartrefreshlayout'", SmartRefreshLayout.class);
    target.commentContentEt = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'commentContentEt'", EditText.class);
    // commentSendTv is the last clickable view. Its listener is set up just like the other two.
    view = Utils.findRequiredView(source, R.id.comment_send_tv, "field 'commentSendTv' and method 'onViewClicked'");
    target.commentSendTv = Utils.castView(view, R.id.comment_send_tv, "field 'commentSendTv'", TextView.class);
    view2131230894 = view;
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
    MsgDetailActivity target = this.target;
    // Guards against unbinding twice. target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.headHot = null;
    target.titleFramelayout = null;
    target.msgRecyclerview = null;
    target.msgSmartrefreshlayout = null;
    target.commentContentEt = null;
    target.commentSendTv = null;

    // The listeners are detached after the activity fields are cleared. The private view fields
    // are then nulled so this binding keeps no views.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
  }
}
