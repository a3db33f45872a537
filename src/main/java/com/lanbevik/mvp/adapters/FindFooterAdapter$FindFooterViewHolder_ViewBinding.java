/*
 * Binds a FindFooterViewHolder's image and three text views from its row view, and unbind() clears
 * them. The constructor throws when an id is missing or its view has the wrong class. unbind()
 * must run at most once: it drops the stored target before nulling the fields, so a second call
 * finds none and throws.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

public class FindFooterAdapter$FindFooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private FindFooterAdapter.FindFooterViewHolder target;

  @UiThread
  public FindFooterAdapter$FindFooterViewHolder_ViewBinding(
      FindFooterAdapter.FindFooterViewHolder target, View source) {
    this.target = target;

    // Each quoted string names the target field in the error raised when the lookup fails.
    target.morewordImg = Utils.findRequiredViewAsType(source, R.id.moreword_img, "field 'morewordImg'", RoundImageView.class);
    target.morewordTitle = Utils.findRequiredViewAsType(source, R.id.moreword_title, "field 'morewordTitle'", TextView.class);
    target.morewordMessage = Utils.findRequiredViewAsType(source, R.id.moreword_message, "field 'morewordMessage'", TextView.class);
    target.morewordNew = Utils.findRequiredViewAsType(source, R.id.moreword_new, "field 'morewordNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFooterAdapter.FindFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.morewordImg = null;
    target.morewordTitle = null;
    target.morewordMessage = null;
    target.morewordNew = null;
  }
}
