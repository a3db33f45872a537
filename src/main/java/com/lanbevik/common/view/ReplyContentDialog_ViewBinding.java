/*
 * Binds the reply dialog's text field, image list and send view to its fields, and routes clicks
 * on the send, image and GIF views to the dialog's onClick with the clicked view. Every view is
 * looked up once in the given root at construction, which fails at once if an id is missing or of
 * the wrong type. The three clicked views are kept here so that unbind can detach their listeners.
 * unbind clears fields and listeners and may run only once.
 */
package com.lanbevik.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ReplyContentDialog_ViewBinding implements Unbinder {
  private ReplyContentDialog target;

  private View tvSendDlgReplyView;

  private View ivImgDlgReplyView;

  private View ivGifDlgReplyView;

  @UiThread
  public ReplyContentDialog_ViewBinding(ReplyContentDialog target) {
    // Without an explicit root, views are searched in the dialog window's decor view, so the
    // dialog's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyContentDialog_ViewBinding(final ReplyContentDialog target, View source) {
    this.target = target;

    View view;
    target.mEdtDlg = Utils.findRequiredViewAsType(source, R.id.edt_dlg_reply, "field 'mEdtDlg'", MsgEditText.class);
    target.mRcyImgDlg = Utils.findRequiredViewAsType(source, R.id.rcy_img_dlg_reply, "field 'mRcyImgDlg'", RecyclerView.class);
    // The send view is both a field and a click target, so it is found once and then cast to
    // TextView rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_send_dlg_reply, "field 'mTvSendDlg' and method 'onClick'");
    target.mTvSendDlg = Utils.castView(view, R.id.tv_send_dlg_reply, "field 'mTvSendDlg'", TextView.class);
    tvSendDlgReplyView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so onClick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_dlg_reply, "method 'onClick'");
    ivImgDlgReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gif_dlg_reply, "method 'onClick'");
    ivGifDlgReplyView = view;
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
    ReplyContentDialog target = this.target;
    // target is nulled just below, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtDlg = null;
    target.mRcyImgDlg = null;
    target.mTvSendDlg = null;

    tvSendDlgReplyView.setOnClickListener(null);
    tvSendDlgReplyView = null;
    ivImgDlgReplyView.setOnClickListener(null);
    ivImgDlgReplyView = null;
    ivGifDlgReplyView.setOnClickListener(null);
    ivGifDlgReplyView = null;
  }
}
