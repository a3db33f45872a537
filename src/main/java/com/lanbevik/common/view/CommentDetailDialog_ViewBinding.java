/*
 * Connects the views of a CommentDetailDialog layout to the target's fields and click handler, and
 * undoes that on unbind. The constructor looks up each id in the source view, checks its type and
 * stores it in the matching target field, failing with an exception that names the field when a
 * view is absent. Seven views also get a click listener that forwards to target.onClick. Those
 * views are kept in private fields so unbind can detach their listeners after nulling the target's
 * fields. The binding is single-use, and a second unbind throws.
 */
package com.lanbevik.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class CommentDetailDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect that it already ran.
   */
  private CommentDetailDialog target;

  /**
   * Held only so unbind can clear this view's click listener, and the same holds for the other
   * view fields below.
   */
  private View tvCommentContentView;

  private View tvToReplyView;

  private View tvSendReplyView;

  private View ivCloseView;

  private View ivShareCommentDetailView;

  private View ivImgReplyView;

  private View ivGifReplyView;

  @UiThread
  public CommentDetailDialog_ViewBinding(CommentDetailDialog target) {
    // Uses the target itself as the view in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public CommentDetailDialog_ViewBinding(final CommentDetailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, so a missing view or wrong type fails
    // here at bind time instead of later as a null or cast error.
    target.mCivCommenter = Utils.findRequiredViewAsType(source, R.id.civ_commenter_detail, "field 'mCivCommenter'", CircleImageView.class);
    target.mTvCommenter = Utils.findRequiredViewAsType(source, R.id.tv_commenter_detail, "field 'mTvCommenter'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time_detail, "field 'mTvCommentTime'", TextView.class);
    target.mTvCommentPraise = Utils.findRequiredViewAsType(source, R.id.tv_comment_praise_detail, "field 'mTvCommentPraise'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast into the field, and
    // then kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_comment_content_detail, "field 'mTvCommentContent' and method 'onClick'");
    target.mTvCommentContent = Utils.castView(view, R.id.tv_comment_content_detail, "field 'mTvCommentContent'", TextView.class);
    tvCommentContentView = view;
    // DebouncingOnClickListener drops extra clicks fired in quick succession, so a rapid double
    // tap does not reach target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so target.onClick tells the buttons apart
        // by id.
        target.onClick(p0);
      }
    });
    // mCommentImages is a MultiImageView from this same package.
    target.mCommentImages = Utils.findRequiredViewAsType(source, R.id.miv_images_comment_detail, "field 'mCommentImages'", MultiImageView.class);
    target.mTvReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_number, "field 'mTvReplyNumber'", TextView.class);
    target.mRcyReply = Utils.findRequiredViewAsType(source, R.id.rcy_reply_reply, "field 'mRcyReply'", RecyclerView.class);
    target.mLytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'mLytNoData'", LinearLayout.class);
    target.mRcyImgReply = Utils.findRequiredViewAsType(source, R.id.rcy_img_reply, "field 'mRcyImgReply'", RecyclerView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.reply_appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mLytCommentContent = Utils.findRequiredViewAsType(source, R.id.lyt_comment_content, "field 'mLytCommentContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_reply, "field 'mTvToReply' and method 'onClick'");
    target.mTvToReply = Utils.castView(view, R.id.tv_to_reply, "field 'mTvToReply'", TextView.class);
    tvToReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_reply, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send_reply, "field 'mTvSend'", TextView.class);
    tvSendReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close, share, picture and gif buttons have no target field and are looked up only to attach
    // the click forwarder.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_comment_detail, "method 'onClick'");
    ivShareCommentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_reply, "method 'onClick'");
    ivImgReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gif_reply, "method 'onClick'");
    ivGifReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the guard above.
    this.target = null;

    // Nulling the target's fields drops its references to the bound views.
    target.mCivCommenter = null;
    target.mTvCommenter = null;
    target.mTvCommentTime = null;
    target.mTvCommentPraise = null;
    target.mTvCommentContent = null;
    target.mCommentImages = null;
    target.mTvReplyNumber = null;
    target.mRcyReply = null;
    target.mLytNoData = null;
    target.mRcyImgReply = null;
    target.mAppbar = null;
    target.mLytCommentContent = null;
    target.mTvToReply = null;
    target.mTvSend = null;

    // Each stored view's listener is removed so the views no longer call into the target, and then
    // the reference is released.
    tvCommentContentView.setOnClickListener(null);
    tvCommentContentView = null;
    tvToReplyView.setOnClickListener(null);
    tvToReplyView = null;
    tvSendReplyView.setOnClickListener(null);
    tvSendReplyView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivShareCommentDetailView.setOnClickListener(null);
    ivShareCommentDetailView = null;
    ivImgReplyView.setOnClickListener(null);
    ivImgReplyView = null;
    ivGifReplyView.setOnClickListener(null);
    ivGifReplyView = null;
  }
}
