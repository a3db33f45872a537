/*
 * Binds the comment row's seven child views from the row view into the fields of a
 * CommentListViewHolder, and later clears them. The constructor fills the fields, and unbind()
 * nulls them again. After unbind() the holder's view fields are null. A second unbind() throws
 * because the stored target is already gone.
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

public class CommentListAdapter$CommentListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder while its bindings are live; null means unbind() has already run.
   */
  private CommentListAdapter.CommentListViewHolder target;

  @UiThread
  public CommentListAdapter$CommentListViewHolder_ViewBinding(CommentListAdapter.CommentListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or its view is not of the given class;
    // the quoted text names the field in that error.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_comment_lst_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_comment_lst_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_lst_time, "field 'mTvTime'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_comment_lst_praise, "field 'mTvPraise'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_lst_content, "field 'mTvContent'", TextView.class);
    target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_lst_number_reply, "field 'mTvReplyNum'", TextView.class);
    target.mCommentImages = Utils.findRequiredViewAsType(source, R.id.miv_images_comment_lst, "field 'mCommentImages'", MultiImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentListViewHolder target = this.target;
    // The target is read and checked before being nulled, so only the first unbind() succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvNickname = null;
    target.mTvTime = null;
    target.mTvPraise = null;
    target.mTvContent = null;
    target.mTvReplyNum = null;
    target.mCommentImages = null;
  }
}
