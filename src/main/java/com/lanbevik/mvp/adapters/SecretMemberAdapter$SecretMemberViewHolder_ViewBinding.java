/*
 * Binds a SecretMemberViewHolder's avatar, title, count and like fields to the views in its row,
 * and releases them through ButterKnife's Unbinder.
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

public class SecretMemberAdapter$SecretMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder currently bound; it is null once unbind() has run.
   */
  private SecretMemberAdapter.SecretMemberViewHolder target;

  @UiThread
  public SecretMemberAdapter$SecretMemberViewHolder_ViewBinding(
      SecretMemberAdapter.SecretMemberViewHolder target, View source) {
    this.target = target;

    // Each field is found by id under source and cast to its declared type. The lookup fails if
    // the view is missing, and the quoted field name appears in the message.
    target.secretmemeberImg = Utils.findRequiredViewAsType(source, R.id.secretmemeber_img, "field 'secretmemeberImg'", CircleImageView.class);
    target.secretmemeberTitle = Utils.findRequiredViewAsType(source, R.id.secretmemeber_title, "field 'secretmemeberTitle'", TextView.class);
    target.secretmemeberNum = Utils.findRequiredViewAsType(source, R.id.secretmemeber_num, "field 'secretmemeberNum'", TextView.class);
    target.secretmemeberDiggTv = Utils.findRequiredViewAsType(source, R.id.secretmemeber_diggTv, "field 'secretmemeberDiggTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretMemberAdapter.SecretMemberViewHolder target = this.target;
    // Guards against a repeated unbind(): the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secretmemeberImg = null;
    target.secretmemeberTitle = null;
    target.secretmemeberNum = null;
    target.secretmemeberDiggTv = null;
  }
}
