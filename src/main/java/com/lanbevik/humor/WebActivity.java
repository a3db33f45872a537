/*
 * Shows a web page in a WebView under a title, both read from the launching bundle, and goes back
 * when the back icon is tapped.
 */
package com.lanbevik.humor;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.network.Api;
import com.orhanobut.hawk.Hawk;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.web_title)
    TextView mWebTitle;


    @Override
    protected int layout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        Bundle bundle = getBundle();
        mWebTitle.setText(bundle.getString("title"));
        String url = bundle.getString("url");
        mWebView.loadUrl(url.startsWith("/") ? "http://" + Hawk.get("ip", "") + Api.HOST_PORT + url : url);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }
}
