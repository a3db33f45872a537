/*
 * Binds MyGodCommentActivity's annotated fields to views found by id under a root view, casting
 * each to its declared type. The back button and the level title get click listeners that forward
 * to the activity's onViewClicked. unbind nulls every bound field and detaches both listeners, and
 * it can run only once per binding.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class MyGodCommentActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses its null state to detect a second call.
   */
  private MyGodCommentActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View btnPreView;
  private View myCommentLvTvView;

  @UiThread
  public MyGodCommentActivity_ViewBinding(MyGodCommentActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGodCommentActivity_ViewBinding(final MyGodCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the description string in the message.
    // The view is then cast and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.myCommentLvImg = Utils.findRequiredViewAsType(source, R.id.my_comment_lv_img, "field 'myCommentLvImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_comment_lv_tv, "field 'myCommentLvTv' and method 'onViewClicked'");
    target.myCommentLvTv = Utils.castView(view, R.id.my_comment_lv_tv, "field 'myCommentLvTv'", TextView.class);
    myCommentLvTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.myCommentNumTv = Utils.findRequiredViewAsType(source, R.id.my_comment_num_tv, "field 'myCommentNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGodCommentActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.myCommentLvImg = null;
    target.myCommentLvTv = null;
    target.progressBarHorizontal = null;
    target.myCommentNumTv = null;

    // Listeners are removed so the views no longer call back into the unbound activity.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    myCommentLvTvView.setOnClickListener(null);
    myCommentLvTvView = null;
  }
}
