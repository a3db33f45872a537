/*
 * ButterKnife view binding for MsgFragment. The constructor looks up six views by id in the
 * inflated source and assigns them to the fragment's package-private fields. unbind() sets those
 * fields back to null and detaches the target.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'btnPre'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.fragmentRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_recyclerview, "field 'fragmentRecyclerview'", SwipeRecyclerView.class);
    target.fragmentSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_smartrefreshlayout, "field 'fragmentSmartrefreshlayout'", SmartRefreshLayout.class);
    target.fragmentLl = Utils.findRequiredViewAsType(source, R.id.fragment_ll, "field 'fragmentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPre = null;
    target.headTitle = null;
    target.titleFramelayout = null;
    target.fragmentRecyclerview = null;
    target.fragmentSmartrefreshlayout = null;
    target.fragmentLl = null;
  }
}
