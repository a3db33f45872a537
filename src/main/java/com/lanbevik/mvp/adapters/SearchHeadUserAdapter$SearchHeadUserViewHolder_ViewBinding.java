/*
 * Connects a SearchHeadUserViewHolder's avatar, nickname and follow-button fields to the views in
 * its row, and clears them again through the Unbinder contract.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class SearchHeadUserAdapter$SearchHeadUserViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is nulled by unbind().
   */
  private SearchHeadUserAdapter.SearchHeadUserViewHolder target;

  @UiThread
  public SearchHeadUserAdapter$SearchHeadUserViewHolder_ViewBinding(
      SearchHeadUserAdapter.SearchHeadUserViewHolder target, View source) {
    this.target = target;

    // Each call looks up the view by id under source and casts it to the stated type, naming the
    // field in any error.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvSearchNickname = Utils.findRequiredViewAsType(source, R.id.tv_search_nickname, "field 'mTvSearchNickname'", TextView.class);
    target.mTvSearchAttention = Utils.findRequiredViewAsType(source, R.id.tv_search_attention, "field 'mTvSearchAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeadUserAdapter.SearchHeadUserViewHolder target = this.target;
    // Only one unbind() is allowed; after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvSearchNickname = null;
    target.mTvSearchAttention = null;
  }
}
