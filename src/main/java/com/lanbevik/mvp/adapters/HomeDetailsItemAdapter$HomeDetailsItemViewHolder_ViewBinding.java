/*
 * Binds the detail image view of a HomeDetailsItemViewHolder and clears it on unbind(). A missing
 * or wrong-typed view throws at construction, and a second unbind() throws.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class HomeDetailsItemAdapter$HomeDetailsItemViewHolder_ViewBinding implements Unbinder {
  private HomeDetailsItemAdapter.HomeDetailsItemViewHolder target;

  @UiThread
  public HomeDetailsItemAdapter$HomeDetailsItemViewHolder_ViewBinding(
      HomeDetailsItemAdapter.HomeDetailsItemViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the lookup error.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetailsItemAdapter.HomeDetailsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
  }
}
