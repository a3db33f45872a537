/*
 * Wires PromotionActivity's annotated fields and click handler to the views in its layout, and
 * undoes that wiring on unbind. The constructor finds each view by id in the source view, casts it
 * to the field's type and stores it on the target; six of them also get a click listener that
 * forwards to target.onViewClicked. Those six views are also kept in fields here, because unbind
 * needs them to detach the listeners after the target's fields are cleared. Binding must run on
 * the UI thread after the layout is set, and unbind may run only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class PromotionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that bindings are already gone.
   */
  private PromotionActivity target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View promotionBtView;
  private View btnPreTView;
  private View btnNextView;
  private View btnNextRightView;
  private View promotionAvatarView;
  private View codeLlView;

  @UiThread
  public PromotionActivity_ViewBinding(PromotionActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, naming the quoted field in the message.
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    // Views with a click handler are fetched as a plain View first and then cast for the field, so
    // one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.promotion_bt, "field 'promotionBt' and method 'onViewClicked'");
    target.promotionBt = Utils.castView(view, R.id.promotion_bt, "field 'promotionBt'", ImageView.class);
    promotionBtView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_t, "field 'btnPreT' and method 'onViewClicked'");
    target.btnPreT = Utils.castView(view, R.id.btn_pre_t, "field 'btnPreT'", TextView.class);
    btnPreTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Not clickable, so it is fetched and cast in one call.
    target.headTitleT = Utils.findRequiredViewAsType(source, R.id.head_title_t, "field 'headTitleT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_right, "field 'btnNextRight' and method 'onViewClicked'");
    target.btnNextRight = Utils.castView(view, R.id.btn_next_right, "field 'btnNextRight'", TextView.class);
    btnNextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.promotion_avatar, "field 'promotionAvatar' and method 'onViewClicked'");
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
    target.promotionCurrentImg = Utils.findRequiredViewAsType(source, R.id.promotion_current_img, "field 'promotionCurrentImg'", ImageView.class);
    target.promotionCurrentTv = Utils.findRequiredViewAsType(source, R.id.promotion_current_tv, "field 'promotionCurrentTv'", TextView.class);
    target.promotionJdtTv = Utils.findRequiredViewAsType(source, R.id.promotion_jdt_tv, "field 'promotionJdtTv'", TextView.class);
    target.promotionNextImg = Utils.findRequiredViewAsType(source, R.id.promotion_next_img, "field 'promotionNextImg'", ImageView.class);
    target.promotionNextTv = Utils.findRequiredViewAsType(source, R.id.promotion_next_tv, "field 'promotionNextTv'", TextView.class);
    target.promotionTodayNumbTv = Utils.findRequiredViewAsType(source, R.id.promotion_today_numb_tv, "field 'promotionTodayNumbTv'", TextView.class);
    target.promotionTodaySurplusTv = Utils.findRequiredViewAsType(source, R.id.promotion_today_surplus_tv, "field 'promotionTodaySurplusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any repeated call.
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.progressBarHorizontal = null;
    target.promotionBt = null;
    target.btnPreT = null;
    target.headTitleT = null;
    target.btnNext = null;
    target.btnNextRight = null;
    target.titleFramelayout = null;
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

    // Listeners are removed so the views stop referencing the anonymous listeners, each of which
    // captures the target.
    promotionBtView.setOnClickListener(null);
    promotionBtView = null;
    btnPreTView.setOnClickListener(null);
    btnPreTView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnNextRightView.setOnClickListener(null);
    btnNextRightView = null;
    promotionAvatarView.setOnClickListener(null);
    promotionAvatarView = null;
    codeLlView.setOnClickListener(null);
    codeLlView = null;
  }
}
