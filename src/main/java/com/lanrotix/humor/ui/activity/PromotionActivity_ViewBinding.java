/*
 * Connects a PromotionActivity to its layout: the constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, and sends clicks on five of them to the
 * activity's onViewClicked. Those five clickable views are also kept in this object's own fields,
 * so unbind can detach their listeners later. unbind undoes the work in one pass: it clears the
 * target reference first, nulls every view field on the activity, then removes the click
 * listeners. Each binding serves one bind/unbind cycle, and a second unbind throws.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrotix.humor.widget.NoScrollWebView;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.CircleImageView;

public class PromotionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings were
   * already cleared.
   */
  private PromotionActivity target;

  /**
   * Kept so unbind can still reach the clickable views after the activity's own fields have been
   * nulled.
   */
  private View promotionBtView;
  private View btnPreView;
  private View headRightView;
  private View promotionAvatarView;
  private View codeLlView;

  @UiThread
  public PromotionActivity_ViewBinding(PromotionActivity target) {
    // Searches from the window's decor view, so every bound id must be in the activity's content
    // view by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the quoted field, if the id is absent, so a missing
    // view fails at bind time instead of later as a null.
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.promotion_bt, "field 'promotionBt' and method 'onViewClicked'");
    target.promotionBt = Utils.castView(view, R.id.promotion_bt, "field 'promotionBt'", ImageView.class);
    promotionBtView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not run onViewClicked twice. All five listeners pass on the tapped
    // view, and onViewClicked tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPreT' and method 'onViewClicked'");
    target.btnPreT = Utils.castView(view, R.id.btn_pre, "field 'btnPreT'", TextView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitleT = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitleT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right, "field 'btnNextRight' and method 'onViewClicked'");
    target.btnNextRight = Utils.castView(view, R.id.head_right, "field 'btnNextRight'", TextView.class);
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_avatar, "field 'promotionAvatar' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a CircleImageView.
    target.promotionAvatar = Utils.castView(view, R.id.promotion_avatar, "field 'promotionAvatar'", CircleImageView.class);
    promotionAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promotionName = Utils.findRequiredViewAsType(source, R.id.promotion_name, "field 'promotionName'", TextView.class);
    target.promotionInvitationCode = Utils.findRequiredViewAsType(source, R.id.promotion_invitation_code, "field 'promotionInvitationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onViewClicked'");
    target.codeLl = Utils.castView(view, R.id.code_ll, "field 'codeLl'", LinearLayout.class);
    codeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need no saved reference, because unbind only has to null the
    // activity field.
    target.promotionCurrentImg = Utils.findRequiredViewAsType(source, R.id.promotion_current_img, "field 'promotionCurrentImg'", ImageView.class);
    target.promotionCurrentTv = Utils.findRequiredViewAsType(source, R.id.promotion_current_tv, "field 'promotionCurrentTv'", TextView.class);
    target.promotionJdtTv = Utils.findRequiredViewAsType(source, R.id.promotion_jdt_tv, "field 'promotionJdtTv'", TextView.class);
    target.promotionNextImg = Utils.findRequiredViewAsType(source, R.id.promotion_next_img, "field 'promotionNextImg'", ImageView.class);
    target.promotionNextTv = Utils.findRequiredViewAsType(source, R.id.promotion_next_tv, "field 'promotionNextTv'", TextView.class);
    target.promotionTodayNumbTv = Utils.findRequiredViewAsType(source, R.id.promotion_today_numb_tv, "field 'promotionTodayNumbTv'", TextView.class);
    target.promotionTodaySurplusTv = Utils.findRequiredViewAsType(source, R.id.promotion_today_surplus_tv, "field 'promotionTodaySurplusTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", NoScrollWebView.class);
    target.proLl = Utils.findRequiredViewAsType(source, R.id.pro_ll, "field 'proLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionActivity target = this.target;
    // Because target is read and nulled first, a second call fails here before it reaches the view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarHorizontal = null;
    target.promotionBt = null;
    target.btnPreT = null;
    target.headTitleT = null;
    target.btnNextRight = null;
    target.promotionAvatar = null;
    target.promotionName = null;
    target.promotionInvitationCode = null;
    target.codeLl = null;
    target.promotionCurrentImg = null;
    target.promotionCurrentTv = null;
    target.promotionJdtTv = null;
    target.promotionNextImg = null;
    target.promotionNextTv = null;
    target.promotionTodayNumbTv = null;
    target.promotionTodaySurplusTv = null;
    target.webview = null;
    target.proLl = null;

    // The anonymous listeners hold the target, so removing them stops these views from keeping the
    // activity reachable.
    promotionBtView.setOnClickListener(null);
    promotionBtView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
    promotionAvatarView.setOnClickListener(null);
    promotionAvatarView = null;
    codeLlView.setOnClickListener(null);
    codeLlView = null;
  }
}
