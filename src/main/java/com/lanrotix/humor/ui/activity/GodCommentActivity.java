/*
 * Shows how many god comments the stored user has and lets them continue to CheckActivity only
 * once that count reaches 2. The user is read from Hawk key "user", which must already hold a
 * UserModel.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

public class GodCommentActivity extends BaseActivity {
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.comment_num_tv)
    TextView commentNumTv;
    @BindView(R.id.comment_bt)
    TextView commentBt;


    @Override
    protected int layout() {
        return R.layout.activity_god_comment;
    }

    @Override
    protected void initView() {
        // The count and a fixed suffix are shown. For example a count of 1 shows "1条", and the
        // button is disabled and greyed.
        commentNumTv.setText(((UserModel) Hawk.get("user")).getGod_comment_num() + "条");
        // A threshold of 2 means counts 0 and 1 disable the button; 2 and above enable it.
        if (((UserModel) Hawk.get("user")).getGod_comment_num() >= 2) {
            commentBt.setEnabled(true);
        } else {
            commentBt.setEnabled(false);
            // Only the disabled state changes the background; the enabled state keeps the layout's
            // own.
            commentBt.setBackgroundResource(R.color.black_a1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @OnClick({R.id.btn_pre, R.id.comment_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.comment_bt:
                startActivity(new Intent(this, CheckActivity.class));
                // Finishing after the start removes this screen, so Back from CheckActivity does
                // not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
