/*
 * Binds and releases the header row's single count view: the constructor finds tv_sum_number under
 * the source view and stores it on the holder, and unbind clears that field.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class UserCommentAdapter$TitleHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.TitleHolder target;

  @UiThread
  public UserCommentAdapter$TitleHolder_ViewBinding(UserCommentAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.mTvSumNumber = Utils.findRequiredViewAsType(source, R.id.tv_sum_number, "field 'mTvSumNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentAdapter.TitleHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSumNumber = null;
  }
}
