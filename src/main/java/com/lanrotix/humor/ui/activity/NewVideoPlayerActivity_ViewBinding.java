/*
 * Binds and clears the detailPlayer field of NewVideoPlayerActivity by finding R.id.detail_player
 * under a root view, and releases the field again on unbind.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanbevik.humor.email.R;

public class NewVideoPlayerActivity_ViewBinding implements Unbinder {
  private NewVideoPlayerActivity target;

  @UiThread
  public NewVideoPlayerActivity_ViewBinding(NewVideoPlayerActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoPlayerActivity_ViewBinding(NewVideoPlayerActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a StandardGSYVideoPlayer, and names the field in the
    // error message.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoPlayerActivity target = this.target;
    // Unbinding a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
