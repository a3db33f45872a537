/*
 * Binds the detail screen's views to the activity's fields and routes clicks on ten views to the
 * activity's single onClick. The constructor looks up each view by id, casts it to the field's
 * type and, for clickable ones, keeps a reference in a private field so a listener can be removed
 * later. unbind() reverses this by clearing every assigned activity field and detaching each
 * stored listener. Construction must run on the UI thread after the layout is inflated, and
 * unbind() may run only once per binding.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanbevik.common.view.VerticalScrollView;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * One instance serves one activity instance, and its stored views are only released by unbind().
 */
public class HomeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is set in the constructor and set to null at the start of
   * unbind(), which is how a repeated unbind is detected.
   */
  private HomeDetailsActivity target;

  /**
   * Each of the ten private View fields holds a view that got a click listener, so unbind() can
   * set that listener back to null.
   */
  private View tvSharePostView;

  private View tvSortView;

  private View tvToCommentView;

  private View tvSendCommentView;

  private View shareQqView;

  private View shareWxView;

  /**
   * The back, comment-image, share and comment-gif views get no activity field, so these private
   * references are the only handles to them.
   */
  private View ivBackView;

  private View ivCommentImgView;

  private View ivShareView;

  private View ivCommentGifView;

  /**
   * Uses the window's decor view as the search root, so every id must be reachable from the
   * activity's content, and setContentView must have run first.
   */
  @UiThread
  public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order, and ButterKnife's required lookups throw on the first absent
   * or mistyped id, naming the field in the message, so binding fails early and leaves later
   * fields unassigned.
   */
  @UiThread
  public HomeDetailsActivity_ViewBinding(final HomeDetailsActivity target, View source) {
    this.target = target;

    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'mTvPostContent'", TextView.class);
    target.mLytPlayer = Utils.findRequiredViewAsType(source, R.id.lyt_player, "field 'mLytPlayer'", StandardGSYVideoPlayer.class);
    target.mRcyImgList = Utils.findRequiredViewAsType(source, R.id.rcy_img_list, "field 'mRcyImgList'", RecyclerView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise_post, "field 'mTvPraise'", TextView.class);
    target.mTvBury = Utils.findRequiredViewAsType(source, R.id.tv_bury_post, "field 'mTvBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_post, "field 'mTvComment'", TextView.class);
    // The view is found untyped first because the same instance is needed both as a TextView field
    // and as a listener host.
    View view = Utils.findRequiredView(source, R.id.tv_share_post, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = Utils.castView(view, R.id.tv_share_post, "field 'mTvShare'", TextView.class);
    tvSharePostView = view;
    // All ten clickable views forward to the same target.onClick, so that method must tell them
    // apart by view id; the debouncing listener drops repeat clicks that arrive before the first
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mRcyComments = Utils.findRequiredViewAsType(source, R.id.rcy_comments, "field 'mRcyComments'", RecyclerView.class);
    target.mLytLoad = Utils.findRequiredViewAsType(source, R.id.lyt_load_detail, "field 'mLytLoad'", PtrClassicFrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", VerticalScrollView.class);
    target.lytVideoContent = Utils.findRequiredViewAsType(source, R.id.lyt_video_content, "field 'lytVideoContent'", LinearLayout.class);
    target.lytDetailVideoContent = Utils.findRequiredViewAsType(source, R.id.lyt_detail_video_content, "field 'lytDetailVideoContent'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.mWindowBg = Utils.findRequiredView(source, R.id.window_bg, "field 'mWindowBg'");
    target.mLytRoot = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'mLytRoot'", FrameLayout.class);
    target.mRcyImgComment = Utils.findRequiredViewAsType(source, R.id.rcy_img_comment, "field 'mRcyImgComment'", RecyclerView.class);
    target.mLytTitleBar = Utils.findRequiredViewAsType(source, R.id.lyt_title_bar, "field 'mLytTitleBar'", RelativeLayout.class);
    target.mIvNoComment = Utils.findRequiredViewAsType(source, R.id.iv_no_comments, "field 'mIvNoComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'mTvSort' and method 'onClick'");
    target.mTvSort = Utils.castView(view, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_comment, "field 'mTvToComment' and method 'onClick'");
    target.mTvToComment = Utils.castView(view, R.id.tv_to_comment, "field 'mTvToComment'", TextView.class);
    tvToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'mTvSendComment' and method 'onClick'");
    target.mTvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'mTvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also bound as a plain View, unlike the typed lookups around it.
    target.mDetailStatus = Utils.findRequiredView(source, R.id.detail_status, "field 'mDetailStatus'");
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", ImageView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onClick'");
    target.shareWx = Utils.castView(view, R.id.share_wx, "field 'shareWx'", ImageView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
    // Bound only for its click: the description mentions just the method, and no activity field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_img, "method 'onClick'");
    ivCommentImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_gif, "method 'onClick'");
    ivCommentGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases what the constructor set up; the ordering inside matters only in that the guard and
   * the nulling of this.target come before any other work.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field the constructor assigned is set to null here, so code in the activity
    // touching these views after unbind sees null.
    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvAttention = null;
    target.mTvPostContent = null;
    target.mLytPlayer = null;
    target.mRcyImgList = null;
    target.mTvPraise = null;
    target.mTvBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
    target.mTvPostNum = null;
    target.mTvFansNum = null;
    target.mRcyComments = null;
    target.mLytLoad = null;
    target.mScrollView = null;
    target.lytVideoContent = null;
    target.lytDetailVideoContent = null;
    target.mWindowBg = null;
    target.mLytRoot = null;
    target.mRcyImgComment = null;
    target.mLytTitleBar = null;
    target.mIvNoComment = null;
    target.mTvSort = null;
    target.mTvToComment = null;
    target.mTvSendComment = null;
    target.mDetailStatus = null;
    target.shareQq = null;
    target.shareWx = null;
    target.shareLl = null;
    target.lytBottom = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // the activity after unbind.
    tvSharePostView.setOnClickListener(null);
    tvSharePostView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    tvToCommentView.setOnClickListener(null);
    tvToCommentView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCommentImgView.setOnClickListener(null);
    ivCommentImgView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCommentGifView.setOnClickListener(null);
    ivCommentGifView = null;
  }
}
