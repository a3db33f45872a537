/*
 * Finds the nine views of a video post row, including the player view, and assigns them to the
 * VideoViewHolder's fields, then sets those fields back to null on unbind. Binding has to happen
 * on the UI thread before the holder's bind uses the fields, and each binding can be unbound only
 * once.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class SecretListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run, which makes any later unbind throw.
   */
  private SecretListAdapter.VideoViewHolder target;

  @UiThread
  public SecretListAdapter$VideoViewHolder_ViewBinding(SecretListAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field from the
    // description string.
    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The player view must be a StandardGSYVideoPlayer, because VideoViewHolder configures it
    // through that class.
    target.mLytPlayer = Utils.findRequiredViewAsType(source, R.id.lyt_player, "field 'mLytPlayer'", StandardGSYVideoPlayer.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the holder and clearing this reference first means a second call stops at the null
    // check.
    SecretListAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvStamp = null;
    target.mTvContent = null;
    // Clearing the player reference too keeps the holder from holding the row's views after
    // unbinding.
    target.mLytPlayer = null;
    target.mTvPraise = null;
    target.mItemBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
  }
}
