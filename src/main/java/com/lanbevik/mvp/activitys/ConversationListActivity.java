/*
 * Hosts the conversation list layout, calling AppTool.processMIUI on setup and closing through
 * onBackPressed when the back image is tapped.
 */
package com.lanbevik.mvp.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;

public class ConversationListActivity extends BaseActivity {
    @BindView(R.id.conversation_imgBack)
    ImageView conversationImgBack;

    @Override
    protected int layout() {
        return R.layout.conversationlist;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
    }

    @OnClick(R.id.conversation_imgBack)
    public void onClick(View v) {
        // The id checked is the only one bound to this handler, so every bound click goes back.
        if (v.getId() == R.id.conversation_imgBack) {
            onBackPressed();
        }
    }
}
