/*
 * ButterKnife binding for DialogLoding that assigns its image and message views from a view tree
 * and nulls them again on unbind.
 */
package com.lanbevik.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class DialogLoding_ViewBinding implements Unbinder {
  private DialogLoding target;

  @UiThread
  public DialogLoding_ViewBinding(DialogLoding target) {
    // Looks the views up under the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogLoding_ViewBinding(DialogLoding target, View source) {
    this.target = target;

    // Each lookup is required, so binding fails if the layout lacks the id or the view has another
    // type.
    target.loddingImg = Utils.findRequiredViewAsType(source, R.id.dialog_logdding, "field 'loddingImg'", ImageView.class);
    target.logingTv = Utils.findRequiredViewAsType(source, R.id.loging_tv, "field 'logingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogLoding target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loddingImg = null;
    target.logingTv = null;
  }
}
