/*
 * Wires SearchTopicActivity's annotated fields and its onClick handler to views in the activity's
 * window. The constructor looks up each required view by id and class, assigns it to the matching
 * field, and attaches click listeners on lyt_right and lyt_back that forward to target.onClick.
 * unbind reverses this by nulling the fields and removing the listeners, and it can succeed only
 * once per binding.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class SearchTopicActivity_ViewBinding implements Unbinder {
  private SearchTopicActivity target;

  private View lytRightView;

  private View lytBackView;

  @UiThread
  public SearchTopicActivity_ViewBinding(SearchTopicActivity target) {
    // The window's decor view is used as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTopicActivity_ViewBinding(final SearchTopicActivity target, View source) {
    this.target = target;

    View view;
    // The view must exist with this id and class. The quoted string names the field in the error
    // raised when it does not.
    target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.hot_recycler, "field 'hotRecycler'", RecyclerView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mSearchHeadRecycler = Utils.findRequiredViewAsType(source, R.id.search_head_recycler, "field 'mSearchHeadRecycler'", RecyclerView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    target.morewordSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.moreword_smartRefreshLayout, "field 'morewordSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_right, "method 'onClick'");
    lytRightView = view;
    // Debouncing drops a rapid repeat click, so the handler does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_back, "method 'onClick'");
    lytBackView = view;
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
    SearchTopicActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRecycler = null;
    target.mEdtSearch = null;
    target.mSearchHeadRecycler = null;
    target.mIvNoData = null;
    target.morewordSmartRefreshLayout = null;

    // Listeners are removed so the views no longer point back to the activity through these
    // callbacks.
    lytRightView.setOnClickListener(null);
    lytRightView = null;
    lytBackView.setOnClickListener(null);
    lytBackView = null;
  }
}
