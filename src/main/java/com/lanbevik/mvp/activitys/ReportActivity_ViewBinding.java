/*
 * Connects ReportActivity's view fields to the views in its layout and routes its two click
 * targets to the activity's onClick. The one-argument constructor looks views up in the activity
 * window's decor view, and the two-argument one does the lookups, casts and listener setup. unbind
 * undoes all of it and may run only once per binding.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it empty and throws.
   */
  private ReportActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button; view2131297185 does the
   * same for the submit view.
   */
  private View view2131297181;

  private View view2131297185;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the source view,
    // so every id bound here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.repost_goBack, "field 'repostGoBack' and method 'onClick'");
    target.repostGoBack = Utils.castView(view, R.id.repost_goBack, "field 'repostGoBack'", ImageView.class);
    view2131297181 = view;
    // Butter Knife's debouncing listener filters rapid repeat taps before calling doClick, which
    // forwards the tapped view to ReportActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repost_submit, "field 'repostSubmit' and method 'onClick'");
    target.repostSubmit = Utils.castView(view, R.id.repost_submit, "field 'repostSubmit'", TextView.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reportSeqing = Utils.findRequiredViewAsType(source, R.id.report_seqing, "field 'reportSeqing'", RadioButton.class);
    target.reportIllegality = Utils.findRequiredViewAsType(source, R.id.report_illegality, "field 'reportIllegality'", RadioButton.class);
    target.reportMarketing = Utils.findRequiredViewAsType(source, R.id.report_marketing, "field 'reportMarketing'", RadioButton.class);
    target.reportMalice = Utils.findRequiredViewAsType(source, R.id.report_malice, "field 'reportMalice'", RadioButton.class);
    target.reportHave = Utils.findRequiredViewAsType(source, R.id.report_have, "field 'reportHave'", RadioButton.class);
    target.repostRg1 = Utils.findRequiredViewAsType(source, R.id.repost_rg1, "field 'repostRg1'", RadioGroup.class);
    target.repostRg2 = Utils.findRequiredViewAsType(source, R.id.repost_rg2, "field 'repostRg2'", RadioGroup.class);
    target.repostRg3 = Utils.findRequiredViewAsType(source, R.id.repost_rg3, "field 'repostRg3'", RadioGroup.class);
    target.reportEdit = Utils.findRequiredViewAsType(source, R.id.report_edit, "field 'reportEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repostGoBack = null;
    target.repostSubmit = null;
    target.reportSeqing = null;
    target.reportIllegality = null;
    target.reportMarketing = null;
    target.reportMalice = null;
    target.reportHave = null;
    target.repostRg1 = null;
    target.repostRg2 = null;
    target.repostRg3 = null;
    target.reportEdit = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
  }
}
