/*
 * Binds a FindViewHolder's image and title views from its row view and clears them again. The
 * constructor throws if either id is missing or has the wrong type. unbind() nulls both fields and
 * throws if called a second time.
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

public class FindAdapter$FindViewHolder_ViewBinding implements Unbinder {
  private FindAdapter.FindViewHolder target;

  @UiThread
  public FindAdapter$FindViewHolder_ViewBinding(FindAdapter.FindViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view is missing.
    target.findItemImg = Utils.findRequiredViewAsType(source, R.id.find_itemImg, "field 'findItemImg'", RoundImageView.class);
    target.findItemTv = Utils.findRequiredViewAsType(source, R.id.find_itemTv, "field 'findItemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAdapter.FindViewHolder target = this.target;
    // The check runs before clearing, so only the first unbind() succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findItemImg = null;
    target.findItemTv = null;
  }
}
