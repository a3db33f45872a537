/*
 * Attaches the seven view fields of a ReplyAdapter row holder to views found by id in the row, and
 * detaches them on unbind(). Note that the fields spelled "replay…" map to replay_* ids, while
 * replyImg maps to reply_Img. unbind() nulls every field and drops the holder, so a second call
 * throws.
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

public class ReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null means the bindings are gone.
   */
  private ReplyAdapter.ReplyViewHolder target;

  @UiThread
  public ReplyAdapter$ReplyViewHolder_ViewBinding(ReplyAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not the field's type. The quoted name
    // is used in that error.
    target.replyImg = Utils.findRequiredViewAsType(source, R.id.reply_Img, "field 'replyImg'", CircleImageView.class);
    target.replayName = Utils.findRequiredViewAsType(source, R.id.replay_name, "field 'replayName'", TextView.class);
    target.replayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'replayTime'", TextView.class);
    target.replayShare = Utils.findRequiredViewAsType(source, R.id.replay_share, "field 'replayShare'", TextView.class);
    target.replayContent = Utils.findRequiredViewAsType(source, R.id.replay_content, "field 'replayContent'", TextView.class);
    target.replayImgRecycler = Utils.findRequiredViewAsType(source, R.id.replay_ImgRecycler, "field 'replayImgRecycler'", MultiImageView.class);
    target.replyPraise = Utils.findRequiredViewAsType(source, R.id.reply_praise, "field 'replyPraise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.ReplyViewHolder target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the holder first makes the guard above apply to any later call.
    this.target = null;

    target.replyImg = null;
    target.replayName = null;
    target.replayTime = null;
    target.replayShare = null;
    target.replayContent = null;
    target.replayImgRecycler = null;
    target.replyPraise = null;
  }
}
