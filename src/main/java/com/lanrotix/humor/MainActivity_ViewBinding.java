package com.lanrotix.humor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.MyViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View lytMainClick;
  private View lytFindClick;
  private View ivPublishClick;
  private View lytMsgClick;
  private View lytMineClick;
  private View cancelImgClick;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mVpgMain = Utils.findRequiredViewAsType(source, R.id.vpg_main, "field 'mVpgMain'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.lyt_main, "field 'lytMain' and method 'onViewClicked'");
    target.lytMain = Utils.castView(view, R.id.lyt_main, "field 'lytMain'", LinearLayout.class);
    lytMainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_find, "field 'lytFind' and method 'onViewClicked'");
    target.lytFind = Utils.castView(view, R.id.lyt_find, "field 'lytFind'", LinearLayout.class);
    lytFindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    ivPublishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_msg, "field 'lytMsg' and method 'onViewClicked'");
    target.lytMsg = Utils.castView(view, R.id.lyt_msg, "field 'lytMsg'", LinearLayout.class);
    lytMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_mine, "field 'lytMine' and method 'onViewClicked'");
    target.lytMine = Utils.castView(view, R.id.lyt_mine, "field 'lytMine'", LinearLayout.class);
    lytMineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idTextview = Utils.findRequiredViewAsType(source, R.id.id_textview, "field 'idTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'cancelImg' and method 'onViewClicked'");
    target.cancelImg = Utils.castView(view, R.id.cancel_img, "field 'cancelImg'", ImageView.class);
    cancelImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.idProgress = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'idProgress'", ProgressBar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    target.homeBt = Utils.findRequiredViewAsType(source, R.id.home_bt, "field 'homeBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpgMain = null;
    target.lytMain = null;
    target.lytFind = null;
    target.ivPublish = null;
    target.lytMsg = null;
    target.lytMine = null;
    target.idTextview = null;
    target.cancelImg = null;
    target.idProgress = null;
    target.layout = null;
    target.homeImg = null;
    target.homeBt = null;

    lytMainClick.setOnClickListener(null);
    lytMainClick = null;
    lytFindClick.setOnClickListener(null);
    lytFindClick = null;
    ivPublishClick.setOnClickListener(null);
    ivPublishClick = null;
    lytMsgClick.setOnClickListener(null);
    lytMsgClick = null;
    lytMineClick.setOnClickListener(null);
    lytMineClick = null;
    cancelImgClick.setOnClickListener(null);
    cancelImgClick = null;
  }
}
