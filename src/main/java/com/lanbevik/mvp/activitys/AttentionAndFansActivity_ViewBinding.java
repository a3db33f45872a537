/*
 * Binds the attention/fans screen: two title TextViews that also take clicks, a MyViewPager, and a
 * back view that only takes clicks. All three clickable views call the activity's onClick(View),
 * and each one is kept here so that unbind() can remove its listener. unbind() also nulls the
 * activity's fields and works only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.MyViewPager;

public class AttentionAndFansActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), and checked there to reject a second call.
   */
  private AttentionAndFansActivity target;

  private View titleAttentionView;

  private View titleFansView;

  private View attentionandfansBackView;

  /**
   * Uses the window's decor view as the search root, so it belongs after the content view is set.
   */
  @UiThread
  public AttentionAndFansActivity_ViewBinding(AttentionAndFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionAndFansActivity_ViewBinding(final AttentionAndFansActivity target, View source) {
    this.target = target;

    View view;
    // titleAttention is both stored on the activity and made clickable, so one lookup serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.title_attention, "field 'titleAttention' and method 'onClick'");
    target.titleAttention = Utils.castView(view, R.id.title_attention, "field 'titleAttention'", TextView.class);
    titleAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_fans, "field 'titleFans' and method 'onClick'");
    target.titleFans = Utils.castView(view, R.id.title_fans, "field 'titleFans'", TextView.class);
    titleFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up without a listener, so in unbind() the pager only needs its field nulled.
    target.attentionandfansMyViewPager = Utils.findRequiredViewAsType(source, R.id.attentionandfans_myViewPager, "field 'attentionandfansMyViewPager'", MyViewPager.class);
    // The back view gets a listener but no activity field; attentionandfansBackView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.attentionandfans_back, "method 'onClick'");
    attentionandfansBackView = view;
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
    AttentionAndFansActivity target = this.target;
    // Reading target into a local before nulling it lets the rest of the method clear the fields
    // on it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAttention = null;
    target.titleFans = null;
    target.attentionandfansMyViewPager = null;

    titleAttentionView.setOnClickListener(null);
    titleAttentionView = null;
    titleFansView.setOnClickListener(null);
    titleFansView = null;
    attentionandfansBackView.setOnClickListener(null);
    attentionandfansBackView = null;
  }
}
