/*
 * Attaches the single image field of a ReplyImgListAdapter row holder to the view with id
 * replay_imglist. unbind() nulls it and drops the holder, so calling it twice throws.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ReplyImgListAdapter$ReplyImgListViewHolder_ViewBinding implements Unbinder {
  private ReplyImgListAdapter.ReplyImgListViewHolder target;

  @UiThread
  public ReplyImgListAdapter$ReplyImgListViewHolder_ViewBinding(
      ReplyImgListAdapter.ReplyImgListViewHolder target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not an ImageView.
    target.replayImglist = Utils.findRequiredViewAsType(source, R.id.replay_imglist, "field 'replayImglist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyImgListAdapter.ReplyImgListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the holder makes the guard above reject any later unbind().
    this.target = null;

    target.replayImglist = null;
  }
}
