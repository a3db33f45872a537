/*
 * Binds SplashActivity's splash image and jump button to its fields and routes clicks on either to
 * onViewClicked with the clicked view, through debouncing listeners. Both views are looked up once
 * in the given root at construction, which fails at once if an id is missing or of the wrong type.
 * unbind clears the fields and both listeners and may run only once.
 */
package com.lanbevik.humor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View splashImgView;

  private View jumpBtView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each view serves as both field and click target, so it is found once and then cast; the
    // description string appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.splash_img, "field 'splashImg' and method 'onViewClicked'");
    target.splashImg = Utils.castView(view, R.id.splash_img, "field 'splashImg'", ImageView.class);
    splashImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_bt, "field 'jumpBt' and method 'onViewClicked'");
    target.jumpBt = Utils.castView(view, R.id.jump_bt, "field 'jumpBt'", Button.class);
    jumpBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled straight after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImg = null;
    target.jumpBt = null;

    splashImgView.setOnClickListener(null);
    splashImgView = null;
    jumpBtView.setOnClickListener(null);
    jumpBtView = null;
  }
}
