/*
 * Binds the viewer's ViewPager and position label to the activity's fields, and unbind() sets both
 * back to null, throwing if the binding was already cleared.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ItemBigImgActivity_ViewBinding implements Unbinder {
  private ItemBigImgActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must be set first.
   */
  @UiThread
  public ItemBigImgActivity_ViewBinding(ItemBigImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemBigImgActivity_ViewBinding(ItemBigImgActivity target, View source) {
    this.target = target;

    target.mVpgImage = Utils.findRequiredViewAsType(source, R.id.vpg_image, "field 'mVpgImage'", ViewPager.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'mTvPos'", TextView.class);
  }

  /**
   * Nothing to detach here since no listeners were bound; only the two fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ItemBigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpgImage = null;
    target.mTvPos = null;
  }
}
