/*
 * Fills the nine view fields of a text-only post row holder from its inflated row and clears them
 * on unbind. Each field is found by id and type in source. unbind nulls all of them together with
 * the holder reference, after which another unbind throws.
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

public class HomePostAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbound.
   */
  private HomePostAdapter.ViewHolder target;

  @UiThread
  public HomePostAdapter$ViewHolder_ViewBinding(HomePostAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw with the quoted field name,
    // so the layout needs every id below.
    target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
    target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
    target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePostAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder first marks the binding as spent for any later unbind call.
    this.target = null;

    target.mCivPoster = null;
    target.mTvPoster = null;
    target.mTvStamp = null;
    target.mTvAttention = null;
    target.mTvContent = null;
    target.mTvPraise = null;
    target.mItemBury = null;
    target.mTvComment = null;
    target.mTvShare = null;
  }
}
