/*
 * Connects ShareNewActivity's annotated fields and its click handler to views found under a source
 * view, which defaults to the window's decor view. Every lookup is required, so a missing or
 * wrongly typed view fails during construction. Each of the five clickable views is kept in a
 * field and given a DebouncingOnClickListener that forwards to onViewClicked. unbind clears the
 * activity's fields and these listeners, and a second unbind throws IllegalStateException.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ShareNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShareNewActivity target;

  /**
   * Keeps the btn_pre_t view so that unbind can remove its listener; the following view fields do
   * the same for the other clickable views.
   */
  private View view2131296400;

  private View view2131297247;

  private View view2131297248;

  private View view2131296402;

  private View view2131296403;

  @UiThread
  public ShareNewActivity_ViewBinding(ShareNewActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareNewActivity_ViewBinding(final ShareNewActivity target, View source) {
    this.target = target;

    View view;
    // Looks up btn_pre_t, casts it to TextView for the field, then attaches the forwarding
    // listener; the four blocks that follow repeat this for the other clickable views.
    view = Utils.findRequiredView(source, R.id.btn_pre_t, "field 'btnPreT' and method 'onViewClicked'");
    target.btnPreT = Utils.castView(view, R.id.btn_pre_t, "field 'btnPreT'", TextView.class);
    view2131296400 = view;
    // DebouncingOnClickListener passes clicks to doClick, which hands the clicked view to
    // onViewClicked so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in a single call.
    target.headTitleT = Utils.findRequiredViewAsType(source, R.id.head_title_t, "field 'headTitleT'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", FrameLayout.class);
    target.shareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'shareTime'", TextView.class);
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_promotion_code_tv, "field 'sharePromotionCodeTv' and method 'onViewClicked'");
    target.sharePromotionCodeTv = Utils.castView(view, R.id.share_promotion_code_tv, "field 'sharePromotionCodeTv'", TextView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_promotion_copy_tv, "field 'sharePromotionCopyTv' and method 'onViewClicked'");
    target.sharePromotionCopyTv = Utils.castView(view, R.id.share_promotion_copy_tv, "field 'sharePromotionCopyTv'", TextView.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_code, "field 'btnShareCode' and method 'onViewClicked'");
    target.btnShareCode = Utils.castView(view, R.id.btn_share_code, "field 'btnShareCode'", TextView.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_link, "field 'btnShareLink' and method 'onViewClicked'");
    target.btnShareLink = Utils.castView(view, R.id.btn_share_link, "field 'btnShareLink'", TextView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sharePromotionLinkTv = Utils.findRequiredViewAsType(source, R.id.share_promotion_link_tv, "field 'sharePromotionLinkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareNewActivity target = this.target;
    // Binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity, so later access to these views from the activity
    // sees null.
    target.btnPreT = null;
    target.headTitleT = null;
    target.titleFramelayout = null;
    target.shareTime = null;
    target.shareImage = null;
    target.sharePromotionCodeTv = null;
    target.sharePromotionCopyTv = null;
    target.btnShareCode = null;
    target.btnShareLink = null;
    target.sharePromotionLinkTv = null;

    // Removes each stored listener before dropping the reference, so the views no longer call back
    // into the activity.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
