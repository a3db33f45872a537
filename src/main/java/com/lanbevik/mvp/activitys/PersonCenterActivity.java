/*
 * Shows a user's profile page. It reads the profile user's id from the launch bundle, compares it
 * with the cached logged-in id, and asks the server for the profile to fill in the avatar, name,
 * counts, private-message button and follow button. A two-page ViewPager holds that user's posts
 * and comments, and its selected page is kept in step with two tab labels from both swipes and tab
 * clicks. A successful follow or unfollow swaps the follow button's text, background and click
 * target, moves the locally held fan count by one, and records an activity result with the new
 * follow state. The count shortcuts open other screens only when the viewer is looking at their
 * own profile.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.PersonalBean;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.fragments.UserCommentFragment;
import com.lanbevik.mvp.fragments.UserPostFragment;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterActivity extends BaseActivity {

    /**
     * Bound through the id from the io.rong.imkit resource class rather than the app's own R
     * class; nothing in this class writes to it.
     */
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lyt_report)
    FrameLayout mLytReport;
    @BindView(R.id.civ_user)
    CircleImageView mCivUser;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_follow_number)
    TextView mTvFollowNumber;
    @BindView(R.id.tv_fans_number)
    TextView mTvFansNumber;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_manuscript_number)
    TextView mTvManuscriptNum;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.tv_tab_post)
    TextView mTvTabPost;
    @BindView(R.id.tv_tab_comment)
    TextView mTvTabComment;
    @BindView(R.id.vpg_center)
    ViewPager mVpgCenter;
    @BindView(R.id.lyt_other)
    LinearLayout mLytOther;
    @BindView(R.id.lyt_share)
    FrameLayout mLytShare;


    /**
     * Left package-private so the adapter and the callbacks can read it; Bundle.getInt yields 0 if
     * "user_id" is absent.
     */
    int userId;                   // 个人中心用户ID
    private int currentUserId;    // 当前用户ID
    private boolean mIsCurrent;   // 当前用户是否为个人中心用户
    /**
     * Seeded from the profile reply and afterwards changed only by successful follow or unfollow
     * calls, without fetching the profile again; e.g. 10 fans plus a successful follow shows 11.
     */
    int mFansNum;                 // 粉丝数


    @Override
    protected int layout() {
        return R.layout.activity_person_center;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        userId = getBundle().getInt("user_id");
        currentUserId = CacheUserUtils.getId();
        // This single comparison later hides the follow/message row and decides whether the count
        // shortcuts in onClick do anything.
        mIsCurrent = userId == currentUserId;

        // Page 0 is current at start and the page listener fires only on later changes, so the
        // post tab is highlighted by hand here.
        mTvTabPost.setSelected(true);
        if (mIsCurrent) { // 当前用户的不需要显示关注等
            mLytOther.setVisibility(View.GONE);
        } else {
            mLytOther.setVisibility(View.VISIBLE);
        }

        mLytShare.setVisibility(View.GONE);


        //设置ViewPager适配器
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Position 1 yields the comments fragment and every other position yields the posts
            // fragment; both get the profile user's id, not the viewer's.
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return UserCommentFragment.newInstance(userId);
                }
                return UserPostFragment.newInstance(userId);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        mVpgCenter.setAdapter(pagerAdapter);
        mVpgCenter.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTvTabPost.setSelected(position == 0);
                mTvTabComment.setSelected(position == 1);
            }
        });

        // Called last so that the ids and views above are ready when the reply arrives and its
        // callback writes to them.
        getDetail();  // 获取信息
    }


    /**
     * 请求个人信息
     */
    private void getDetail() {
        // Both ids are sent, and the reply's is_attention is then read as whether the viewer
        // already follows this user.
        String personalJson = new SimpleRequest()
                .add("user_id", currentUserId)
                .add("visit_id", userId)
                .json();
        JokeClient.getInstance().postAsync("/api/User/index",
                personalJson, new UICallBack<PersonalBean>() {
                    @Override
                    public void onResponse(@NonNull final PersonalBean personalBean) {
                        final PersonalBean.User data = personalBean.getData();
                        final String avatar = data.getAvatar();
                        // The same round default head image serves as the placeholder while
                        // loading and as the fallback on error.
                        GlideLoader.load(getApplicationContext(), avatar)
                                .apply(new RequestOptions().placeholder(R.mipmap.default_round_head)
                                        .error(R.mipmap.default_round_head))
                                .into(mCivUser);
                        // Each reply sets this handler again with its own avatar string, so
                        // tapping opens the full-size view of the avatar just loaded.
                        AppTool.setViewClick(mCivUser, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("avatar", avatar);
                            toActivity(AvatarBigActivity.class, bundle);
                        });

                        final String nickname = data.getNickname();
                        // A value of 1 shows the message button and 2 hides it; any other value
                        // leaves its visibility and handler as they were.
                        int is_message = data.getIs_message();
                        //判断是否可以开启私信 1可以
                        if (1 == is_message) {
                            mTvSendMsg.setVisibility(View.VISIBLE);
                            AppTool.setViewClick(mTvSendMsg, v -> {
                                // Ids stored in Hawk under "rong_user_id" are compared as strings
                                // with userId, and a match skips the daily limit check. Example:
                                // the list is ["12","40"] and userId is 40, so isChat becomes
                                // false and the chat opens directly.
                                List<String> userids = new ArrayList<>();
                                userids = Hawk.get("rong_user_id",userids);
                                boolean isChat = true;
                                for (int i = 0;i < userids.size(); i++){
                                    if (userids.get(i).equals(userId+"")){
                                        isChat = false;
                                    }
                                }
                                if (isChat){
                                    // For a person not in that list, the "chat_numb" counter must
                                    // be above zero. It defaults to 1 when nothing is stored, and
                                    // it is only read here.
                                    if (Hawk.get("chat_numb",1) > 0){

                                        // Both branches open the same private chat, keyed by
                                        // userId as a string and titled with the nickname; nothing
                                        // happens if RongIM.getInstance() returns null.
                                        if (RongIM.getInstance() != null) {
                                            RongIM.getInstance()
                                                    .setMessageAttachedUserInfo(true);
                                            RongIM.getInstance()
                                                    .startPrivateChat(PersonCenterActivity.this,
                                                            String.valueOf(userId),nickname);
                                        }
                                    }else {
                                        Toast.makeText(PersonCenterActivity.this,"您每天私信人数已达到上线，邀请好友可以提高私信人的次数哦！",Toast.LENGTH_LONG).show();
                                    }
                                }else {
                                    if (RongIM.getInstance() != null) {
                                        RongIM.getInstance()
                                                .setMessageAttachedUserInfo(true);
                                        RongIM.getInstance()
                                                .startPrivateChat(PersonCenterActivity.this,
                                                        String.valueOf(userId),nickname);
                                    }
                                }
                            });
                        } else if (2 == is_message){
                            mTvSendMsg.setVisibility(View.GONE);
                            AppTool.setViewClick(mTvSendMsg, v -> {
                                ToastWrapper.show("用户已关闭私信，请稍后联系");
                            });
                        }
                        // Most counts are shown raw through String.valueOf. The fan count also
                        // goes into mFansNum, and mTvManuscriptNum shows the reply's zan_num.
                        mTvUser.setText(nickname);
                        mTvFollowNumber.setText(String.valueOf(data.getAttention_num()));
                        mFansNum = data.getFans_num();
                        mTvFansNumber.setText(String.valueOf(mFansNum));
                        mTvLocation.setText(data.getCity_name());
                        mTvSignature.setText(data.getSignature());
                        mTvIntegral.setText(String.valueOf(data.getIntegra()));
                        mTvManuscriptNum.setText(String.valueOf(data.getZan_num()));
                        int is_attention = data.getIs_attention();
                        // Any value other than 1 counts as not following, so 0 shows the follow
                        // label and sends a tap to attentionSave.
                        if (1 != is_attention) {
                            mTvAttention.setText("+ 关注");
                            mTvAttention.setBackgroundResource(R.drawable.personal_center_attention_shape);
                            // Each of attentionSave and attentionDelete points this button at the
                            // opposite call once its request succeeds, so the button alternates
                            // between follow and unfollow.
                            AppTool.setViewClick(mTvAttention, v -> {
                                attentionSave();
                            });
                        } else {
                            mTvAttention.setText("已关注");
                            mTvAttention.setBackgroundResource(R.drawable.personal_center_attention_unshape);
                            AppTool.setViewClick(mTvAttention, v -> {
                                attentionDelete();
                            });
                        }
                    }
                });
    }


    /**
     * 关注
     */
    final void attentionSave() {
        // The server message is shown whatever the outcome, but only code 1 changes state: the
        // result gets attention=1, the button takes the followed look and now unfollows, and the
        // fan count goes up by one. On any other code the screen stays as it was.
        String attentionJson = new SimpleRequest()
                .add("user_id", currentUserId)
                .add("by_id", userId)
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/save",
                attentionJson, new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult simpleResult) {
                        ToastWrapper.show(simpleResult.getMessage());
                        if (1 == simpleResult.getCode()) {
                            // 关注、取关后回传关注状态
                            setResult(RESULT_OK, new Intent().putExtra("attention", 1));
                            mTvAttention.setText("已关注");
                            mTvAttention.setBackgroundResource(R.drawable.personal_center_attention_unshape);
                            // Only the local count changes; e.g. 10 becomes 11 without asking the
                            // server again.
                            ++mFansNum;
                            mTvFansNumber.setText(String.valueOf(mFansNum));
                            AppTool.setViewClick(mTvAttention, v -> {
                                attentionDelete();
                            });
                        }
                    }
                });
    }


    /**
     * 取消关注
     */
    final void attentionDelete() {
        // Mirrors attentionSave against /api/Attention/delete. On code 1 it records attention=0,
        // restores the unfollowed label and background, points the button back at attentionSave
        // and lowers the local fan count, e.g. from 11 to 10.
        String attentionJson = new SimpleRequest()
                .add("user_id", currentUserId)
                .add("by_id", userId)
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/delete",
                attentionJson, new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult simpleResult) {
                        ToastWrapper.show(simpleResult.getMessage());
                        if (1 == simpleResult.getCode()) {
                            setResult(RESULT_OK, new Intent().putExtra("attention", 0));
                            mTvAttention.setText("+ 关注");
                            mTvAttention.setBackgroundResource(R.drawable.personal_center_attention_shape);
                            --mFansNum;
                            mTvFansNumber.setText(String.valueOf(mFansNum));
                            AppTool.setViewClick(mTvAttention, v -> {
                                attentionSave();
                            });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, after the base class has handled
        // it.
        FlavorsDoSomething.recommendOnActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // The FlavorsDoSomething cleanup runs before super.onDestroy, so it happens before the
        // base teardown.
        FlavorsDoSomething.recommendOnDestroy(this);
        super.onDestroy();
    }

    /**
     * The binding class sends clicks from every listed id here. tv_attention and lyt_report have
     * no case of their own and end in default.
     */
    @OnClick({R.id.lyt_left, R.id.lyt_share, R.id.lyt_report, R.id.tv_tab_post, R.id.tv_tab_comment,
            R.id.lyt_atteneion, R.id.lyt_fans, R.id.lyt_integral, R.id.lyt_manuscript, R.id.tv_attention})
    public void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.lyt_left:  // 返回
                onBackPressed();
                break;
            case R.id.tv_tab_post:  // 选择投稿
                // Returns early when this page is already shown, so repeated taps do nothing.
                // Otherwise the tabs are set directly and the page is switched without animation.
                if (mVpgCenter.getCurrentItem() == 0) return;
                mTvTabComment.setSelected(false);
                mTvTabPost.setSelected(true);
                mVpgCenter.setCurrentItem(0, false);
                break;
            case R.id.tv_tab_comment:  // 选择评论
                // Same early return as the post tab, for page 1.
                if (mVpgCenter.getCurrentItem() == 1) return;
                mTvTabComment.setSelected(true);
                mTvTabPost.setSelected(false);
                mVpgCenter.setCurrentItem(1, false);
                break;

            // 关注、 粉丝、 积分点赞 ，只有当前登陆用户自己才能进入
            case R.id.lyt_atteneion:
                // mIsCurrent means userId is the logged-in id. The follow entry sends state 1 and
                // the fans entry sends state 2, both with that id under "postId".
                if (mIsCurrent) {
                    bundle = new Bundle();
                    bundle.putInt("postId", userId);
                    bundle.putInt("state", 1);
                    toActivity(AttentionAndFansActivity.class, bundle);
                }
                break;
            case R.id.lyt_fans:
                if (mIsCurrent) {
                    bundle = new Bundle();
                    bundle.putInt("postId", userId);
                    bundle.putInt("state", 2);
                    toActivity(AttentionAndFansActivity.class, bundle);
                }
                break;
            case R.id.lyt_integral:
                // The integral and praise screens get no bundle; like the entries above, they open
                // only on the viewer's own profile.
                if (mIsCurrent) {
                    toActivity(IntegralActivity.class);
                }
                break;
            case R.id.lyt_manuscript:
                if (mIsCurrent) {
                    toActivity(ReceivedPraiseActivity.class);
                }
                break;

            //分享
            case R.id.lyt_share:
                // The share request sends no body. On code 1 the share content goes to
                // FlavorsDoSomething.showShare together with userId; otherwise the server message
                // is shown.
                JokeClient.getInstance().postAsync("/api/User/share_friend",
                        new UICallBack<ShareBean>() {
                            @Override
                            public void onResponse(@NonNull ShareBean shareBean) {
                                if (1 == shareBean.getCode()){
                                    ShareBean.ShareContent shareData = shareBean.getData();
                                    FlavorsDoSomething.showShare(PersonCenterActivity.this, shareData, userId);
                                }else {
                                    ToastWrapper.show(shareBean.getMessage());
                                }
                            }
                        });
                break;

            default:
                break;
        }
    }

}
