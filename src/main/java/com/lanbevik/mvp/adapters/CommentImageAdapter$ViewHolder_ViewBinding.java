/*
 * Fills the image and delete fields of CommentImageAdapter's row holder by finding them in the row
 * by id. unbind clears them so the holder no longer refers to those views.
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

public class CommentImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentImageAdapter.ViewHolder target;

  @UiThread
  public CommentImageAdapter$ViewHolder_ViewBinding(CommentImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'mIvImg'", RoundImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentImageAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mIvDelete = null;
  }
}
