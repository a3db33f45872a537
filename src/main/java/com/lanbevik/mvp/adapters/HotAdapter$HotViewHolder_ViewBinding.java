/*
 * Connects a HotAdapter.HotViewHolder to its item layout. The constructor finds the image view and
 * the two text views by id in source, checks each against its field type and stores it on the
 * holder. unbind sets those fields back to null.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

public class HotAdapter$HotViewHolder_ViewBinding implements Unbinder {
  private HotAdapter.HotViewHolder target;

  @UiThread
  public HotAdapter$HotViewHolder_ViewBinding(HotAdapter.HotViewHolder target, View source) {
    this.target = target;

    target.hotImg = Utils.findRequiredViewAsType(source, R.id.hot_img, "field 'hotImg'", RoundImageView.class);
    target.hotName = Utils.findRequiredViewAsType(source, R.id.hot_name, "field 'hotName'", TextView.class);
    target.hotContent = Utils.findRequiredViewAsType(source, R.id.hot_content, "field 'hotContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAdapter.HotViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotImg = null;
    target.hotName = null;
    target.hotContent = null;
  }
}
