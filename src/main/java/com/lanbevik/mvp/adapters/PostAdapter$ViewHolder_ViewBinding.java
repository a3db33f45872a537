/*
 * Connects the view fields of a PostAdapter.ViewHolder, the text-only post row, to the children
 * with matching ids in its layout, and clears them again. All lookups run in the constructor, so
 * the fields are set once it returns. unbind drops the held target before clearing, so a second
 * call throws.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class PostAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind.
   */
  private PostAdapter.ViewHolder target;

  @UiThread
  public PostAdapter$ViewHolder_ViewBinding(PostAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the quoted text names the field.
    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.ViewHolder target = this.target;
    // Throwing here makes a double unbind visible instead of silently nulling fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so keep both lists in step.
    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvStamp = null;
    target.mIvDelete = null;
    target.mTvContent = null;
    target.mTvPraise = null;
    target.mItemBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
    target.mTvVerify = null;
  }
}
