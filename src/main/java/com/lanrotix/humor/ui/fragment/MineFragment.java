/*
 * Shows the signed-in user's profile screen: name, avatar, fan and follow counts, two used/limit
 * counters and a 3-column grid of nine menu entries. When the fragment resumes or becomes visible
 * and the user is logged in, a background thread posts the user id to the auth/info endpoint. A
 * successful response replaces userModel, is stored in Hawk under "user" and fills the views,
 * while a 403 removes the stored user and posts a logout event. When logged out, the views show a
 * login prompt and zero counts. Header and grid clicks open activities, mostly through toLogin,
 * and the first grid entry picks its target by the user level from the last response.
 */
package com.lanrotix.humor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.ImageNameModel;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.AppActivity;
import com.lanrotix.humor.ui.activity.BlackActivity;
import com.lanrotix.humor.ui.activity.GodCommentActivity;
import com.lanrotix.humor.ui.activity.HelpActivity;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.activity.MineInformationActivity;
import com.lanrotix.humor.ui.activity.MyCommentActivity;
import com.lanrotix.humor.ui.activity.MyGodCommentActivity;
import com.lanrotix.humor.ui.activity.MyPostActivity;
import com.lanrotix.humor.ui.activity.PromotionActivity;
import com.lanrotix.humor.ui.activity.SettingActivity;
import com.lanrotix.humor.ui.activity.ShareActivity;
import com.lanrotix.humor.ui.activity.UserListActivity;
import com.lanrotix.humor.ui.adapter.MineBottomAdapter;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.imageview.CircleImageView;
import com.lanbevik.library.view.recyclerviewDecoration.FullyGridLayoutManager;
import com.lanbevik.library.view.recyclerviewDecoration.GridSpacingItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseNewFragment {


    @BindView(R.id.mine_setting_img)
    ImageView mineSettingImg;
    @BindView(R.id.mine_avatar_img)
    CircleImageView mineAvatarImg;
    @BindView(R.id.mine_information_ll)
    LinearLayout mineInformationLl;
    @BindView(R.id.mine_attention_tv)
    TextView mineAttentionTv;
    @BindView(R.id.mine_fans_tv)
    TextView mineFansTv;
    @BindView(R.id.mine_head_ll)
    LinearLayout mineHeadLl;
    @BindView(R.id.mine_video_num)
    TextView mineVideoNum;
    @BindView(R.id.mine_msg_num)
    TextView mineMsgNum;
    @BindView(R.id.mine_num_ll)
    LinearLayout mineNumLl;
    @BindView(R.id.mine_bottom_rl)
    RecyclerView mineBottomRl;
    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_attention_ll)
    LinearLayout mineAttentionLl;
    @BindView(R.id.mine_fans_ll)
    LinearLayout mineFansLl;

    private FullyGridLayoutManager fullyGridLayoutManager;
    private MineBottomAdapter mineBottomAdapter;
    /**
     * Starts as a fresh UserModel and is replaced by each successful profile response; the first
     * grid entry reads its level, so before any response it sees the level of an empty model.
     */
    private UserModel userModel = new UserModel();
    private Gson gson = new Gson();
    /**
     * Gson needs this Type to parse the response's data object into a UserModel.
     */
    private Type userType = new TypeToken<UserModel>() {}.getType();
    private List<ImageNameModel> imageNameModels = new ArrayList<>();
    /**
     * Paired by index with mine_img, so both arrays must keep the same length and order; initView
     * reads mine_img[i] for each title index, and the grid click switch maps positions 0 to 8 onto
     * this order.
     */
    private String[] mine_titles = {"神评师专区", "我的帖子", "我的评论", "我的收藏", "我的点赞", "黑名单", "帮助与反馈", "推荐给好友", "推荐应用"};
    private int[] mine_img = {R.drawable.icon_mine_godcomment, R.drawable.icon_mine_post, R.drawable.icon_mine_comment, R.drawable.icon_mine_collection, R.drawable.icon_mine_praise, R.drawable.icon_mine_blacklist, R.drawable.icon_mine_back, R.drawable.icon_mine_share, R.drawable.icon_mine_app};
    Unbinder unbinder1;
    /**
     * onCreateView and initView each bind this fragment and keep their own unbinder; onDestroyView
     * releases both.
     */
    Unbinder unbinder;
    /**
     * A single Bundle is shared by the grid clicks; each MyPostActivity case overwrites "type"
     * before passing it on.
     */
    Bundle bundle = new Bundle();


    /**
     * Reads the server host from Hawk key "new_ip", falling back to the default host, and builds
     * the request on the new thread; results come back through the callback in getThemeData.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.jokes.example");
            getThemeData("http://" + curDomain + ":8088/zk5ei/auth/info");
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds on the root view that the base class inflates from layout(), keeping the unbinder
        // for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume: when logged in, a fetch starts unless TimeUtils.isFastDoubleClick
        // returns true; when logged out, the header is reset to the login prompt with zeros, and
        // the counters read "0/0".
        if (UserUtils.isUserLogin()) {
            if (!(TimeUtils.isFastDoubleClick())) {
                new Thread(taskGetData).start();
            }
        } else {
            mineNameTv.setText("点击登录");
            mineAvatarImg.setImageResource(R.mipmap.ic_launcher);
            mineFansTv.setText("0");
            mineAttentionTv.setText("0");
            mineVideoNum.setText("0" + "/" + "0");
            mineMsgNum.setText("0" + "/" + "0");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The mineNameTv null check defers initData until the views are bound, because its
        // logged-out branch writes to them; a visible hint before binding is ignored.
        if (isVisibleToUser && mineNameTv != null) {
            initData();
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        unbinder = ButterKnife.bind(this, view);
        mineHeadLl.setPadding(ConvertUtils.dp2px(getActivity(), 10), JokeApp.getStatusBarHeight(getContext()), 0, 0);

        for (int i = 0; i < mine_titles.length; i++) {
            ImageNameModel imageNameModel = new ImageNameModel();
            imageNameModel.setImg(mine_img[i]);
            imageNameModel.setName(mine_titles[i]);
            imageNameModels.add(imageNameModel);
        }
        fullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
        mineBottomAdapter = new MineBottomAdapter(imageNameModels);
        mineBottomRl.setAdapter(mineBottomAdapter);
        mineBottomRl.setLayoutManager(fullyGridLayoutManager);
        mineBottomRl.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(getActivity(), 0.5f), false));
        mineBottomRl.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the first title; positions 1, 3 and 4 all open MyPostActivity,
                // told apart by "type" values "0", "1" and "2".
                switch (position) {
                    case 0:
                        // The level comes from the last successful profile response: above 0 opens
                        // MyGodCommentActivity, otherwise GodCommentActivity.
                        if (userModel.getLevel() > 0) {
                            toLogin(MyGodCommentActivity.class);
                        } else {
                            toLogin(GodCommentActivity.class);
                        }
                        break;
                    case 1:
                        bundle.putString("type", "0");
                        toLogin(MyPostActivity.class, bundle);
                        break;
                    case 2:
                        toLogin(MyCommentActivity.class);
                        break;
                    case 3:
                        bundle.putString("type", "1");
                        toLogin(MyPostActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putString("type", "2");
                        toLogin(MyPostActivity.class, bundle);
                        break;
                    case 5:
                        toLogin(BlackActivity.class);
                        break;
                    case 6:
                        toLogin(HelpActivity.class);
                        break;
                    case 7:
                        toLogin(ShareActivity.class);
                        break;
                    case 8:
                        toLogin(AppActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (UserUtils.isUserLogin()) {
            if (!(TimeUtils.isFastDoubleClick())) {
                new Thread(taskGetData).start();
            }
        } else {
            mineNameTv.setText("点击登录");
            mineAvatarImg.setImageResource(R.mipmap.ic_launcher);
            mineFansTv.setText("0");
            mineAttentionTv.setText("0");
            mineVideoNum.setText("0" + "/" + "0");
            mineMsgNum.setText("0" + "/" + "0");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both bindings so the fields stop pointing at the destroyed view tree; each
        // unbinder can be released only once.
        unbinder.unbind();
        unbinder1.unbind();
    }


    @OnClick({R.id.mine_setting_img, R.id.mine_information_ll, R.id.mine_num_ll, R.id.mine_attention_ll, R.id.mine_fans_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_attention_ll://我的关注
                if (!UserUtils.isUserLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), UserListActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("user_id", UserUtils.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.mine_fans_ll://我的粉丝
                if (!UserUtils.isUserLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), UserListActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("user_id", UserUtils.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.mine_setting_img:
                toLogin(SettingActivity.class);
                break;
            case R.id.mine_information_ll:
                toLogin(MineInformationActivity.class);
                break;
            case R.id.mine_num_ll:
                toLogin(PromotionActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the user id as a JSON string in form parameter "data"; if putting the id fails, the
     * exception is printed and an empty JSON object "{}" is sent instead.
     */
    private void getThemeData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data", data)
                .url(path)
                .getParams()
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("addParams", e.toString());
                        Toast.makeText(AppUtils.getAppContext(), "网络异常,请检查网络!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // On 200 the data object becomes the new userModel, and its token is
                            // taken from UserUtils.getUserInfo() before saving, so the stored
                            // "user" keeps the current token.
                            if (code == 200) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                userModel = gson.fromJson(jsonObject_data.toString(), userType);
                                userModel.setToken(UserUtils.getUserInfo().getToken());
                                Hawk.put("user", userModel);
                                // The profile is saved even when the views are gone; this return
                                // only skips the UI update after unbind has nulled them.
                                if (mineAvatarImg == null) {
                                    return;
                                }
                                ImageLoadUtil.loadImageView(userModel.getAvatar(), mineAvatarImg, R.mipmap.ic_launcher);
                                mineNameTv.setText(userModel.getNickname());
                                mineFansTv.setText(userModel.getFans_num());
                                mineAttentionTv.setText(userModel.getAttention_num());
                                // Shown as used/limit, so watch 3 and max_watch 10 display "3/10";
                                // the sms counter works the same way.
                                mineVideoNum.setText(userModel.getWatch() + "/" + userModel.getMax_watch());
                                mineMsgNum.setText(userModel.getSms() + "/" + userModel.getMax_sms());
                            } else if (code == 403) {
                                Hawk.delete("user");
                                EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_OUT));
                                Toast.makeText(AppUtils.getAppContext(), "登录失效,请重新登录", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code shows the server's msg text as a toast.
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
