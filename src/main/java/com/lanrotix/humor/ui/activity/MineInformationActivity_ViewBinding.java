/*
 * Binds a MineInformationActivity to the views in a given hierarchy. The constructor looks up each
 * required view, casts it to the declared widget type and stores it in the matching activity
 * field. For btnPre, mineAvatarImg, mineNameTv, mineBirthdayTv and mineSigTv, it also attaches a
 * debouncing click listener that calls the activity's single onViewClicked method, so that method
 * must tell the clicks apart by the view it receives. Those five views are also kept in private
 * fields so that unbind can detach their listeners. unbind clears every binding and may run only
 * once per instance.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.imageview.CircleImageView;

public class MineInformationActivity_ViewBinding implements Unbinder {
  private MineInformationActivity target;

  private View view2131230838;

  private View view2131231190;

  private View view2131231198;

  private View view2131231191;

  private View view2131231204;

  /**
   * Uses the window's decor view as the lookup root, so call this only after the activity's
   * content view has been set, or the required lookups fail.
   */
  @UiThread
  public MineInformationActivity_ViewBinding(MineInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInformationActivity_ViewBinding(final MineInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view or a view of the
    // wrong type gives an error that says which binding broke. The view is looked up first and
    // cast in a separate step because the raw View is also kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    view2131230838 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_avatar_img, "field 'mineAvatarImg' and method 'onViewClicked'");
    target.mineAvatarImg = Utils.castView(view, R.id.mine_avatar_img, "field 'mineAvatarImg'", CircleImageView.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name_tv, "field 'mineNameTv' and method 'onViewClicked'");
    target.mineNameTv = Utils.castView(view, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_birthday_tv, "field 'mineBirthdayTv' and method 'onViewClicked'");
    target.mineBirthdayTv = Utils.castView(view, R.id.mine_birthday_tv, "field 'mineBirthdayTv'", TextView.class);
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio buttons and their group get only a field each and no listener here.
    target.mineSexManRb = Utils.findRequiredViewAsType(source, R.id.mine_sex_man_rb, "field 'mineSexManRb'", RadioButton.class);
    target.mineSexWomanRb = Utils.findRequiredViewAsType(source, R.id.mine_sex_woman_rb, "field 'mineSexWomanRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.mine_sig_tv, "field 'mineSigTv' and method 'onViewClicked'");
    target.mineSigTv = Utils.castView(view, R.id.mine_sig_tv, "field 'mineSigTv'", TextView.class);
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineSexRg = Utils.findRequiredViewAsType(source, R.id.mine_sex_rg, "field 'mineSexRg'", RadioGroup.class);
  }

  /**
   * After this returns, the activity's view fields are null, so any later use of them must check
   * for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineInformationActivity target = this.target;
    // A second call throws instead of doing nothing. This works because target is cleared to null
    // straight after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.titleFramelayout = null;
    target.mineAvatarImg = null;
    target.mineNameTv = null;
    target.mineBirthdayTv = null;
    target.mineSexManRb = null;
    target.mineSexWomanRb = null;
    target.mineSigTv = null;
    target.mineSexRg = null;

    // Removing each listener drops the view's reference back to the activity, and nulling the
    // field lets the binding release the view.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
  }
}
