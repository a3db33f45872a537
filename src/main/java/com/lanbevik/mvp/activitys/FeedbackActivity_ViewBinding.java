/*
 * Binds FeedbackActivity's back image, text input and submit TextView, and wires only the back
 * image to the activity's onClick(View). unbind() nulls the three fields, removes the one
 * listener, and throws if run twice.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The only view with a listener, kept so that unbind() can remove it.
   */
  private View yijianGoBackView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.yijian_goBack, "field 'yijianGoBack' and method 'onClick'");
    target.yijianGoBack = Utils.castView(view, R.id.yijian_goBack, "field 'yijianGoBack'", ImageView.class);
    yijianGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yijianEdit = Utils.findRequiredViewAsType(source, R.id.yijian_edit, "field 'yijianEdit'", EditText.class);
    // repostSubmit gets no listener here, so any click handling for it must be set up by the
    // activity itself.
    target.repostSubmit = Utils.findRequiredViewAsType(source, R.id.repost_submit, "field 'repostSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // target becomes null on the first unbind(), so this check makes a repeat call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yijianGoBack = null;
    target.yijianEdit = null;
    target.repostSubmit = null;

    yijianGoBackView.setOnClickListener(null);
    yijianGoBackView = null;
  }
}
