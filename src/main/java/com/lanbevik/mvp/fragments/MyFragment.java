/*
 * Shows the signed-in user's profile page: avatar, name, level badge, the follow, fan, like and
 * play counters, and rows that open other screens. On each resume, and each time the page becomes
 * visible while logged in, myInfo fetches the profile, caches parts of it for the rest of the app
 * and fills the views. onResume switches the views to a guest state once after logout. The profile
 * fields stored by myInfo make up the bundle passed to the account screen on click. Views are
 * bound in onCreateView and released in onDestroyView, so the network callback checks that a view
 * still exists before using it.
 */
package com.lanbevik.mvp.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.PersonalBean;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.RongClient;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.activitys.AccountActivity;
import com.lanbevik.mvp.activitys.AttentionAndFansActivity;
import com.lanbevik.mvp.activitys.CollectionActivity;
import com.lanbevik.mvp.activitys.FeedbackActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;
import com.lanbevik.mvp.activitys.PromotionActivity;
import com.lanbevik.mvp.activitys.ReceivedPraiseActivity;
import com.lanbevik.mvp.activitys.SetActivity;
import com.lanbevik.mvp.activitys.ShareNewActivity;

import java.util.Objects;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.edit_info_relative)
    RelativeLayout editInfoRelative;
    @BindView(R.id.my_head)
    CircleImageView myHead;
    @BindView(R.id.promotion_info_relative)
    RelativeLayout promotionInfoRelative;
    @BindView(R.id.my_lv_img)
    ImageView myLvImg;
    /**
     * Filled from the latest profile reply and forwarded to the account screen on click; they stay
     * null until the first reply arrives.
     */
    private String avatar, nickname, qq_openid, wechat_openid, weibo_openid, signature, password, mobile;
    private int sex;
    /**
     * Badge drawables indexed by the user's promotion level, so levels 0 to 5 map to the six
     * entries in order.
     */
    int[] promotion_imgs = {R.drawable.ic_ordinary, R.drawable.ic_iron, R.drawable.ic_bronze, R.drawable.ic_silver, R.drawable.ic_gold, R.drawable.ic_diamond};

    @BindView(R.id.my_goLogin)
    TextView myGoLogin;
    @BindView(R.id.my_lyt1)
    LinearLayout myLyt1;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_iniger)
    TextView myIniger;
    @BindView(R.id.my_introduction)
    TextView myIntroduction;
    @BindView(R.id.my_follow)
    TextView myFollow;
    @BindView(R.id.my_fans)
    TextView myFans;
    @BindView(R.id.my_zan)
    TextView myZan;
    @BindView(R.id.my_tuijianRelative)
    RelativeLayout myTuijianRelative;
    @BindView(R.id.my_submissionRelative)
    RelativeLayout mySubmissionRelative;
    @BindView(R.id.my_collection_relative)
    RelativeLayout myCollectionRelative;
    @BindView(R.id.my_yijianRelative)
    RelativeLayout myYijianRelative;
    @BindView(R.id.my_three_set)
    RelativeLayout myThreeSet;
    @BindView(R.id.my_title)
    RelativeLayout myTitle;
    @BindView(R.id.my_relative)
    RelativeLayout myRelative;
    @BindView(R.id.my_linearAttention)
    LinearLayout myLinearAttention;
    @BindView(R.id.my_linearFans)
    LinearLayout myLinearFans;
    @BindView(R.id.my_integralLinear)
    LinearLayout myIntegralLinear;
    @BindView(R.id.my_received)
    LinearLayout myReceived;
    /**
     * Records whether the last resume saw a logged-in user, so the guest reset runs once after a
     * logout and not on every resume while logged out.
     */
    private boolean lastStatus = false;


    @Override
    protected int layout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
    }

    /**
     * 判断是用户是否已经登录
     */
    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets the profile layout shown and the data reloaded on every resume.
        if (CacheUserUtils.isLogin()) {
            lastStatus = true;
            myGoLogin.setVisibility(View.GONE);
            myLyt1.setVisibility(View.VISIBLE);
            myInfo();
        } else {
            if (!lastStatus) return;
            lastStatus = false;
            // Restores the default avatar and zero counters so the previous user's data does not
            // stay on screen.
            myHead.setImageResource(R.mipmap.default_round_head);
            myGoLogin.setVisibility(View.VISIBLE);
            myLyt1.setVisibility(View.GONE);
            myFollow.setText(String.valueOf(0));
            myFans.setText(String.valueOf(0));
            myIniger.setText("0/0");
            myZan.setText(String.valueOf(0));
        }
    }

    /**
     * 判断是否可见，决定是否请求数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A guest becoming visible triggers nothing here; onResume handles the logged-out layout.
        if (isVisibleToUser && CacheUserUtils.isLogin()) {
            myInfo();
        }
    }

    private void myInfo() {
        String json = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("visit_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/User/index", json, new UICallBack<PersonalBean>() {
                    @Override
                    public void onResponse(@NonNull PersonalBean personalBean) {
                        PersonalBean.User data = personalBean.getData();
                        // Caching happens before the view check below, so the avatar, nickname,
                        // profile object under user_data and chat_numb are stored, and
                        // RongClient.login is called, even if the view is already gone.
                        CacheUserUtils.setAvatar(data.getAvatar());
                        CacheUserUtils.setNickname(data.getNickname());
                        Hawk.put("user_data", data);
                        Hawk.put("chat_numb", data.getChat_numb());
                        RongClient.login();
                        avatar = data.getAvatar();
                        nickname = data.getNickname();
                        sex = data.getSex();
                        qq_openid = data.getQq_openid();
                        wechat_openid = data.getWechat_openid();
                        weibo_openid = data.getWeibo_openid();
                        signature = data.getSignature();
                        mobile = data.getMobile();
                        password = data.getPassword();
                        // unbind sets the bound views to null when the view is destroyed, and a
                        // detached fragment has no context, so a late reply stops here and does
                        // not touch missing views.
                        if (myHead == null || getContext() == null) return;
                        GlideLoader
                                .load(getContext(), avatar)
                                .apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head))
                                .into(myHead);
                        myName.setText(nickname);
                        // The level selects the badge from promotion_imgs; for example, level 2
                        // shows the third drawable.
                        myLvImg.setBackgroundResource(promotion_imgs[data.getMu_promotion_lv()]);
                        myIntroduction.setText(signature);
                        myFollow.setText(String.valueOf(data.getAttention_num()));
                        myFans.setText(String.valueOf(data.getFans_num()));
                        // Level 5 and above shows the fixed unlimited text; lower levels show
                        // plays as used/total, for example 3/10.
                        if (data.getMu_promotion_lv() >= 5) {
                            myIniger.setText("无限制");
                        } else {
                            myIniger.setText(data.getPlay_count() + "/" + data.getPlay_count_total());
                        }

                        myZan.setText(String.valueOf(data.getZan_num()));
                    }
                }
        );
    }

    @OnClick({R.id.my_title, R.id.my_three_set, R.id.edit_info_relative, R.id.my_linearAttention, R.id.my_linearFans, R.id.promotion_info_relative, R.id.my_integralLinear, R.id.my_received, R.id.my_tuijianRelative, R.id.my_submissionRelative, R.id.my_collection_relative, R.id.my_yijianRelative})
    @Override
    public void onClick(View v) {
        int id = CacheUserUtils.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", id);
        switch (v.getId()) {
            // The title and the submission row both open the person center, with the current user
            // id under user_id.
            case R.id.my_title:
                Bundle b = new Bundle();
                b.putInt("user_id", CacheUserUtils.getId());
                toLogin(PersonCenterActivity.class, b);

                break;
            case R.id.edit_info_relative:
                // Passes on the profile values stored from the last myInfo reply; before any reply
                // the strings are null and sex is 0.
                Bundle bundle1 = new Bundle();
                bundle1.putString("password", password);
                bundle1.putString("qq_openid", qq_openid);
                bundle1.putString("wechat_openid", wechat_openid);
                bundle1.putString("weibo_openid", weibo_openid);
                bundle1.putString("avatar", avatar);
                bundle1.putString("nickname", nickname);
                bundle1.putInt("sex", sex);
                bundle1.putString("signature", signature);
                bundle1.putString("mobile", mobile);
                toLogin(AccountActivity.class, bundle1);
                break;
            case R.id.my_three_set:
                toLogin(SetActivity.class);
                break;
            case R.id.my_linearAttention://关注
                // The attention and fans rows open the same screen with the user id under postId;
                // state is 1 from the attention row and 2 from the fans row.
                Bundle b1 = new Bundle();
                b1.putInt("postId", id);
                b1.putInt("state", 1);
                toLogin(AttentionAndFansActivity.class, b1);
                break;
            case R.id.my_linearFans:
                Bundle b2 = new Bundle();
                b2.putInt("postId", id);
                b2.putInt("state", 2);
                toLogin(AttentionAndFansActivity.class, b2);
                break;
            // The promotion row and the integral counter both open the promotion screen.
            case R.id.promotion_info_relative:
            case R.id.my_integralLinear:
                toLogin(PromotionActivity.class);
                break;
            case R.id.my_received:
                toLogin(ReceivedPraiseActivity.class);
                break;
            case R.id.my_tuijianRelative:

                toLogin(ShareNewActivity.class);
                break;
            case R.id.my_submissionRelative:
                Bundle b3 = new Bundle();
                b3.putInt("user_id", CacheUserUtils.getId());
                toLogin(PersonCenterActivity.class, b3);
                break;
            case R.id.my_collection_relative:
                toLogin(CollectionActivity.class);
                break;
            case R.id.my_yijianRelative:
                toLogin(FeedbackActivity.class);
                break;
        }
    }

    /**
     * Asks the server for share content. Code 0 only shows the returned message as a toast; any
     * other code passes the content and id to FlavorsDoSomething.showShare, and requireNonNull
     * throws if the fragment is no longer attached to an activity.
     */
    private void shareMethod(final int id) {
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                int code = shareBean.getCode();
                String message = shareBean.getMessage();
                if (code == 0) {
                    ToastWrapper.show(message);
                } else {
                    ShareBean.ShareContent shareData = shareBean.getData();
                    FlavorsDoSomething.showShare(Objects.requireNonNull(getActivity()), shareData, id);
                }
            }
        });
    }


    /**
     * Holds the binding made in onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding against the root view returned by the base class makes the @BindView fields
        // usable from here until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding sets the bound fields to null, which the myInfo callback checks
        // before it updates any view.
        unbinder.unbind();
    }
}
