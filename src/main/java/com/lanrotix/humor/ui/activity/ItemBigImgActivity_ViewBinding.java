/*
 * Binds ItemBigImgActivity's pager, position counter and download icon from a root view, throwing
 * during binding if a required id is missing or has the wrong type. Clicks on the download icon go
 * through a debouncing listener to the activity's no-argument onViewClicked. unbind clears these
 * fields and the listener, and it throws if called a second time.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class ItemBigImgActivity_ViewBinding implements Unbinder {
  private ItemBigImgActivity target;

  private View icDownView;

  @UiThread
  public ItemBigImgActivity_ViewBinding(ItemBigImgActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemBigImgActivity_ViewBinding(final ItemBigImgActivity target, View source) {
    this.target = target;

    View view;
    target.mVpgImage = Utils.findRequiredViewAsType(source, R.id.vpg_image, "field 'mVpgImage'", ViewPager.class);
    target.mTvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'mTvPos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_down, "field 'icDown' and method 'onViewClicked'");
    target.icDown = Utils.castView(view, R.id.ic_down, "field 'icDown'", ImageView.class);
    // Kept so unbind can detach the click listener after the activity's icDown field is nulled.
    icDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemBigImgActivity target = this.target;
    // A second call fails here rather than reaching the already-cleared icDownView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpgImage = null;
    target.mTvPos = null;
    target.icDown = null;

    icDownView.setOnClickListener(null);
    icDownView = null;
  }
}
