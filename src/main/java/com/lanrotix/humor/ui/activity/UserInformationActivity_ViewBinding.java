/*
 * Binds the views of UserInformationActivity's layout to the activity's fields with ButterKnife
 * and sends clicks on nine of them to the activity's single onViewClicked handler. The constructor
 * looks up each view under the given source root. Views that also get a click listener are kept in
 * private fields so that unbind can detach the listener later. Every lookup is required, so
 * binding must happen after the activity's layout is in place. unbind undoes all of this and may
 * run only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.imageview.CircleImageView;

public class UserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills in; set back to null by unbind, which is how a second
   * unbind is detected.
   */
  private UserInformationActivity target;

  /**
   * Each view field below keeps one clickable view, only so unbind can remove the listener it was
   * given.
   */
  private View view2131231404;

  private View view2131231542;

  private View view2131231545;

  private View view2131231205;

  private View view2131231611;

  private View view2131231616;

  private View view2131231617;

  private View view2131231609;

  private View view2131231614;

  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window; the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity_ViewBinding(final UserInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error if the id is not under source; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.return_name_tv, "field 'returnNameTv' and method 'onViewClicked'");
    // castView checks the found view against the expected class and fails if the layout holds a
    // different view type under this id.
    target.returnNameTv = Utils.castView(view, R.id.return_name_tv, "field 'returnNameTv'", TextView.class);
    view2131231404 = view;
    // The debouncing listener ignores repeat clicks until the main thread has handled the current
    // one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler, so the activity has to tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step; it is used for views with no click
    // handling, which need no stored field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_attention_tv, "field 'titleAttentionTv' and method 'onViewClicked'");
    target.titleAttentionTv = Utils.castView(view, R.id.title_attention_tv, "field 'titleAttentionTv'", TextView.class);
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_msg_tv, "field 'titleMsgTv' and method 'onViewClicked'");
    target.titleMsgTv = Utils.castView(view, R.id.title_msg_tv, "field 'titleMsgTv'", TextView.class);
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = Utils.castView(view, R.id.more_tv, "field 'moreTv'", TextView.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    view2131231611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views from here on, filled in by the activity and never given a listener.
    target.userPraiseNum = Utils.findRequiredViewAsType(source, R.id.user_praise_num, "field 'userPraiseNum'", TextView.class);
    target.userAttentionNum = Utils.findRequiredViewAsType(source, R.id.user_attention_num, "field 'userAttentionNum'", TextView.class);
    target.userFansNum = Utils.findRequiredViewAsType(source, R.id.user_fans_num, "field 'userFansNum'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", TextView.class);
    target.userSig = Utils.findRequiredViewAsType(source, R.id.user_sig, "field 'userSig'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_information_attention_tv, "field 'userInformationAttentionTv' and method 'onViewClicked'");
    target.userInformationAttentionTv = Utils.castView(view, R.id.user_information_attention_tv, "field 'userInformationAttentionTv'", TextView.class);
    view2131231616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_msg_tv, "field 'userInformationMsgTv' and method 'onViewClicked'");
    target.userInformationMsgTv = Utils.castView(view, R.id.user_information_msg_tv, "field 'userInformationMsgTv'", TextView.class);
    view2131231617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container views for the list, collapsing header, tabs and pager; bound only as fields.
    target.userInformationThemeRv = Utils.findRequiredViewAsType(source, R.id.user_information_theme_rv, "field 'userInformationThemeRv'", RecyclerView.class);
    target.collapsingToolBarTestCtl = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar_test_ctl, "field 'collapsingToolBarTestCtl'", CollapsingToolbarLayout.class);
    target.userTab = Utils.findRequiredViewAsType(source, R.id.user_tab, "field 'userTab'", SlidingTabLayout.class);
    target.userVp = Utils.findRequiredViewAsType(source, R.id.user_vp, "field 'userVp'", ViewPager.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.userLvTv = Utils.findRequiredViewAsType(source, R.id.user_lv_tv, "field 'userLvTv'", TextView.class);
    // The follow-count and fan-count rows are clickable as whole layouts, on top of their number
    // text views bound above.
    view = Utils.findRequiredView(source, R.id.user_attention_ll, "field 'userAttentionLl' and method 'onViewClicked'");
    target.userAttentionLl = Utils.castView(view, R.id.user_attention_ll, "field 'userAttentionLl'", LinearLayout.class);
    view2131231609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fans_ll, "field 'userFansLl' and method 'onViewClicked'");
    target.userFansLl = Utils.castView(view, R.id.user_fans_ll, "field 'userFansLl'", LinearLayout.class);
    view2131231614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field the constructor set, then detaches the nine listeners, so neither the
   * activity nor the views keep references through this binder.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binder counts as released from this point on.
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after unbind.
    target.returnNameTv = null;
    target.titleTv = null;
    target.titleAttentionTv = null;
    target.titleMsgTv = null;
    target.moreTv = null;
    target.userAvatar = null;
    target.userPraiseNum = null;
    target.userAttentionNum = null;
    target.userFansNum = null;
    target.userName = null;
    target.userAge = null;
    target.userSig = null;
    target.userInformationAttentionTv = null;
    target.userInformationMsgTv = null;
    target.userInformationThemeRv = null;
    target.collapsingToolBarTestCtl = null;
    target.userTab = null;
    target.userVp = null;
    target.appbarlayout = null;
    target.userLvTv = null;
    target.userAttentionLl = null;
    target.userFansLl = null;

    // Removing each listener drops the anonymous listener objects, which keep a reference to the
    // target activity.
    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231616.setOnClickListener(null);
    view2131231616 = null;
    view2131231617.setOnClickListener(null);
    view2131231617 = null;
    view2131231609.setOnClickListener(null);
    view2131231609 = null;
    view2131231614.setOnClickListener(null);
    view2131231614 = null;
  }
}
