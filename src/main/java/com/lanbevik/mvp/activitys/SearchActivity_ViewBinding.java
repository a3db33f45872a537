/*
 * Binds SearchActivity's search screen: two RecyclerViews, a SmartRefreshLayout, the search
 * EditText, an empty-state image, a MyListView, two layouts and a TextView, plus three click-only
 * views (lyt_back, lyt_right, search_head_clear). The nine content views are stored on the
 * activity without listeners. The three click views have no activity field and are held only here,
 * and each sends taps through a debouncing listener to the activity's onClick(View). unbind()
 * undoes all of this and throws on a second call.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * lytBackView, lytRightView and searchHeadClearView are the sole references to their views;
   * unbind() needs them to detach the listeners.
   */
  private View lytBackView;

  private View lytRightView;

  private View searchHeadClearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.hot_recycler, "field 'hotRecycler'", RecyclerView.class);
    // The refresh layout is looked up by moreword_smartRefreshLayout, so the search layout must
    // carry that id.
    target.morewordSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.moreword_smartRefreshLayout, "field 'morewordSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mSearchHeadRecycler = Utils.findRequiredViewAsType(source, R.id.search_head_recycler, "field 'mSearchHeadRecycler'", RecyclerView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    target.mSearchSqlList = Utils.findRequiredViewAsType(source, R.id.search_sqlList, "field 'mSearchSqlList'", MyListView.class);
    target.mSearchAddRelative = Utils.findRequiredViewAsType(source, R.id.search_addRelative, "field 'mSearchAddRelative'", LinearLayout.class);
    target.mSearchHeadAddName = Utils.findRequiredViewAsType(source, R.id.search_head_addName, "field 'mSearchHeadAddName'", TextView.class);
    // The activity field lyt holds the view with id search_head_lyt.
    target.lyt = Utils.findRequiredViewAsType(source, R.id.search_head_lyt, "field 'lyt'", LinearLayout.class);
    // From here on, views are bound for clicks only, and none is stored on the activity.
    view = Utils.findRequiredView(source, R.id.lyt_back, "method 'onClick'");
    lytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_right, "method 'onClick'");
    lytRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_head_clear, "method 'onClick'");
    searchHeadClearView = view;
    // All three click views share onClick, so the activity must tell them apart from p0.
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
    SearchActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRecycler = null;
    target.morewordSmartRefreshLayout = null;
    target.mSearchHeadRecycler = null;
    target.mEdtSearch = null;
    target.mIvNoData = null;
    target.mSearchSqlList = null;
    target.mSearchAddRelative = null;
    target.mSearchHeadAddName = null;
    target.lyt = null;

    // Removing each listener breaks the link from the view back to the activity held by that
    // listener.
    lytBackView.setOnClickListener(null);
    lytBackView = null;
    lytRightView.setOnClickListener(null);
    lytRightView = null;
    searchHeadClearView.setOnClickListener(null);
    searchHeadClearView = null;
  }
}
