/*
 * Sends user feedback. The submit view, wired through AppTool.setViewClick, rejects blank input
 * and otherwise calls submitDoload, which posts the trimmed text with the cached user id to the
 * feedback endpoint. Code 0 only shows the server message and keeps the screen open; any other
 * code shows the message and finishes the activity.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.yijian_goBack)
    ImageView yijianGoBack;
    @BindView(R.id.yijian_edit)
    EditText yijianEdit;
    @BindView(R.id.repost_submit)
    TextView repostSubmit;

    @Override
    protected int layout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        AppTool.setViewClick(repostSubmit, v -> {
            // Whitespace-only input counts as empty because the text is trimmed before the check.
            if (TextUtils.isEmpty(yijianEdit.getText().toString().trim())) {
                ToastWrapper.show("内容不能为空");
            } else {
                submitDoload();
            }
        });
    }

    @OnClick(R.id.yijian_goBack)
    public void onClick(View view) {
        if (view.getId() == R.id.yijian_goBack) {
            onBackPressed();
        }
    }

    private void submitDoload() {
        // Re-read and trimmed at send time, matching the value that passed the empty check.
        String yijianStr = yijianEdit.getText().toString().trim();

        String yijianJson = new SimpleRequest().add("user_id", CacheUserUtils.getId())
                .add("content", yijianStr).json();
        JokeClient.getInstance().postAsync("/api/Feedback/save", yijianJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                String message = result.getMessage();
                // On code 0 the typed text stays in place; otherwise the screen closes and the
                // message still appears as a toast.
                if (result.getCode() == 0) {
                    ToastWrapper.show(message);
                } else {
                    finish();
                    ToastWrapper.show(message);
                }
            }
        });
    }

}
