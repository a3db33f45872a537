/*
 * Shows one help entry. initView reads "title" and "content" from the bundle that HelpActivity
 * passes and puts them into two TextViews under a fixed header. The back button only finishes the
 * activity.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotix.humor.base.BaseActivity;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

public class HelpDetailActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.help_title)
    TextView helpTitle;
    @BindView(R.id.help_content)
    TextView helpContent;

    String title, content;

    @Override
    protected int layout() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected void initView() {
        headTitle.setText("问题反馈");
        // The keys must match HelpActivity. A missing key gives null from getString, and
        // setText(null) shows empty text.
        Bundle bundle = getBundle();
        title = bundle.getString("title");
        content = bundle.getString("content");
        helpTitle.setText(title);
        helpContent.setText(content);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        finish();
    }
}
