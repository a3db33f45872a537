/*
 * Binds MineFragment's thirteen view fields from the root view and connects five of them (settings
 * icon, information row, counters row, attention row and fans row) to the fragment's
 * onViewClicked. It passes the clicked view so the fragment can switch on its id. The constructor
 * fails at once if any view is absent or of the wrong type. Each clickable view is kept in its own
 * field so unbind can detach its listener, and unbind nulls every bound field and throws if called
 * a second time.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.imageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * This field and the four after it each hold one clickable view, kept only so unbind can remove
   * its listener.
   */
  private View view2131231195;

  private View view2131231191;

  private View view2131231194;

  private View view2131231183;

  private View view2131231188;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped first, so the same view can be cast into the fragment
    // field and also stored here with its listener.
    view = Utils.findRequiredView(source, R.id.mine_setting_img, "field 'mineSettingImg' and method 'onViewClicked'");
    target.mineSettingImg = Utils.castView(view, R.id.mine_setting_img, "field 'mineSettingImg'", ImageView.class);
    view2131231195 = view;
    // The clicked view is passed through so onViewClicked can tell the five sources apart by id;
    // the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are looked up and cast in one step, since nothing here keeps them for
    // unbind.
    target.mineAvatarImg = Utils.findRequiredViewAsType(source, R.id.mine_avatar_img, "field 'mineAvatarImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_information_ll, "field 'mineInformationLl' and method 'onViewClicked'");
    target.mineInformationLl = Utils.castView(view, R.id.mine_information_ll, "field 'mineInformationLl'", LinearLayout.class);
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineAttentionTv = Utils.findRequiredViewAsType(source, R.id.mine_attention_tv, "field 'mineAttentionTv'", TextView.class);
    target.mineFansTv = Utils.findRequiredViewAsType(source, R.id.mine_fans_tv, "field 'mineFansTv'", TextView.class);
    target.mineHeadLl = Utils.findRequiredViewAsType(source, R.id.mine_head_ll, "field 'mineHeadLl'", LinearLayout.class);
    target.mineVideoNum = Utils.findRequiredViewAsType(source, R.id.mine_video_num, "field 'mineVideoNum'", TextView.class);
    target.mineMsgNum = Utils.findRequiredViewAsType(source, R.id.mine_msg_num, "field 'mineMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_num_ll, "field 'mineNumLl' and method 'onViewClicked'");
    target.mineNumLl = Utils.castView(view, R.id.mine_num_ll, "field 'mineNumLl'", LinearLayout.class);
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineBottomRl = Utils.findRequiredViewAsType(source, R.id.mine_bottom_rl, "field 'mineBottomRl'", RecyclerView.class);
    target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_attention_ll, "field 'mineAttentionLl' and method 'onViewClicked'");
    target.mineAttentionLl = Utils.castView(view, R.id.mine_attention_ll, "field 'mineAttentionLl'", LinearLayout.class);
    view2131231183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fans_ll, "field 'mineFansLl' and method 'onViewClicked'");
    target.mineFansLl = Utils.castView(view, R.id.mine_fans_ll, "field 'mineFansLl'", LinearLayout.class);
    view2131231188 = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the null check above.
    this.target = null;

    target.mineSettingImg = null;
    target.mineAvatarImg = null;
    target.mineInformationLl = null;
    target.mineAttentionTv = null;
    target.mineFansTv = null;
    target.mineHeadLl = null;
    target.mineVideoNum = null;
    target.mineMsgNum = null;
    target.mineNumLl = null;
    target.mineBottomRl = null;
    target.mineNameTv = null;
    target.mineAttentionLl = null;
    target.mineFansLl = null;

    // Detaching each listener drops the anonymous listeners' references to the fragment along with
    // the stored views.
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
  }
}
