/*
 * Fills each @BindView field of PostListFragment from the given view, and clears them again on
 * unbind. Each ButterKnife.bind call on the fragment creates one of these objects.
 */
package com.lanrotix.humor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;

public class PostListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set. It becomes null once unbind has run, which marks this
   * binding as spent.
   */
  private PostListFragment target;

  @UiThread
  public PostListFragment_ViewBinding(PostListFragment target, View source) {
    this.target = target;

    // Throws an exception that names the field if the id is missing or the view has the wrong
    // type, so every listed view must exist in the layout.
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'btnPre'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.headHot = Utils.findRequiredViewAsType(source, R.id.head_hot, "field 'headHot'", TextView.class);
    target.titleFramelayout = Utils.findRequiredViewAsType(source, R.id.title_framelayout, "field 'titleFramelayout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.allNumTv = Utils.findRequiredViewAsType(source, R.id.all_num_tv, "field 'allNumTv'", TextView.class);
    target.userCommentHotTv = Utils.findRequiredViewAsType(source, R.id.user_comment_hot_tv, "field 'userCommentHotTv'", TextView.class);
    target.allLl = Utils.findRequiredViewAsType(source, R.id.all_ll, "field 'allLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostListFragment target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's callbacks detect that its view is gone.
    target.btnPre = null;
    target.headTitle = null;
    target.headRight = null;
    target.headHot = null;
    target.titleFramelayout = null;
    target.recyclerview = null;
    target.smartrefreshlayout = null;
    target.allNumTv = null;
    target.userCommentHotTv = null;
    target.allLl = null;
  }
}
