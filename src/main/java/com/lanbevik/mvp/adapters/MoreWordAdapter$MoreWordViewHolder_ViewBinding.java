/*
 * Connects a MoreWordAdapter.MoreWordViewHolder to its layout by finding the round image and the
 * title, message and new-count text views by id in source and storing them on the holder; unbind
 * nulls the four fields.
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

public class MoreWordAdapter$MoreWordViewHolder_ViewBinding implements Unbinder {
  private MoreWordAdapter.MoreWordViewHolder target;

  @UiThread
  public MoreWordAdapter$MoreWordViewHolder_ViewBinding(MoreWordAdapter.MoreWordViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in order, so a missing id throws before the later fields are set.
    target.morewordImg = Utils.findRequiredViewAsType(source, R.id.moreword_img, "field 'morewordImg'", RoundImageView.class);
    target.morewordTitle = Utils.findRequiredViewAsType(source, R.id.moreword_title, "field 'morewordTitle'", TextView.class);
    target.morewordMessage = Utils.findRequiredViewAsType(source, R.id.moreword_message, "field 'morewordMessage'", TextView.class);
    target.morewordNew = Utils.findRequiredViewAsType(source, R.id.moreword_new, "field 'morewordNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreWordAdapter.MoreWordViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching a holder
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.morewordImg = null;
    target.morewordTitle = null;
    target.morewordMessage = null;
    target.morewordNew = null;
  }
}
