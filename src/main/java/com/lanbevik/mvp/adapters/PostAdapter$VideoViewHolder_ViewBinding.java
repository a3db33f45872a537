/*
 * Connects each view field of a PostAdapter.VideoViewHolder, including its embedded video player,
 * to the child view with the matching id in the row's layout, and clears them again. Every lookup
 * happens in the constructor, so the fields are set once it returns. unbind clears the held target
 * before the fields, so a second call throws.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class PostAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind.
   */
  private PostAdapter.VideoViewHolder target;

  @UiThread
  public PostAdapter$VideoViewHolder_ViewBinding(PostAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // lyt_player must be a StandardGSYVideoPlayer. As with every lookup here, a missing id or a
    // view of another type throws, and the message names the field.
    target.mLytPlayer = Utils.findRequiredViewAsType(source, R.id.lyt_player, "field 'mLytPlayer'", StandardGSYVideoPlayer.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor, the player included, is nulled here, so the two lists
    // must change together.
    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvStamp = null;
    target.mIvDelete = null;
    target.mTvContent = null;
    target.mLytPlayer = null;
    target.mTvPraise = null;
    target.mItemBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
    target.mTvVerify = null;
  }
}
