/*
 * Binds GodCommentActivity's views to its fields. The two text views btnPre and commentBt forward
 * debounced clicks to onViewClicked, while the other four views are only looked up and cast.
 * unbind may be called once; it nulls all six fields and removes both listeners, using the view
 * references stored here for that purpose.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class GodCommentActivity_ViewBinding implements Unbinder {
  private GodCommentActivity target;

  private View btnPreView;
  private View commentBtView;

  @UiThread
  public GodCommentActivity_ViewBinding(GodCommentActivity target) {
    // The window's decor view is the root for every id lookup, so the content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GodCommentActivity_ViewBinding(final GodCommentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the string names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, which tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    // The view with this id must be a LinearLayout, or the typed lookup fails.
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'commentNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_bt, "field 'commentBt' and method 'onViewClicked'");
    target.commentBt = Utils.castView(view, R.id.comment_bt, "field 'commentBt'", TextView.class);
    commentBtView = view;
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
    GodCommentActivity target = this.target;
    // A second call throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.commentNumTv = null;
    target.commentBt = null;

    // These stored references are still set here, although the activity's own fields were nulled
    // just above.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    commentBtView.setOnClickListener(null);
    commentBtView = null;
  }
}
