/*
 * Binds ConversationActivity's title TextView and its back ImageView, and sends back taps to the
 * activity's onClick(View). unbind() clears both activity fields and the back view's listener, and
 * throws if called again.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * The same view as target.conversationImgBack, kept here so unbind() can still reach it after
   * that field is nulled.
   */
  private View conversationImgBackView;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.conversationName = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conversationName'", TextView.class);
    // One lookup serves both the field and the click binding; the description string names both in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.conversation_imgBack, "field 'conversationImgBack' and method 'onClick'");
    target.conversationImgBack = Utils.castView(view, R.id.conversation_imgBack, "field 'conversationImgBack'", ImageView.class);
    conversationImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationName = null;
    target.conversationImgBack = null;

    // Detaching the listener drops its hold on the activity.
    conversationImgBackView.setOnClickListener(null);
    conversationImgBackView = null;
  }
}
