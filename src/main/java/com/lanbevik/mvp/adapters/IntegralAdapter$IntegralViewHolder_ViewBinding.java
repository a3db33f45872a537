/*
 * Connects an IntegralAdapter.IntegralViewHolder to its layout by finding the time, content and
 * number text views by id in source and storing them on the holder; unbind nulls the same three
 * fields.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class IntegralAdapter$IntegralViewHolder_ViewBinding implements Unbinder {
  private IntegralAdapter.IntegralViewHolder target;

  @UiThread
  public IntegralAdapter$IntegralViewHolder_ViewBinding(IntegralAdapter.IntegralViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id or the
    // view is not a TextView.
    target.integralTime = Utils.findRequiredViewAsType(source, R.id.integral_time, "field 'integralTime'", TextView.class);
    target.integralContent = Utils.findRequiredViewAsType(source, R.id.integral_content, "field 'integralContent'", TextView.class);
    target.integralNum = Utils.findRequiredViewAsType(source, R.id.integral_num, "field 'integralNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapter.IntegralViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralTime = null;
    target.integralContent = null;
    target.integralNum = null;
  }
}
