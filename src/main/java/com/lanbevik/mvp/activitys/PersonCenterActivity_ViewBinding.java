/*
 * Connects PersonCenterActivity's annotated fields and click method to the views of its layout.
 * The constructor finds each view under the given root, casts it to the field's type and assigns
 * it. For each clickable id it installs a DebouncingOnClickListener that passes the clicked view
 * to target.onClick, and it keeps that view in a field of its own. unbind clears the activity's
 * fields, removes each stored listener and drops the references; a second call on the same
 * instance throws IllegalStateException.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is caught.
   */
  private PersonCenterActivity target;

  /**
   * This and the next nine fields each keep one view that got a click listener, so that unbind can
   * remove it again.
   */
  private View view2131296694;

  private View view2131297359;

  private View view2131297420;

  private View view2131297419;

  private View view2131296697;

  private View view2131296679;

  private View view2131296669;

  private View view2131296675;

  private View view2131296678;

  private View view2131296685;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // With only the activity given, the search root is its window's decor view, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.lyt_report, "field 'mLytReport' and method 'onClick'");
    target.mLytReport = Utils.castView(view, R.id.lyt_report, "field 'mLytReport'", FrameLayout.class);
    view2131296694 = view;
    // The debouncing listener filters rapid repeated clicks and passes the rest on; the clicked
    // view's id picks the branch in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCivUser = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'mCivUser'", CircleImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_follow_number, "field 'mTvFollowNumber'", TextView.class);
    target.mTvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'mTvFansNumber'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvManuscriptNum = Utils.findRequiredViewAsType(source, R.id.tv_manuscript_number, "field 'mTvManuscriptNum'", TextView.class);
    target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
    // onClick has no branch for this id, so the follow action depends on the handler the activity
    // sets through AppTool.setViewClick.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'mTvAttention' and method 'onClick'");
    target.mTvAttention = Utils.castView(view, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_post, "field 'mTvTabPost' and method 'onClick'");
    target.mTvTabPost = Utils.castView(view, R.id.tv_tab_post, "field 'mTvTabPost'", TextView.class);
    view2131297420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_comment, "field 'mTvTabComment' and method 'onClick'");
    target.mTvTabComment = Utils.castView(view, R.id.tv_tab_comment, "field 'mTvTabComment'", TextView.class);
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Must be bound before initView, which sets the adapter and page listener on it.
    target.mVpgCenter = Utils.findRequiredViewAsType(source, R.id.vpg_center, "field 'mVpgCenter'", ViewPager.class);
    target.mLytOther = Utils.findRequiredViewAsType(source, R.id.lyt_other, "field 'mLytOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_share, "field 'mLytShare' and method 'onClick'");
    target.mLytShare = Utils.castView(view, R.id.lyt_share, "field 'mLytShare'", FrameLayout.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id and the four after it have no field; they are looked up only to attach the click
    // forwarder, and the error text says so.
    view = Utils.findRequiredView(source, R.id.lyt_left, "method 'onClick'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_atteneion, "method 'onClick'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_fans, "method 'onClick'");
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_integral, "method 'onClick'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_manuscript, "method 'onClick'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    // Copying target into a local first lets its fields be cleared after this.target is set to
    // null, so a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields gets a NullPointerException,
    // so view work must stop before unbinding.
    target.mTvTitle = null;
    target.mLytReport = null;
    target.mCivUser = null;
    target.mTvUser = null;
    target.mTvLocation = null;
    target.mTvSignature = null;
    target.mTvFollowNumber = null;
    target.mTvFansNumber = null;
    target.mTvIntegral = null;
    target.mTvManuscriptNum = null;
    target.mTvSendMsg = null;
    target.mTvAttention = null;
    target.mTvTabPost = null;
    target.mTvTabComment = null;
    target.mVpgCenter = null;
    target.mLytOther = null;
    target.mLytShare = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // back into the unbound activity.
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
  }
}
