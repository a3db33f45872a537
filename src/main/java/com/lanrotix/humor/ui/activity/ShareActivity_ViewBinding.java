/*
 * Binds ShareActivity's fields to twelve views in its layout. The share time, image, promotion
 * link text, header views and containers are only looked up. The promotion code text, copy text,
 * share-code button, share-link button and back button also get click listeners, and all of these
 * call the activity's onViewClicked. Lookups run in the constructor in a fixed order, and each
 * throws if its id is missing or its view has another type. A failure stops binding at that view
 * and leaves the earlier fields set.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this is what makes a second unbind throw.
   */
  private ShareActivity target;

  /**
   * The five clickable views are kept here only so unbind can detach their listeners.
   */
  private View view2131230841;

  private View view2131231447;

  private View view2131231448;

  private View view2131230842;

  private View view2131230843;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The decor view is searched, so the activity's content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. A missing id, or a view that is not a
    // TextView, throws with the quoted field description.
    target.shareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'shareTime'", TextView.class);
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the untyped view can also be
    // stored for unbind. The description names both the field and the method, so an error points
    // at either binding.
    view = Utils.findRequiredView(source, R.id.share_promotion_code_tv, "field 'sharePromotionCodeTv' and method 'onViewClicked'");
    target.sharePromotionCodeTv = Utils.castView(view, R.id.share_promotion_code_tv, "field 'sharePromotionCodeTv'", TextView.class);
    view2131231447 = view;
    // One onViewClicked handles all five views, so it has to branch on the view passed in.
    // Debouncing drops a second tap on any such view until the main thread runs the posted
    // re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_promotion_copy_tv, "field 'sharePromotionCopyTv' and method 'onViewClicked'");
    target.sharePromotionCopyTv = Utils.castView(view, R.id.share_promotion_copy_tv, "field 'sharePromotionCopyTv'", TextView.class);
    view2131231448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_code, "field 'btnShareCode' and method 'onViewClicked'");
    target.btnShareCode = Utils.castView(view, R.id.btn_share_code, "field 'btnShareCode'", TextView.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_link, "field 'btnShareLink' and method 'onViewClicked'");
    target.btnShareLink = Utils.castView(view, R.id.btn_share_link, "field 'btnShareLink'", TextView.class);
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up after the click-bound views but before the header. The order matters only for
    // which missing view is reported first.
    target.sharePromotionLinkTv = Utils.findRequiredViewAsType(source, R.id.share_promotion_link_tv, "field 'sharePromotionLinkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity's views be collected even if the activity object
    // lives on.
    target.shareTime = null;
    target.shareImage = null;
    target.sharePromotionCodeTv = null;
    target.sharePromotionCopyTv = null;
    target.btnShareCode = null;
    target.btnShareLink = null;
    target.sharePromotionLinkTv = null;
    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.shareLl = null;

    // Each listener captured target, so leaving it attached would keep the activity reachable from
    // its views. Setting the field to null afterwards releases the view itself.
    view2131231447.setOnClickListener(null);
    view2131231447 = null;
    view2131231448.setOnClickListener(null);
    view2131231448 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
  }
}
