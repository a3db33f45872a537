/*
 * Connects AvatarBigActivity's avatarBig field to the R.id.avatarBig view and sets it back to null
 * on unbind.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanbevik.humor.R;

public class AvatarBigActivity_ViewBinding implements Unbinder {
  private AvatarBigActivity target;

  @UiThread
  public AvatarBigActivity_ViewBinding(AvatarBigActivity target) {
    // The window's decor view is the root searched for the id, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarBigActivity_ViewBinding(AvatarBigActivity target, View source) {
    this.target = target;

    target.avatarBig = Utils.findRequiredViewAsType(source, R.id.avatarBig, "field 'avatarBig'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarBigActivity target = this.target;
    // A binding can be undone only once: target is nulled before the field is cleared, so a second
    // call throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarBig = null;
  }
}
