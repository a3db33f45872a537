/*
 * Shows one system message: the title from the intent goes into a bracketed TextView and the
 * content is rendered as HTML in a WebView, with a cancel control that closes the screen.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrotix.humor.base.BaseActivity;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancel_tv, title_tv;
    private WebView message_system_content;
    private TextView message_system_time, message_system_title;
    private String title_t = "";
    private String content = "";
    private String date = "";

    private void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which overwrites the empty-string
        // default. A null title then shows as 【null】 through string concatenation.
        title_t = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    @Override
    protected int layout() {
        return R.layout.messages_system;
    }

    @Override
    protected void initView() {
        initData();
        AppTool.processMIUI(this, true);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        title_tv= (TextView) findViewById(R.id.title_tv);
        message_system_title = (TextView) findViewById(R.id.message_system_title);
        message_system_title.setText("【"+title_t+"】");
        message_system_content = (WebView) findViewById(R.id.message_system_content);
        // The content is placed unescaped inside the body, so the WebView renders any markup it
        // holds.
        String data = "<html><head><title>MMDZ</title></head><body>" + content + "</body></html>";
        message_system_content.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

    }

    @Override
    public void onClick(View v) {
        // Only the cancel view registers this listener, so clicks on other ids fall through
        // without action.
        if (v.getId() == R.id.cancel_tv) {
            closeActivity();
        }
    }

}
