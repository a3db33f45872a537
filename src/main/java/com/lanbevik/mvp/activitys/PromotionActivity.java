/*
 * Shows the signed-in user's promotion status: avatar, nickname, invitation code, current level
 * badge, daily quota counters, and a progress bar toward the next level. onCreate binds the views
 * and tints the status bar before init() reads the user stored under "user_data" with Hawk and
 * fills every view from it. The level number indexes three parallel arrays of badge images, titles
 * and member thresholds, so one level picks matching entries in each. onViewClicked sends the back
 * button back, and sends the title-bar link, the invite-code row and the promotion button to other
 * screens.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.PersonalBean;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.widget.statusBar.StatusBarUtil;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class PromotionActivity extends BaseActivity{
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.promotion_bt)
    ImageView promotionBt;
    @BindView(R.id.btn_pre_t)
    TextView btnPreT;
    @BindView(R.id.head_title_t)
    TextView headTitleT;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.btn_next_right)
    TextView btnNextRight;
    @BindView(R.id.title_framelayout)
    FrameLayout titleFramelayout;
    @BindView(R.id.promotion_avatar)
    CircleImageView promotionAvatar;
    @BindView(R.id.promotion_name)
    TextView promotionName;
    @BindView(R.id.promotion_invitation_code)
    TextView promotionInvitationCode;
    @BindView(R.id.code_ll)
    LinearLayout codeLl;
    @BindView(R.id.promotion_current_img)
    ImageView promotionCurrentImg;
    @BindView(R.id.promotion_current_tv)
    TextView promotionCurrentTv;
    @BindView(R.id.promotion_jdt_tv)
    TextView promotionJdtTv;
    @BindView(R.id.promotion_next_img)
    ImageView promotionNextImg;
    @BindView(R.id.promotion_next_tv)
    TextView promotionNextTv;
    @BindView(R.id.promotion_today_numb_tv)
    TextView promotionTodayNumbTv;
    @BindView(R.id.promotion_today_surplus_tv)
    TextView promotionTodaySurplusTv;


    @Override
    protected int layout() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void initView() {

    }
    /**
     * Badge drawables for levels 0 to 5; the three arrays here are parallel and must stay the same
     * length, because a single level value indexes all of them.
     */
    int[] promotion_imgs = {R.drawable.ic_ordinary,R.drawable.ic_iron,R.drawable.ic_bronze,R.drawable.ic_silver,R.drawable.ic_gold,R.drawable.ic_diamond};
    String[] promotion_title = {"L0 普通","L1 铁牌","L2 铜牌","L3 银牌","L4 金牌","L5 钻牌"};
    /**
     * Member threshold per level, used as the progress bar maximum for the level being worked
     * toward; for example, a user at level 2 gets a max of promotion_lvs[3] = 10.
     */
    int[] promotion_lvs = {0,1,3,10,30,50};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        // Binding must happen before init(), which writes into the bound view fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.text_gray3),0);
        init();
    }

    private void init(){
        PersonalBean.User currentUser = new PersonalBean.User();
        // Requires a user saved under this key, and its level must lie between 0 and 5 because it
        // indexes the arrays directly.
        currentUser = Hawk.get("user_data");
        headTitleT.setText("推广");
        btnNextRight.setText("我的推广");
        btnNextRight.setVisibility(View.VISIBLE);
        GlideLoader.load(this,currentUser.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_round_head)
                        .error(R.mipmap.default_round_head))
                .into(promotionAvatar);
        promotionName.setText(currentUser.getNickname());
        promotionCurrentImg.setBackgroundResource(promotion_imgs[currentUser.getMu_promotion_lv()]);
        promotionCurrentTv.setText(promotion_title[currentUser.getMu_promotion_lv()]);
        promotionInvitationCode.setText("我的邀请码："+currentUser.getMu_promotion_code());
        // Levels below 6 show used over total counts, such as 3/10; any other level shows the
        // unlimited label in both counters.
        if(currentUser.getMu_promotion_lv()<6){
            promotionTodayNumbTv.setText(currentUser.getPlay_count()+"/"+currentUser.getPlay_count_total());
            promotionTodaySurplusTv.setText(currentUser.getChat_numb()+"/"+currentUser.getChat_numb_total());
        }else{
            promotionTodayNumbTv.setText("无限制");
            promotionTodaySurplusTv.setText("无限制");
        }

        // The last level has no next level to show
        if (currentUser.getMu_promotion_lv()<promotion_lvs.length-1){
            promotionJdtTv.setText("离下一次升级还差"+currentUser.getMu_promotion_lv_numb()+"人");
            // Progress is measured against the next level's threshold: a user at level 0 with 1
            // finished gets max promotion_lvs[1] = 1, so the bar is full.
            progressBarHorizontal.setMax(promotion_lvs[currentUser.getMu_promotion_lv()+1]);
            progressBarHorizontal.setProgress(currentUser.getMu_promotion_lv_finish());
            promotionNextImg.setBackgroundResource(promotion_imgs[currentUser.getMu_promotion_lv()+1]);
            promotionNextTv.setText(promotion_title[currentUser.getMu_promotion_lv()+1]);
        }else{
            promotionJdtTv.setText("您已经达到最高等级了");
            // At level 5 the bar uses that level's own threshold, 50, and the next-level badge and
            // title repeat the current ones.
            progressBarHorizontal.setMax(promotion_lvs[currentUser.getMu_promotion_lv()]);
            progressBarHorizontal.setProgress(currentUser.getMu_promotion_lv_finish());
            promotionNextImg.setBackgroundResource(promotion_imgs[currentUser.getMu_promotion_lv()]);
            promotionNextTv.setText(promotion_title[currentUser.getMu_promotion_lv()]);
        }
    }

    @OnClick({R.id.btn_pre_t, R.id.btn_next, R.id.btn_next_right, R.id.promotion_avatar, R.id.code_ll, R.id.promotion_bt})
    public void onViewClicked(View view) {
        // Clicks on btn_next and the avatar are bound too but match no case, so they do nothing
        // here.
        switch (view.getId()){
            case R.id.btn_pre_t:
                onBackPressed();
                break;
            case R.id.btn_next_right:
                toLogin(MyPromotionActivity.class);
                break;
            // The invite-code row and the promotion button both open the same share screen through
            // toLogin.
            case R.id.code_ll:
                toLogin(ShareNewActivity.class);
                break;
            case R.id.promotion_bt:
                toLogin(ShareNewActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        // These lifecycle overrides only pass through to the superclass.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
