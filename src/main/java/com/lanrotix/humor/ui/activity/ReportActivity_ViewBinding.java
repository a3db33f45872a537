/*
 * Binds ReportActivity's views by id and sends clicks on the back and submit views to its onClick,
 * which switches on the view id. Only those two views are remembered here, so unbind can detach
 * their listeners after nulling the activity's fields. The radio buttons and groups are plain
 * lookups. unbind clears target first and throws if it is called again.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View repostGoBackView;
  private View repostSubmitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches from the decor view, so every bound id must be present once the content view is
    // set, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.repost_goBack, "field 'repostGoBack' and method 'onClick'");
    target.repostGoBack = Utils.castView(view, R.id.repost_goBack, "field 'repostGoBack'", ImageView.class);
    repostGoBackView = view;
    // Debounced: further clicks are ignored until the current one has been handled, so a quick
    // double tap on submit does not start two report threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repost_submit, "field 'repostSubmit' and method 'onClick'");
    target.repostSubmit = Utils.castView(view, R.id.repost_submit, "field 'repostSubmit'", TextView.class);
    repostSubmitView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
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

    // Removing the listeners breaks the path from these views to the activity through the
    // anonymous classes that hold it.
    repostGoBackView.setOnClickListener(null);
    repostGoBackView = null;
    repostSubmitView.setOnClickListener(null);
    repostSubmitView = null;
  }
}
