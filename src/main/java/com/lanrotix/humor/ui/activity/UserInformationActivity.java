/*
 * Shows another user's (or one's own) profile page: a collapsing header with avatar, name, level,
 * age, counts, signature and a horizontal topic strip, plus a tabbed pager of post and comment
 * lists. initView wires the views and listeners, shows progress and starts taskGetData, whose
 * callback fills userModel, the header, the topic adapter and the two fragments, and only then
 * attaches the pager adapter. Follow and block actions each post the same JSON body of current
 * user id and viewed user id, and update labels or the local is_black flag from the reply. Whether
 * the viewed id equals the logged-in id decides, in several places, whether follow, message and
 * more controls are hidden.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.MsgEvent;
import com.lanrotix.humor.model.ThemeModel;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.pop.BlackPop;
import com.lanrotix.humor.ui.adapter.UserThemeAdapter;
import com.lanrotix.humor.ui.fragment.CommentListFragment;
import com.lanrotix.humor.ui.fragment.PostListFragment;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.multiimageview.AppBarStateChangeListener;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.imageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInformationActivity extends BaseActivity {

    /**
     * Its offset changes drive the swap between the expanded header and the compact title bar,
     * through the AppBarStateChangeListener added in initView.
     */
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.collapsing_tool_bar_test_ctl)
    CollapsingToolbarLayout collapsingToolBarTestCtl;
    /**
     * 个人主页
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * 返回，折叠时显示用户名
     */
    @BindView(R.id.return_name_tv)
    TextView returnNameTv;
    /**
     * 更多
     */
    @BindView(R.id.more_tv)
    TextView moreTv;
    /**
     * 用户头像
     */
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    /**
     * 等级
     */
    @BindView(R.id.user_lv_tv)
    TextView userLvTv;
    /**
     * 年龄
     */
    @BindView(R.id.user_age)
    TextView userAge;
    /**
     * 粉丝数
     */
    @BindView(R.id.user_fans_num)
    TextView userFansNum;
    /**
     * 关注数
     */
    @BindView(R.id.user_attention_num)
    TextView userAttentionNum;
    /**
     * 获赞数
     */
    @BindView(R.id.user_praise_num)
    TextView userPraiseNum;
    /**
     * 关注按钮
     */
    @BindView(R.id.user_information_attention_tv)
    TextView userInformationAttentionTv;
    /**
     * 私信
     */
    @BindView(R.id.user_information_msg_tv)
    TextView userInformationMsgTv;
    /**
     * 签名
     */
    @BindView(R.id.user_sig)
    TextView userSig;
    /**
     * 已关注
     */
    @BindView(R.id.title_attention_tv)
    TextView titleAttentionTv;
    /**
     * 私信
     */
    @BindView(R.id.title_msg_tv)
    TextView titleMsgTv;
    /**
     * 个人信息中主题RecyclerView
     */
    @BindView(R.id.user_information_theme_rv)
    RecyclerView userInformationThemeRv;
    /**
     * SlidingTabLayout
     */
    @BindView(R.id.user_tab)
    SlidingTabLayout userTab;
    @BindView(R.id.user_vp)
    ViewPager userVp;
    /**
     * ViewPager 适配器
     */
    private MyPagerAdapter mAdapter;
    /**
     * fragment集合
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * fragment标题命名
     */
    private final String[] mTitles = {
            "帖子", "评论"
    };
    private LinearLayoutManager linearLayoutManager;
    private UserThemeAdapter userThemeAdapter;
    /**
     * Starts empty so the topic strip can be built before data arrives; the loaded topics are
     * later pushed in with setNewData.
     */
    private List<ThemeModel> themeModels = new ArrayList<>();

    /**
     * Both are created once in initView, and their newInstance results are what go into
     * mFragments.
     */
    private PostListFragment postListFragment;
    private CommentListFragment commentListFragment;


    @BindView(R.id.user_fans_ll)
    LinearLayout userFansLl;
    @BindView(R.id.user_attention_ll)
    LinearLayout userAttentionLl;
    /**
     * Empty placeholder until the profile reply is parsed; the topic click, message, more and
     * block handlers all read from it, so before loading they see its default values.
     */
    private UserModel userModel = new UserModel();
    private Gson gson = new Gson();
    /**
     * Full generic type handed to Gson so the "data" object is parsed straight into a UserModel.
     */
    private Type userType = new TypeToken<UserModel>() {
    }.getType();
    /**
     * The viewed user's id, read from the "user_id" intent extra; it is sent as "by_id" in every
     * request and compared with UserUtils.getUserId() to detect one's own profile.
     */
    private String user_id;


    @Override
    protected int layout() {
        return R.layout.activyt_user_information;
    }

    @Override
    protected void initView() {
        // Shows the progress indicator; each result path of the profile request (error or
        // response) closes it with setCloseProgress.
        setProgress();
        this.titleTv.setText("个人主页");

        blackPop=new BlackPop(UserInformationActivity.this);
        // Confirming in the popup is ignored on a fast double click; otherwise the block/unblock
        // request starts and the popup closes at once, before any reply.
        blackPop.setBlackistener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TimeUtils.isFastDoubleClick()) {
                    new Thread(taskBlackData).start();
                    blackPop.dismiss();
                }
            }
        });

        user_id=getIntent().getStringExtra("user_id");
        // On one's own profile the more, follow and message buttons in the header are hidden; the
        // collapse listener repeats the same check for the title bar buttons.
        if(user_id.equals(UserUtils.getUserId())){
            moreTv.setVisibility(View.GONE);
            userInformationAttentionTv.setVisibility(View.GONE);
            userInformationMsgTv.setVisibility(View.GONE);
        }


        //主题RecyclerView
        linearLayoutManager = new LinearLayoutManager(this);
        // Lays the topic cards out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userInformationThemeRv.setLayoutManager(linearLayoutManager);
        userThemeAdapter = new UserThemeAdapter(themeModels);
        userInformationThemeRv.setAdapter(userThemeAdapter);
        // Position indexes userModel.getTopicList(), the same list handed to the adapter, and the
        // subject id is turned into a String by appending "" before going out as the "topic_id"
        // extra.
        userInformationThemeRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserInformationActivity.this, ThemeDetailActivity.class);
                intent.putExtra("topic_id", userModel.getTopicList().get(position).getSubject_id() + "");
                startActivity(intent);
            }
        });
        postListFragment = new PostListFragment();
        commentListFragment = new CommentListFragment();

        // Built now but attached to userVp only in getUserHeadData after mFragments is filled.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());

        userVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Collapsed, the title bar shows the user name and, for other users, compact message and
        // follow buttons; expanded and any in-between state restore the page title, clear the name
        // and hide those compact buttons.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The name is copied from userName at collapse time, so it is whatever the header
                // shows then (empty before the profile loads).
                if (state == State.COLLAPSED) {
                    titleTv.setVisibility(View.INVISIBLE);
                    returnNameTv.setText(userName.getText().toString());
                    moreTv.setVisibility(View.GONE);
                    if (user_id.equals(UserUtils.getUserId())){
                        titleMsgTv.setVisibility(View.GONE);
                        titleAttentionTv.setVisibility(View.GONE);
                    }else {
                        titleMsgTv.setVisibility(View.VISIBLE);
                        titleAttentionTv.setVisibility(View.VISIBLE);
                    }
                } else if (state == State.EXPANDED) {
                    titleTv.setVisibility(View.VISIBLE);
                    returnNameTv.setText("");
                    if (user_id.equals(UserUtils.getUserId())){
                        moreTv.setVisibility(View.GONE);
                    }else {
                        moreTv.setVisibility(View.VISIBLE);
                    }

                    titleMsgTv.setVisibility(View.GONE);
                    titleAttentionTv.setVisibility(View.GONE);
                } else {
                    titleTv.setVisibility(View.VISIBLE);
                    returnNameTv.setText("");
                    titleMsgTv.setVisibility(View.GONE);
                    titleAttentionTv.setVisibility(View.GONE);
                    if (user_id.equals(UserUtils.getUserId())){
                        moreTv.setVisibility(View.GONE);
                    }else {
                        moreTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Loading starts only after all views and listeners are wired, so the reply can fill the
        // adapter and pager.
        initData();
    }

    private void initData() {
        // The thread only builds and dispatches the request; results are handled in the
        // StringCallback of getUserHeadData.
        new Thread(taskGetData).start();
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
        AppTool.processMIUI(UserInformationActivity.this, true);
    }

    @OnClick({2131231404, 2131231542, 2131231545, 2131231205, 2131231611, 2131231609, 2131231614, 2131231616,
            2131231617})
    public void onViewClicked(View view) {
        // Dispatch is by view id; the annotation lists the ids that get this handler.
        switch (view.getId()) {
            case R.id.return_name_tv:
                finish();
                break;
            // The compact title button and the header follow button (below) both run
            // taskAttentionData, each guarded against fast double clicks; the reply sets both
            // labels together.
            case R.id.title_attention_tv:
                if(!TimeUtils.isFastDoubleClick()) {
                    new Thread(taskAttentionData).start();
                }

                break;
            // Opens the chat screen with the viewed user's nickname, avatar and id under
            // "user_name", "user_avatar" and "friend_id"; the header message button below does the
            // same.
            case R.id.title_msg_tv:
                Bundle bundle1=new Bundle();
                bundle1.putString("user_name",userModel.getNickname());
                bundle1.putString("user_avatar",userModel.getAvatar());
                bundle1.putString("friend_id",userModel.getUser_id());
                toLogin(MsgDetailActivity.class,bundle1);
                break;
            case R.id.user_fans_ll:
                Intent intent1 = new Intent(UserInformationActivity.this, UserListActivity.class);
                // Type "1" opens the fans list and type "0" (next case) the followed list, both
                // for the viewed user_id rather than the current user.
                intent1.putExtra("type", "1");
                intent1.putExtra("user_id", user_id);
                startActivity(intent1);
                break;
            case R.id.user_attention_ll:
                Intent intent2 = new Intent(UserInformationActivity.this, UserListActivity.class);
                intent2.putExtra("type", "0");
                intent2.putExtra("user_id", user_id);
                startActivity(intent2);
                break;

            case R.id.user_information_attention_tv:
                if(!TimeUtils.isFastDoubleClick()) {
                    new Thread(taskAttentionData).start();
                }
                break;
    case R.id.user_information_msg_tv:
        Bundle bundle=new Bundle();
        bundle.putString("user_name",userModel.getNickname());
        bundle.putString("user_avatar",userModel.getAvatar());
        bundle.putString("friend_id",userModel.getUser_id());
        toLogin(MsgDetailActivity.class,bundle);
                break;
            case R.id.more_tv:
                // The popup is refreshed with the current is_black flag on each open, so after a
                // toggle it reflects the locally flipped value.
                blackPop.setContent(userModel.getIs_black());
                blackPop.showPopupWindow();
                break;
            default:
                break;
        }
    }
    /**
     * 拉黑 / 移除拉黑
     */
    Runnable taskBlackData = new Runnable() {
        // Runs on its own thread; the endpoint host comes from the Hawk key "new_ip", with a
        // built-in default when none is stored, on port 8088.
        public void run() {
            String curDomain=Hawk.get("new_ip","app-server.example");
            getBlackData("http://" +curDomain + ":8088/zk5ei/blacklist/index");
        }
    };
    /**
     * 关注 请求数据
     */
    Runnable taskAttentionData = new Runnable() {
        public void run() {
            // Same host lookup as the block task, aimed at the follow endpoint.
            String curDomain=Hawk.get("new_ip","app-server.example");
            getAttentionData("http://" +curDomain + ":8088/zk5ei/attention/index");
        }
    };

    /**
     * Posts the follow toggle and updates both follow labels from the "is_attention" value in the
     * reply.
     */
    private void getAttentionData(String path) {
        // Body is JSON with "userid" as the logged-in user and "by_id" as the viewed user, sent as
        // the single form parameter "data".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data", data)
                .url(path)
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
                        // Uses the application context for the network error toast, then closes
                        // progress.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Starts as an empty object so a reply without "data" does not abort
                            // parsing here; the getString below then throws and is caught by the
                            // outer catch.
                            JSONObject jsonObject_data = new JSONObject();
                            try {
                                jsonObject_data = jsonObject.getJSONObject("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Relation "3" means now unfollowed (label back to "+关注"), "2" now
                            // followed, "1" mutual follow; any other value changes nothing. A
                            // non-200 code shows the server's "msg".
                            if (jsonObject.getInt("code") == 200) {
                                String relation = jsonObject_data.getString("is_attention");
                                if (relation.equals("3")) {
                                    titleAttentionTv.setText("+关注");
                                    userInformationAttentionTv.setText("+关注");
                                    Toast.makeText(UserInformationActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                } else if (relation.equals("2")) {
                                    titleAttentionTv.setText("已关注");
                                    userInformationAttentionTv.setText("已关注");
                                    Toast.makeText(UserInformationActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                } else if (relation.equals("1")) {
                                    titleAttentionTv.setText("互相关注");
                                    userInformationAttentionTv.setText("互相关注");
                                    Toast.makeText(UserInformationActivity.this, "互相关注", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(UserInformationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the block toggle with the same JSON body; the reply carries no new state, so success
     * flips userModel's is_black locally.
     */
    private void getBlackData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data", data)
                .url(path)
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
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject_data = new JSONObject();
                            if (jsonObject.getInt("code") == 200) {
                                // Example: is_black "0" becomes "1" with a "blocked" toast; any
                                // other value becomes "0" with a "removed" toast.
                                if(userModel.getIs_black().equals("0")){
                                    userModel.setIs_black("1");
                                    // Stores the blocked user's id under "friend_id" before
                                    // posting MsgEvent.DELETE_EVENT on the default EventBus, so
                                    // subscribers can read which contact was affected.
                                    Hawk.put("friend_id", user_id);
                                    EventBus.getDefault().post(new MsgEvent(MsgEvent.DELETE_EVENT));
                                    Toast.makeText(UserInformationActivity.this, "拉黑成功", Toast.LENGTH_SHORT).show();

                                }else {
                                    userModel.setIs_black("0");
                                    Toast.makeText(UserInformationActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(UserInformationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 获取数据
     */
    Runnable taskGetData = new Runnable() {
        // Requests the homepage data for the viewed user from the configured host.
        public void run() {
            String curDomain=Hawk.get("new_ip","app-server.example");
            getUserHeadData("http://" +curDomain + ":8088/zk5ei/auth/homepage");
        }
    };

    /**
     * Loads the profile, fills every header view from it, then builds the post and comment tabs;
     * on a non-200 code only the "msg" toast is shown and the tabs stay empty.
     */
    private void getUserHeadData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data", data)
                .url(path)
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
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject_data = new JSONObject();
                            try {
                                jsonObject_data = jsonObject.getJSONObject("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject.getInt("code") == 200) {
                                // Replaces the placeholder userModel, so later clicks read the
                                // loaded values.
                                userModel = gson.fromJson(jsonObject_data.toString(), userType);
                                ImageLoadUtil.loadImageView(userModel.getAvatar(), userAvatar, R.mipmap.ic_launcher);
                                userName.setText(userModel.getNickname());
                                // Sex "1" puts the man icon right of the name; any other value
                                // gets the woman icon.
                                if (userModel.getSex().equals("1")) {
                                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_man, 0);
                                } else {
                                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_woman, 0);
                                }

                                // Level 0 hides the badge; level n uses entry n-1 of the two
                                // parallel arrays, e.g. level 3 gives index 2, the third title and
                                // ic_little_lv3.
                                if (userModel.getLevel() == 0) {
                                    userLvTv.setVisibility(View.GONE);
                                } else {
                                    userLvTv.setVisibility(View.VISIBLE);
                                    userLvTv.setText(lvStrs[userModel.getLevel() - 1]);
                                    userLvTv.setCompoundDrawablesWithIntrinsicBounds(lvIcs[userModel.getLevel() - 1], 0, 0, 0);
                                }
                                userFansNum.setText(userModel.getFans_num());
                                userAttentionNum.setText(userModel.getAttention_num());
                                userPraiseNum.setText(userModel.getZan_num());
                                userAge.setText(userModel.getAge() + "岁");
                                // Only "0" shows "+关注"; any other value, including mutual follow,
                                // shows "已关注" until a follow reply sets the exact text.
                                if (userModel.getIs_attention().equals("0")) {
                                    userInformationAttentionTv.setText("+关注");
                                    titleAttentionTv.setText("+关注");
                                } else {
                                    userInformationAttentionTv.setText("已关注");
                                    titleAttentionTv.setText("已关注");
                                }
                                // An empty signature leaves the view's existing text as it is.
                                if (!TextUtils.isEmpty(userModel.getSignature())) {
                                    userSig.setText(userModel.getSignature());
                                }
                                userThemeAdapter.setNewData(userModel.getTopicList());

                                // The post and comment counts from the profile go into the
                                // fragments together with user_id, in the same order as mTitles.
                                mFragments.add(postListFragment.newInstance(user_id,userModel.getPost_num()));
                                mFragments.add(commentListFragment.newInstance(user_id,userModel.getComment_num()));

                                // Attaching the adapter only now makes getCount see both
                                // fragments; the tab layout then gets the same titles and list,
                                // and the first tab is selected.
                                userVp.setAdapter(mAdapter);
                                userTab.setViewPager(userVp, mTitles, UserInformationActivity.this, mFragments);
                                userVp.setCurrentItem(0);

                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Index i holds the icon for level i+1 and lines up with lvStrs, which holds the matching
     * title.
     */
    private int[] lvIcs = new int[]{R.drawable.ic_little_lv1, R.drawable.ic_little_lv2, R.drawable.ic_little_lv3,
            R.drawable.ic_little_lv4, R.drawable.ic_little_lv5,};
    private String[] lvStrs = new String[]{"初级神评师", "中级神评师", "高级神评师", "特级神评师", "至尊神评师",};

    /**
     * Created in initView; its confirm click starts the block request.
     */
    private BlackPop blackPop;
    /**
     * ViewPager 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Follows the size of mFragments, so it reports zero until the profile has loaded.
         */
        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the fixed two-entry array, matching the two fragments added in
            // order.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
