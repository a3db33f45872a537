/*
 * Binds WebActivity's web view and title text to its fields and calls its argument-less onClick
 * when the back view is tapped, debounced against quick repeat taps. Views are looked up once in
 * the given root at construction; unbind clears both fields and the back listener, and may run
 * only once.
 */
package com.lanbevik.humor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View ivBackView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mWebTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mWebTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the activity's onClick takes no argument; the
        // back view is the only click target.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWebTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
