/*
 * Wires a SearchHeadViewHolder's three view fields to the views in its item layout and later
 * releases them under ButterKnife's Unbinder contract: the constructor fills the fields, and
 * unbind() empties them once.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

public class SearchHeadAdapter$SearchHeadViewHolder_ViewBinding implements Unbinder {
  private SearchHeadAdapter.SearchHeadViewHolder target;

  @UiThread
  public SearchHeadAdapter$SearchHeadViewHolder_ViewBinding(
      SearchHeadAdapter.SearchHeadViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. The quoted
    // field name labels any error raised when the view is absent.
    target.searchHeadImg = Utils.findRequiredViewAsType(source, R.id.search_head_Img, "field 'searchHeadImg'", RoundImageView.class);
    target.searchHeadName = Utils.findRequiredViewAsType(source, R.id.search_head_name, "field 'searchHeadName'", TextView.class);
    target.searchHeadNum = Utils.findRequiredViewAsType(source, R.id.search_head_num, "field 'searchHeadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeadAdapter.SearchHeadViewHolder target = this.target;
    // A second unbind() call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHeadImg = null;
    target.searchHeadName = null;
    target.searchHeadNum = null;
  }
}
