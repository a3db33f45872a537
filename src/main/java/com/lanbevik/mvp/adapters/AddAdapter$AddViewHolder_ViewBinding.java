/*
 * Connects AddAdapter's picture-slot holder to its views. The constructor finds the rounded image,
 * the delete icon and the GIF view inside the row by id and stores them on the holder, and unbind
 * sets those fields back to null.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

public class AddAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private AddAdapter.AddViewHolder target;

  @UiThread
  public AddAdapter$AddViewHolder_ViewBinding(AddAdapter.AddViewHolder target, View source) {
    this.target = target;

    target.itemAddImg = Utils.findRequiredViewAsType(source, R.id.item_addImg, "field 'itemAddImg'", RoundImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAdapter.AddViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind finds it null and throws, so
    // bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddImg = null;
    target.mIvDelete = null;
    target.mIvGif = null;
  }
}
