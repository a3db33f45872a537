/*
 * Attaches each view field of a ReceivedAdapter row holder to the view with the matching id in the
 * row, and detaches them later. The constructor looks up seven ids under source and casts each one
 * to its field's type. unbind() sets those fields back to null and drops the holder, so it works
 * only once per binder.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class ReceivedAdapter$ReceivedViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays non-null until unbind(), and null afterwards marks this
   * binder as spent.
   */
  private ReceivedAdapter.ReceivedViewHolder target;

  @UiThread
  public ReceivedAdapter$ReceivedViewHolder_ViewBinding(ReceivedAdapter.ReceivedViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has a different type. The quoted field
    // name appears in that error.
    target.receivedAvatar = Utils.findRequiredViewAsType(source, R.id.received_avatar, "field 'receivedAvatar'", CircleImageView.class);
    target.receivedName = Utils.findRequiredViewAsType(source, R.id.received_name, "field 'receivedName'", TextView.class);
    target.receivedContent = Utils.findRequiredViewAsType(source, R.id.received_content, "field 'receivedContent'", TextView.class);
    target.receivedTime = Utils.findRequiredViewAsType(source, R.id.received_time, "field 'receivedTime'", TextView.class);
    target.receivedVideoRly = Utils.findRequiredViewAsType(source, R.id.received_video_rly, "field 'receivedVideoRly'", RelativeLayout.class);
    target.receivedVideoImg = Utils.findRequiredViewAsType(source, R.id.received_video_img, "field 'receivedVideoImg'", ImageView.class);
    target.mImages = Utils.findRequiredViewAsType(source, R.id.miv_images, "field 'mImages'", MultiImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedAdapter.ReceivedViewHolder target = this.target;
    // A second unbind() throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the null check above catches any later call.
    this.target = null;

    target.receivedAvatar = null;
    target.receivedName = null;
    target.receivedContent = null;
    target.receivedTime = null;
    target.receivedVideoRly = null;
    target.receivedVideoImg = null;
    target.mImages = null;
  }
}
