/*
 * Binds the account screen's views into an AccountActivity and routes seven clickable views to its
 * single onClick(View). The constructor looks up each id under a root view, stores the typed views
 * on the activity and wraps every click in a debouncing listener. The click views are also kept
 * here so unbind() can detach their listeners later, and unbind() may run only once.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); a null here means the bindings were
   * already released.
   */
  private AccountActivity target;

  /**
   * One field per clickable view, so unbind() can remove each listener. Five of the seven, such as
   * iv_back, have no field on the activity and could not be reached otherwise.
   */
  private View accountImgView;

  private View accountSignaturView;

  private View ivBackView;

  private View accountNameRltView;

  private View accountSexRltView;

  private View accountUermodifyPassView;

  private View accountSignaturRltView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. A required lookup fails with an error naming the field or method
   * when the id is missing from source, and castView fails when the view has another type, so a
   * layout change surfaces here rather than as a later null.
   */
  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.account_img, "field 'accountImg' and method 'onClick'");
    target.accountImg = Utils.castView(view, R.id.account_img, "field 'accountImg'", CircleImageView.class);
    accountImgView = view;
    // A tap that arrives before the listener's posted re-enable runs is dropped, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view shares this one handler, so the activity must tell them apart from p0.
        target.onClick(p0);
      }
    });
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountSex = Utils.findRequiredViewAsType(source, R.id.account_sex, "field 'accountSex'", TextView.class);
    target.accountPhone = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'accountPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_signatur, "field 'accountSignatur' and method 'onClick'");
    target.accountSignatur = Utils.castView(view, R.id.account_signatur, "field 'accountSignatur'", TextView.class);
    accountSignaturView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_nameRlt, "method 'onClick'");
    accountNameRltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_sexRlt, "method 'onClick'");
    accountSexRltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_uermodifyPass, "method 'onClick'");
    accountUermodifyPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_signaturRlt, "method 'onClick'");
    accountSignaturRltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so that it stops holding these views after unbinding.
    target.accountImg = null;
    target.accountName = null;
    target.accountSex = null;
    target.accountPhone = null;
    target.accountSignatur = null;

    // Removing the listeners drops each view's reference to its anonymous listener, which holds
    // the activity.
    accountImgView.setOnClickListener(null);
    accountImgView = null;
    accountSignaturView.setOnClickListener(null);
    accountSignaturView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    accountNameRltView.setOnClickListener(null);
    accountNameRltView = null;
    accountSexRltView.setOnClickListener(null);
    accountSexRltView = null;
    accountUermodifyPassView.setOnClickListener(null);
    accountUermodifyPassView = null;
    accountSignaturRltView.setOnClickListener(null);
    accountSignaturRltView = null;
  }
}
