/*
 * Binds a CommentContentDialog's views. The constructor finds the edit text, image list and send
 * button by id, stores them in the dialog's fields, and routes clicks on the send, GIF and image
 * buttons to the dialog's onClick. unbind() clears those fields and listeners and must be called
 * once.
 */
package com.lanbevik.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class CommentContentDialog_ViewBinding implements Unbinder {
  private CommentContentDialog target;

  private View tvSendDlgView;

  private View ivGifDlgView;

  private View ivImgDlgView;

  @UiThread
  public CommentContentDialog_ViewBinding(CommentContentDialog target) {
    // Views are looked up under the window's decor view, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentContentDialog_ViewBinding(final CommentContentDialog target, View source) {
    this.target = target;

    View view;
    target.mEdtDlg = Utils.findRequiredViewAsType(source, R.id.edt_dlg, "field 'mEdtDlg'", EditText.class);
    target.mRcyImgDlg = Utils.findRequiredViewAsType(source, R.id.rcy_img_dlg, "field 'mRcyImgDlg'", RecyclerView.class);
    // findRequiredView throws when the id is missing, naming the field and method in the message,
    // so a layout without these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_send_dlg, "field 'mTvSendDlg' and method 'onClick'");
    target.mTvSendDlg = Utils.castView(view, R.id.tv_send_dlg, "field 'mTvSendDlg'", TextView.class);
    tvSendDlgView = view;
    // The debouncing listener ignores further clicks until the main thread runs its reset, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gif_dlg, "method 'onClick'");
    ivGifDlgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_dlg, "method 'onClick'");
    ivImgDlgView = view;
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
    CommentContentDialog target = this.target;
    // A second call throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtDlg = null;
    target.mRcyImgDlg = null;
    target.mTvSendDlg = null;

    tvSendDlgView.setOnClickListener(null);
    tvSendDlgView = null;
    ivGifDlgView.setOnClickListener(null);
    ivGifDlgView = null;
    ivImgDlgView.setOnClickListener(null);
    ivImgDlgView = null;
  }
}
