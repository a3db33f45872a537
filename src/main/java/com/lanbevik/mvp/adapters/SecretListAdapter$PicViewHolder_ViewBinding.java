/*
 * Looks up the nine views of a picture post row inside the given row view and stores them in the
 * PicViewHolder's fields, then clears those fields again on unbind. The constructor must run on
 * the UI thread before the holder reads any of these fields, and unbind may be called only once
 * for each binding.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class SecretListAdapter$PicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SecretListAdapter.PicViewHolder target;

  @UiThread
  public SecretListAdapter$PicViewHolder_ViewBinding(SecretListAdapter.PicViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not in the row or the view is not of the requested class,
    // and quotes the field description in the message.
    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mMivImages = Utils.findRequiredViewAsType(source, R.id.miv_images, "field 'mMivImages'", MultiImageView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read and this reference cleared before the fields are nulled, so a repeated
    // call fails at the null check.
    SecretListAdapter.PicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the holder from keeping the row's views reachable after
    // unbinding.
    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvStamp = null;
    target.mTvContent = null;
    target.mMivImages = null;
    target.mTvPraise = null;
    target.mItemBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
  }
}
