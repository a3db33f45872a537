/*
 * Binds the eight views of a text-only post row into the ViewHolder's fields and clears them again
 * on unbind. This row has no image or player view, so it holds the eight views shared with the
 * picture and video rows. The constructor runs on the UI thread, and unbind may run only once per
 * binding.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class SecretListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Target holder; set to null by unbind so that a repeated unbind is detected.
   */
  private SecretListAdapter.ViewHolder target;

  @UiThread
  public SecretListAdapter$ViewHolder_ViewBinding(SecretListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view has another class, with the field
    // description in the message.
    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is taken and this reference cleared before its fields are nulled, so the next
    // call throws.
    SecretListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvStamp = null;
    target.mTvContent = null;
    target.mTvPraise = null;
    target.mItemBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
  }
}
