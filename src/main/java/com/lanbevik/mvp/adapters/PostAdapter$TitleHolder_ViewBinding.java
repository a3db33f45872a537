/*
 * Connects the count TextView of a PostAdapter.TitleHolder to its header layout and clears it
 * again. unbind drops the held target first, so calling it twice throws.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class PostAdapter$TitleHolder_ViewBinding implements Unbinder {
  private PostAdapter.TitleHolder target;

  @UiThread
  public PostAdapter$TitleHolder_ViewBinding(PostAdapter.TitleHolder target, View source) {
    this.target = target;

    // Throws if tv_sum_number is missing under source or is not a TextView.
    target.mTvSumNumber = Utils.findRequiredViewAsType(source, R.id.tv_sum_number, "field 'mTvSumNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSumNumber = null;
  }
}
