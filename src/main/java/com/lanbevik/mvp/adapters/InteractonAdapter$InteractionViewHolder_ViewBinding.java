/*
 * Connects an InteractonAdapter.InteractionViewHolder to its layout. The constructor finds five
 * views by id in source: a round avatar image, title, message and time text views, and a plain
 * image on the right. It stores each on the holder with its declared type. unbind drops all five
 * references and can run once per binding.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class InteractonAdapter$InteractionViewHolder_ViewBinding implements Unbinder {
  private InteractonAdapter.InteractionViewHolder target;

  @UiThread
  public InteractonAdapter$InteractionViewHolder_ViewBinding(
      InteractonAdapter.InteractionViewHolder target, View source) {
    this.target = target;

    // The interacton_leftImg id must map to a CircleImageView in the layout; a missing view or
    // another type makes the lookup throw with the quoted field name.
    target.interactonLeftImg = Utils.findRequiredViewAsType(source, R.id.interacton_leftImg, "field 'interactonLeftImg'", CircleImageView.class);
    target.interactonLeftTitle = Utils.findRequiredViewAsType(source, R.id.interacton_leftTitle, "field 'interactonLeftTitle'", TextView.class);
    target.interactonLeftMessage = Utils.findRequiredViewAsType(source, R.id.interacton_leftMessage, "field 'interactonLeftMessage'", TextView.class);
    target.interactonRightImg = Utils.findRequiredViewAsType(source, R.id.interacton_rightImg, "field 'interactonRightImg'", ImageView.class);
    target.interactonLeftTime = Utils.findRequiredViewAsType(source, R.id.interacton_leftTime, "field 'interactonLeftTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractonAdapter.InteractionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interactonLeftImg = null;
    target.interactonLeftTitle = null;
    target.interactonLeftMessage = null;
    target.interactonRightImg = null;
    target.interactonLeftTime = null;
  }
}
