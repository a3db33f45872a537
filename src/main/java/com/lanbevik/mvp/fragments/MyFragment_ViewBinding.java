/*
 * Wires MyFragment to its inflated layout with Butter Knife. The constructor finds twenty-three
 * views by id and stores each in a fragment field, and twelve of them also get a debounced click
 * listener that calls the fragment's single onClick. Because all twelve share that handler,
 * onClick has to tell them apart by the clicked view's id. unbind must follow construction and run
 * once: it nulls the fields, detaches the twelve listeners and marks the binding cleared, and a
 * second call throws IllegalStateException.
 */
package com.lanbevik.mvp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects a repeated
   * call.
   */
  private MyFragment target;

  /**
   * Each clickable view is held twice, in the fragment field and here, because unbind nulls the
   * fragment fields first and still needs these to remove listeners.
   */
  private View editInfoRelativeView;

  private View promotionInfoRelativeView;

  private View myTuijianRelativeView;

  private View mySubmissionRelativeView;

  private View myCollectionRelativeView;

  private View myYijianRelativeView;

  private View myThreeSetView;

  private View myTitleView;

  private View myLinearAttentionView;

  private View myLinearFansView;

  private View myIntegralLinearView;

  private View myReceivedView;

  /**
   * The UiThread annotation marks this for the main thread, since it touches views and sets
   * listeners.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    // If a required view is missing, the exception escapes this constructor, and the fragment
    // fields assigned before it stay set.
    this.target = target;

    // One local is reused for each clickable lookup. It is cast to the field's type and also saved
    // in the matching View field.
    View view;
    // findRequiredView throws IllegalStateException with this description if edit_info_relative is
    // not under source, and castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.edit_info_relative, "field 'editInfoRelative' and method 'onClick'");
    target.editInfoRelative = Utils.castView(view, R.id.edit_info_relative, "field 'editInfoRelative'", RelativeLayout.class);
    editInfoRelativeView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myHead is found and type-checked in one step and gets no listener, so it has no matching
    // View field.
    target.myHead = Utils.findRequiredViewAsType(source, R.id.my_head, "field 'myHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.promotion_info_relative, "field 'promotionInfoRelative' and method 'onClick'");
    target.promotionInfoRelative = Utils.castView(view, R.id.promotion_info_relative, "field 'promotionInfoRelative'", RelativeLayout.class);
    promotionInfoRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These nine views, from my_lv_img to my_zan, are bound for display only; none of them gets a
    // listener.
    target.myLvImg = Utils.findRequiredViewAsType(source, R.id.my_lv_img, "field 'myLvImg'", ImageView.class);
    target.myGoLogin = Utils.findRequiredViewAsType(source, R.id.my_goLogin, "field 'myGoLogin'", TextView.class);
    target.myLyt1 = Utils.findRequiredViewAsType(source, R.id.my_lyt1, "field 'myLyt1'", LinearLayout.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.myIniger = Utils.findRequiredViewAsType(source, R.id.my_iniger, "field 'myIniger'", TextView.class);
    target.myIntroduction = Utils.findRequiredViewAsType(source, R.id.my_introduction, "field 'myIntroduction'", TextView.class);
    target.myFollow = Utils.findRequiredViewAsType(source, R.id.my_follow, "field 'myFollow'", TextView.class);
    target.myFans = Utils.findRequiredViewAsType(source, R.id.my_fans, "field 'myFans'", TextView.class);
    target.myZan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'myZan'", TextView.class);
    // From here through my_title, each block repeats the same steps for a RelativeLayout: find,
    // cast, remember and attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.my_tuijianRelative, "field 'myTuijianRelative' and method 'onClick'");
    target.myTuijianRelative = Utils.castView(view, R.id.my_tuijianRelative, "field 'myTuijianRelative'", RelativeLayout.class);
    myTuijianRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_submissionRelative, "field 'mySubmissionRelative' and method 'onClick'");
    target.mySubmissionRelative = Utils.castView(view, R.id.my_submissionRelative, "field 'mySubmissionRelative'", RelativeLayout.class);
    mySubmissionRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection_relative, "field 'myCollectionRelative' and method 'onClick'");
    target.myCollectionRelative = Utils.castView(view, R.id.my_collection_relative, "field 'myCollectionRelative'", RelativeLayout.class);
    myCollectionRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_yijianRelative, "field 'myYijianRelative' and method 'onClick'");
    target.myYijianRelative = Utils.castView(view, R.id.my_yijianRelative, "field 'myYijianRelative'", RelativeLayout.class);
    myYijianRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_three_set, "field 'myThreeSet' and method 'onClick'");
    target.myThreeSet = Utils.castView(view, R.id.my_three_set, "field 'myThreeSet'", RelativeLayout.class);
    myThreeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_title, "field 'myTitle' and method 'onClick'");
    target.myTitle = Utils.castView(view, R.id.my_title, "field 'myTitle'", RelativeLayout.class);
    myTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myRelative is bound without a listener, so it has no View field, and unbind only nulls it on
    // the fragment.
    target.myRelative = Utils.findRequiredViewAsType(source, R.id.my_relative, "field 'myRelative'", RelativeLayout.class);
    // The last four clickable views are LinearLayouts; each block follows the same steps as the
    // RelativeLayout ones above.
    view = Utils.findRequiredView(source, R.id.my_linearAttention, "field 'myLinearAttention' and method 'onClick'");
    target.myLinearAttention = Utils.castView(view, R.id.my_linearAttention, "field 'myLinearAttention'", LinearLayout.class);
    myLinearAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_linearFans, "field 'myLinearFans' and method 'onClick'");
    target.myLinearFans = Utils.castView(view, R.id.my_linearFans, "field 'myLinearFans'", LinearLayout.class);
    myLinearFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_integralLinear, "field 'myIntegralLinear' and method 'onClick'");
    target.myIntegralLinear = Utils.castView(view, R.id.my_integralLinear, "field 'myIntegralLinear'", LinearLayout.class);
    myIntegralLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // my_received is the twelfth and last clickable view. Adding another needs a new View field, a
    // block here and two lines in unbind.
    view = Utils.findRequiredView(source, R.id.my_received, "field 'myReceived' and method 'onClick'");
    target.myReceived = Utils.castView(view, R.id.my_received, "field 'myReceived'", LinearLayout.class);
    myReceivedView = view;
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
    // Reading target into a local first lets the field be nulled before the work below, so any
    // repeated unbind already sees the cleared state.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three fragment fields that the constructor set are nulled, so the fragment holds
    // no views once its layout is gone.
    target.editInfoRelative = null;
    target.myHead = null;
    target.promotionInfoRelative = null;
    target.myLvImg = null;
    target.myGoLogin = null;
    target.myLyt1 = null;
    target.myName = null;
    target.myIniger = null;
    target.myIntroduction = null;
    target.myFollow = null;
    target.myFans = null;
    target.myZan = null;
    target.myTuijianRelative = null;
    target.mySubmissionRelative = null;
    target.myCollectionRelative = null;
    target.myYijianRelative = null;
    target.myThreeSet = null;
    target.myTitle = null;
    target.myRelative = null;
    target.myLinearAttention = null;
    target.myLinearFans = null;
    target.myIntegralLinear = null;
    target.myReceived = null;

    // Listeners are cleared through the saved View references, not the fragment fields nulled
    // above. Those references are then dropped so the binding holds no views.
    editInfoRelativeView.setOnClickListener(null);
    editInfoRelativeView = null;
    promotionInfoRelativeView.setOnClickListener(null);
    promotionInfoRelativeView = null;
    myTuijianRelativeView.setOnClickListener(null);
    myTuijianRelativeView = null;
    mySubmissionRelativeView.setOnClickListener(null);
    mySubmissionRelativeView = null;
    myCollectionRelativeView.setOnClickListener(null);
    myCollectionRelativeView = null;
    myYijianRelativeView.setOnClickListener(null);
    myYijianRelativeView = null;
    myThreeSetView.setOnClickListener(null);
    myThreeSetView = null;
    myTitleView.setOnClickListener(null);
    myTitleView = null;
    myLinearAttentionView.setOnClickListener(null);
    myLinearAttentionView = null;
    myLinearFansView.setOnClickListener(null);
    myLinearFansView = null;
    myIntegralLinearView.setOnClickListener(null);
    myIntegralLinearView = null;
    myReceivedView.setOnClickListener(null);
    myReceivedView = null;
  }
}
