/*
 * Binds NoticeFragment's RecyclerView and SmartRefreshLayout from the given root view, throwing if
 * either is missing or has the wrong type. unbind nulls both fields and throws on a second call.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  /**
   * Only a two-argument constructor exists, so the caller supplies the fragment's inflated root
   * view.
   */
  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.noticeRecycler = Utils.findRequiredViewAsType(source, R.id.notice_recycler, "field 'noticeRecycler'", RecyclerView.class);
    target.noticSmartrefresh = Utils.findRequiredViewAsType(source, R.id.notic_smartrefresh, "field 'noticSmartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeRecycler = null;
    target.noticSmartrefresh = null;
  }
}
