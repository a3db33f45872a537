/*
 * Shows a conversation screen titled from the "title" query parameter of the launching intent's
 * data URI, with a back image that calls onBackPressed.
 */
package com.lanbevik.mvp.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;

public class ConversationActivity extends BaseActivity {
    @BindView(R.id.conversation_name)
    TextView conversationName;
    @BindView(R.id.conversation_imgBack)
    ImageView conversationImgBack;

    @Override
    protected int layout() {
        return R.layout.conversation;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        // Requires the intent to carry a data URI; for example a URI ending in ?title=Chat shows
        // "Chat" in the header.
        String title= getIntent().getData().getQueryParameter("title");
        conversationName.setText(title);
    }

    @OnClick(R.id.conversation_imgBack)
    public void onClick(View view) {
        if (view.getId() == R.id.conversation_imgBack) {
            onBackPressed();
        }
    }
}
