/*
 * Shows the signed-in user's invitation ranking: the current badge and title, the invitation code,
 * today's watch and SMS counters, progress toward the next level, and a missions web page. init
 * reads the user once from UserUtils in onCreate and indexes two parallel six-entry arrays by
 * invite_level. Taps on the invitation-code row or the promotion button pass ShareActivity to
 * toLogin. The right header text passes MyPromotionActivity to toLogin, and the left header goes
 * back.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.NoScrollWebView;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.CircleImageView;

public class PromotionActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPreT;
    @BindView(R.id.head_title)
    TextView headTitleT;
    @BindView(R.id.head_right)
    TextView btnNextRight;
    @BindView(R.id.promotion_avatar)
    CircleImageView promotionAvatar;
    @BindView(R.id.promotion_name)
    TextView promotionName;
    @BindView(R.id.promotion_current_img)
    ImageView promotionCurrentImg;
    @BindView(R.id.promotion_current_tv)
    TextView promotionCurrentTv;
    @BindView(R.id.promotion_jdt_tv)
    TextView promotionJdtTv;
    @BindView(R.id.promotion_invitation_code)
    TextView promotionInvitationCode;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.promotion_next_img)
    ImageView promotionNextImg;
    @BindView(R.id.promotion_next_tv)
    TextView promotionNextTv;
    @BindView(R.id.promotion_bt)
    ImageView promotionBt;
    @BindView(R.id.promotion_today_numb_tv)
    TextView promotionTodayNumbTv;
    @BindView(R.id.promotion_today_surplus_tv)
    TextView promotionTodaySurplusTv;
    @BindView(R.id.pro_ll)
    LinearLayout proLl;
    @BindView(R.id.webview)
    NoScrollWebView webview;
    @BindView(R.id.code_ll)
    LinearLayout codeLl;//邀请码

    /**
     * promotion_imgs and promotion_title are parallel, with index i giving the badge and label for
     * level i; for example, level 2 shows ic_bronze with "L2 铜牌".
     */
    int[] promotion_imgs={R.drawable.ic_ordinary,R.drawable.ic_iron,R.drawable.ic_bronze,R.drawable.ic_silver,R.drawable.ic_gold,R.drawable.ic_diamond};
    String[] promotion_title={"L0 普通","L1 铁牌","L2 铜牌","L3 银牌","L4 金牌","L5 钻牌"};
    int[] promotion_lvs={0,1,3,10,30,50};

    @Override
    protected int layout() {
        return R.layout.activity_promotion;
    }
    @Override
    protected void initView() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        ButterKnife.bind(this);
        // The navigation bar is white and the status bar uses dark text, so the header items below
        // are set to white to stand out.
        ImmersionBar.with(this).navigationBarColor(com.luck.picture.lib.R.color.white).statusBarDarkFont(true).init();
        init();
    }

    private void init() {
        UserModel userModel = new UserModel();
        // The model comes from UserUtils; every field shown below is read from this one snapshot,
        // taken when the activity is created.
        userModel = UserUtils.getUserInfo();
        headTitleT.setText("推广");
        btnNextRight.setText("我的推广");
        btnNextRight.setVisibility(View.VISIBLE);
        btnNextRight.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
        btnNextRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The top padding equals the status bar height, so the header sits below the status bar
        // instead of under it.
        proLl.setPadding(0, JokeApp.getStatusBarHeight(this), 0, 0);

        ImageLoadUtil.loadImageView(userModel.getAvatar(),promotionAvatar,R.mipmap.ic_launcher);
        promotionName.setText(userModel.getNickname());
        // invite_level directly selects the current badge and title from the two parallel arrays.
        promotionCurrentImg.setBackgroundResource(promotion_imgs[userModel.getInvite_level()]);
        promotionCurrentTv.setText(promotion_title[userModel.getInvite_level()]);
        promotionInvitationCode.setText("我的邀请码："+userModel.getLy_code());
        //首页您的推广上显示 看视频以及发送短信的次数

        if (userModel.getInvite_level() < 6){
            // Below level 6 each counter shows used/limit; for example, watch 3 and max_watch 10
            // give "3/10". Otherwise both counters read "无限制".
            promotionTodayNumbTv.setText(userModel.getWatch() + "/" + userModel.getMax_watch());
            promotionTodaySurplusTv.setText(userModel.getSms() + "/" + userModel.getMax_sms());
        }else {
            promotionTodayNumbTv.setText("无限制");
            promotionTodaySurplusTv.setText("无限制");
        }

        // A level below 5, the last array index, has a next level. The text shows invite_rise
        // minus invite_num people still needed; for example, a rise of 10 and 7 invites gives 3.
        // The bar runs from 0 to invite_rise.
        if (userModel.getInvite_level() < promotion_imgs.length - 1){
            //最高等级为5 手机号邀请次数注册
            promotionJdtTv.setText("离下一次升级还差" + (userModel.getInvite_rise() - userModel.getInvite_num()) + "人");
            progressBarHorizontal.setMax(userModel.getInvite_rise());//升级还需要invite_rise获取的值
            progressBarHorizontal.setProgress(userModel.getInvite_num());//手机号码注册的次数

            // The next-level slot shows the badge and title at invite_level + 1.
            promotionNextImg.setBackgroundResource(promotion_imgs[userModel.getInvite_level()+1]);
            promotionNextTv.setText(promotion_title[userModel.getInvite_level()+1]);
        }else {
            // At the top level the bar is still filled from the same two fields, and the
            // next-level slot repeats the current badge and title.
            promotionJdtTv.setText("您已经达到最高等级了");
            progressBarHorizontal.setMax(userModel.getInvite_rise());//升级还需要invite_rise获取的值
            progressBarHorizontal.setProgress(userModel.getInvite_num());//手机号码注册的次数
            //最高等级时显示当前等级

            promotionNextImg.setBackgroundResource(promotion_imgs[userModel.getInvite_level()]);
            promotionNextTv.setText(promotion_title[userModel.getInvite_level()]);

        }
        //刚进入页面时加载网页
        webview.loadUrl(Hawk.get("ms_share_url", "www.baidu.com") + "/mission/");
    }

    @OnClick({R.id.btn_pre, R.id.head_right, R.id.promotion_bt, R.id.code_ll, 2131231365})
    public void onViewClicked(View view) {
        // code_ll and promotion_bt share one branch and both lead to ShareActivity through
        // toLogin.
        switch (view.getId()) {
            case R.id.code_ll:
            case R.id.promotion_bt:
                toLogin(ShareActivity.class);
                break;
            case R.id.head_right:
                toLogin(MyPromotionActivity.class);
                break;
            case R.id.btn_pre:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
