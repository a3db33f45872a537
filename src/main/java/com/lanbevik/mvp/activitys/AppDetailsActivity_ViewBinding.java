/*
 * Binds AppDetailsActivity's fields to the views of its window, and sends clicks on four of them
 * (back button, download icon, login text and description toggle) to the activity's onViewClicked
 * through debouncing listeners. The constructor fills every field by id and fails at once if a
 * view is missing or of the wrong class. unbind clears those fields, detaches the four listeners
 * and marks itself cleared, so a repeated call throws. Binding happens on the UI thread after the
 * layout is set.
 */
package com.lanbevik.mvp.activitys;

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

import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

/**
 * Non-null only between construction and unbind.
 */
public class AppDetailsActivity_ViewBinding implements Unbinder {
  private AppDetailsActivity target;

  /**
   * The four views that carry listeners, kept so unbind can detach them after the activity's
   * fields are nulled.
   */
  private View btnPreView;
  private View appDetailsDownTvView;
  private View appDetailsLoginTvView;
  private View appDetailsAllTvView;

  /**
   * Searches the whole window, starting from its decor view.
   */
  @UiThread
  public AppDetailsActivity_ViewBinding(AppDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppDetailsActivity_ViewBinding(final AppDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use a separate find and then a cast, so the plain View can be kept for
    // unbind. The description string names both the field and the method in any failure message.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btn_pre' and method 'onViewClicked'");
    target.btn_pre = Utils.castView(view, R.id.btn_pre, "field 'btn_pre'", TextView.class);
    btnPreView = view;
    // Each listener forwards the clicked view to onViewClicked, which picks its action from the
    // view's id; rapid repeat clicks are dropped before reaching it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are fetched with a single call that both finds and casts.
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.btn_next_right = Utils.findRequiredViewAsType(source, R.id.btn_next_right, "field 'btn_next_right'", TextView.class);
    target.app_details_img = Utils.findRequiredViewAsType(source, R.id.app_details_img, "field 'app_details_img'", RoundImageView.class);
    target.app_details_name_tv = Utils.findRequiredViewAsType(source, R.id.app_details_name_tv, "field 'app_details_name_tv'", TextView.class);
    target.app_details_version_tv = Utils.findRequiredViewAsType(source, R.id.app_details_version_tv, "field 'app_details_version_tv'", TextView.class);
    target.app_details_size_tv = Utils.findRequiredViewAsType(source, R.id.app_details_size_tv, "field 'app_details_size_tv'", TextView.class);
    target.app_details_time_tv = Utils.findRequiredViewAsType(source, R.id.app_details_time_tv, "field 'app_details_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_details_down_tv, "field 'app_details_down_tv' and method 'onViewClicked'");
    target.app_details_down_tv = Utils.castView(view, R.id.app_details_down_tv, "field 'app_details_down_tv'", ImageView.class);
    appDetailsDownTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_details_login_tv, "field 'app_details_login_tv' and method 'onViewClicked'");
    target.app_details_login_tv = Utils.castView(view, R.id.app_details_login_tv, "field 'app_details_login_tv'", TextView.class);
    appDetailsLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.app_details_rv = Utils.findRequiredViewAsType(source, R.id.app_details_rv, "field 'app_details_rv'", RecyclerView.class);
    target.app_details_text_tv = Utils.findRequiredViewAsType(source, R.id.app_details_text_tv, "field 'app_details_text_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_details_all_tv, "field 'app_details_all_tv' and method 'onViewClicked'");
    target.app_details_all_tv = Utils.castView(view, R.id.app_details_all_tv, "field 'app_details_all_tv'", TextView.class);
    appDetailsAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailsActivity target = this.target;
    // The target check and reset come first, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any later access to them from the
    // activity would fail.
    target.btn_pre = null;
    target.head_title = null;
    target.btn_next = null;
    target.btn_next_right = null;
    target.app_details_img = null;
    target.app_details_name_tv = null;
    target.app_details_version_tv = null;
    target.app_details_size_tv = null;
    target.app_details_time_tv = null;
    target.app_details_down_tv = null;
    target.app_details_login_tv = null;
    target.app_details_rv = null;
    target.app_details_text_tv = null;
    target.app_details_all_tv = null;
    target.titleFramelayout = null;

    // Detaching through the kept references releases each anonymous listener and, with it, the
    // listener's reference to the activity.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    appDetailsDownTvView.setOnClickListener(null);
    appDetailsDownTvView = null;
    appDetailsLoginTvView.setOnClickListener(null);
    appDetailsLoginTvView = null;
    appDetailsAllTvView.setOnClickListener(null);
    appDetailsAllTvView = null;
  }
}
