/*
 * Binds the single back ImageView of ConversationListActivity, both as a field and as a click
 * source for the activity's onClick(View). unbind() reverses this and may run only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ConversationListActivity_ViewBinding implements Unbinder {
  private ConversationListActivity target;

  private View conversationImgBackView;

  /**
   * Uses the activity window's decor view as the root, so call it after the content view is in
   * place.
   */
  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationListActivity_ViewBinding(final ConversationListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.conversation_imgBack, "field 'conversationImgBack' and method 'onClick'");
    target.conversationImgBack = Utils.castView(view, R.id.conversation_imgBack, "field 'conversationImgBack'", ImageView.class);
    conversationImgBackView = view;
    // Debounced, so a burst of taps yields a single onClick.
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
    ConversationListActivity target = this.target;
    // Guards against a second unbind(): target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationImgBack = null;

    conversationImgBackView.setOnClickListener(null);
    conversationImgBackView = null;
  }
}
