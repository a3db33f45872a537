/*
 * Shows the user's commenter level and their progress count, all read from
 * UserUtils.getUserInfo(). initView maps the level to a badge drawable and a title from two
 * parallel arrays. It also fills a progress bar and a text with the god comment count over the
 * maximum recommend count. Tapping the level title opens a centered popup; the back button
 * finishes the activity.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

public class MyGodCommentActivity extends BaseActivity {
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.my_comment_lv_img)
    ImageView myCommentLvImg;
    @BindView(R.id.my_comment_lv_tv)
    TextView myCommentLvTv;
    @BindView(R.id.my_comment_num_tv)
    TextView myCommentNumTv;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;


    /**
     * Parallel to lvStrs: the same index gives a level's badge and its title, five entries each.
     */
    private int[] lvIcs = { R.drawable.comment_lv1, R.drawable.comment_lv2,
            R.drawable.comment_lv3, R.drawable.comment_lv4, R.drawable.comment_lv5};
    private String[] lvStrs = {"初级神评师","中级神评师","高级神评师","特级神评师","至尊神评师"};


    @Override
    protected int layout() {
        return R.layout.activity_mine_god_comment;
    }

    @Override
    protected void initView() {
        // Level is one-based, so getLevel() must be 1 to 5. Example: level 3 maps to index 2,
        // giving comment_lv3 and the third title.
        myCommentLvImg.setImageDrawable(getDrawable(lvIcs[UserUtils.getUserInfo().getLevel()-1]));
        myCommentLvTv.setText(lvStrs[UserUtils.getUserInfo().getLevel()-1]);
        progressBarHorizontal.setProgress(UserUtils.getUserInfo().getGod_comment_num());
        progressBarHorizontal.setMax(UserUtils.getUserInfo().getMax_recommend_num());
        // Shows count over maximum, for example 12 and 30 display as "12/30".
        myCommentNumTv.setText(UserUtils.getUserInfo().getGod_comment_num()+"/"+UserUtils.getUserInfo().getMax_recommend_num());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate has run.
        ButterKnife.bind(this);
        AppTool.processMIUI(this,true);
    }


    @OnClick({R.id.btn_pre, R.id.my_comment_lv_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.my_comment_lv_tv:
                // Inflates popup_comment_lv into a popup centered on screen, with a scale
                // animation in on show and out on dismiss.
                QuickPopupBuilder.with(this)
                        .contentView(R.layout.popup_comment_lv)
                        .config(new QuickPopupConfig()
                                .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                                .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                                .gravity(Gravity.CENTER))
                        .show();
                break;
        }
    }
}
