/*
 * Connects the follow and fan row holder to its four views. The constructor finds the avatar,
 * title, message and button views in the row by id and assigns them to the holder's fields, and
 * unbind sets them back to null.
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

public class AttentionAndFansAdapter$AttentionAndFansViewHolder_ViewBinding implements Unbinder {
  private AttentionAndFansAdapter.AttentionAndFansViewHolder target;

  @UiThread
  public AttentionAndFansAdapter$AttentionAndFansViewHolder_ViewBinding(
      AttentionAndFansAdapter.AttentionAndFansViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type. The quoted
    // field name shows which field caused the error.
    target.attentionandfansImg = Utils.findRequiredViewAsType(source, R.id.attentionandfans_img, "field 'attentionandfansImg'", CircleImageView.class);
    target.attentionandfansTitle = Utils.findRequiredViewAsType(source, R.id.attentionandfans_title, "field 'attentionandfansTitle'", TextView.class);
    target.attentionandfansMessage = Utils.findRequiredViewAsType(source, R.id.attentionandfans_message, "field 'attentionandfansMessage'", TextView.class);
    target.attentionandfansButton = Utils.findRequiredViewAsType(source, R.id.attentionandfans_button, "field 'attentionandfansButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionAndFansAdapter.AttentionAndFansViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of silently clearing
    // a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attentionandfansImg = null;
    target.attentionandfansTitle = null;
    target.attentionandfansMessage = null;
    target.attentionandfansButton = null;
  }
}
