/*
 * Connects a comment row holder to its views and later releases them. The constructor finds twelve
 * views by id under the source view, casts each to its field's type and assigns it to the holder.
 * Unbind nulls the same twelve fields so the holder stops referring to those views. The calls go
 * in that order, with one unbind per binding.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.common.view.CommentImages;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class UserCommentAdapter$UserCommentViewHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.UserCommentViewHolder target;

  @UiThread
  public UserCommentAdapter$UserCommentViewHolder_ViewBinding(
      UserCommentAdapter.UserCommentViewHolder target, View source) {
    // The holder is kept so unbind can reach the same fields, and it is cleared there to mark the
    // binding as spent.
    this.target = target;

    target.mCivUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'mCivUserAvatar'", CircleImageView.class);
    target.mTvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'mTvCommentUser'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mTvSendError = Utils.findRequiredViewAsType(source, R.id.tv_send_error, "field 'mTvSendError'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    // mTvPostContent is filled from tv_comment_message, not from an id that matches its name, so
    // the two must be changed together.
    target.mTvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_message, "field 'mTvPostContent'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_comment, "field 'mIvDelete'", ImageView.class);
    target.mLytVideo = Utils.findRequiredViewAsType(source, R.id.user_video_rly, "field 'mLytVideo'", RelativeLayout.class);
    target.mIvVideoImg = Utils.findRequiredViewAsType(source, R.id.user_video_img, "field 'mIvVideoImg'", ImageView.class);
    target.mImages = Utils.findRequiredViewAsType(source, R.id.miv_images, "field 'mImages'", MultiImageView.class);
    target.mCommentImages = Utils.findRequiredViewAsType(source, R.id.miv_comment_images, "field 'mCommentImages'", CommentImages.class);
    target.mLytImages = Utils.findRequiredViewAsType(source, R.id.lyt_images, "field 'mLytImages'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentAdapter.UserCommentViewHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, so a field added there needs a
    // matching line here.
    target.mCivUserAvatar = null;
    target.mTvCommentUser = null;
    target.mTvCommentTime = null;
    target.mTvSendError = null;
    target.mTvCommentContent = null;
    target.mTvPostContent = null;
    target.mIvDelete = null;
    target.mLytVideo = null;
    target.mIvVideoImg = null;
    target.mImages = null;
    target.mCommentImages = null;
    target.mLytImages = null;
  }
}
