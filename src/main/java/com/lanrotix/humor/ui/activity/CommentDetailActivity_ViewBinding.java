/*
 * Binds the views of a comment detail screen to fields of a CommentDetailActivity and routes
 * clicks on four of them to that activity's single onViewClicked handler. The constructor looks up
 * each view by resource id under a source view, casts it, assigns it to the activity and, for
 * clickable views, installs a listener and keeps the view in a field here. unbind reverses this by
 * nulling the activity's view fields and detaching the listeners, and it can run only once per
 * binding.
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

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private CommentDetailActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners; the activity has no field
   * for head_hot, so headHotView is the only reference to that view.
   */
  private View btnPreView;

  private View headRightView;

  private View commentSendView;

  private View headHotView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes these Utils lookups throw with a message naming the field or method,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    // Every listener passes the clicked view to the same onViewClicked, which has to tell the
    // buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right, "field 'headRight' and method 'onViewClicked'");
    target.headRight = Utils.castView(view, R.id.head_right, "field 'headRight'", TextView.class);
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentRecyclerview'", RecyclerView.class);
    target.commentSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.comment_smartrefreshlayout, "field 'commentSmartrefreshlayout'", SmartRefreshLayout.class);
    target.commentContentEt = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'commentContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comment_send_tv, "field 'commentSendTv' and method 'onViewClicked'");
    target.commentSendTv = Utils.castView(view, R.id.comment_send_tv, "field 'commentSendTv'", TextView.class);
    commentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_hot, "method 'onViewClicked'");
    headHotView = view;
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
    CommentDetailActivity target = this.target;
    // A second call to unbind throws here instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.commentRecyclerview = null;
    target.commentSmartrefreshlayout = null;
    target.commentContentEt = null;
    target.commentSendTv = null;

    // Removing the listeners drops the anonymous listener classes, which each hold a reference to
    // the activity.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;
    headHotView.setOnClickListener(null);
    headHotView = null;
  }
}
