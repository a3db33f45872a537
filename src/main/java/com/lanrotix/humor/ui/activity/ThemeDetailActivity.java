/*
 * Shows one topic: a collapsing header with the topic's picture, name, counts, introduction and
 * member avatars, above a paged list of its posts with "new" and "hot" tabs. initView wires every
 * widget and then starts taskDetailData on a new thread; a successful detail response fills
 * themeModel and the header, then starts taskGetData to load the first post page. Each posts
 * request sends the current page and type fields, so refresh, load-more and tab switches change
 * those fields before starting another taskGetData thread. topic_id must be read from the intent
 * before either request runs, and themeModel feeds the collapsed title and the member-list click.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.model.ThemeModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.AvatarAdapter;
import com.lanrotix.humor.ui.adapter.HomeListAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.multiimageview.AppBarStateChangeListener;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.imageview.CircleImageView;
import com.lanbevik.library.view.loadingLayout.LoadingLayout;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题
 */
public class ThemeDetailActivity extends BaseActivity {
    /**
     * Colour resource ids handed to the MaterialHeader as its spinner colour scheme when the
     * refresh header is set up.
     */
    private int colors[] = {R.color.theme_detail, R.color.yellow_a, R.color.colorAccent};
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.theme_detail_recyclerview)
    RecyclerView themeDetailRecyclerview;
    @BindView(R.id.theme_detail_smartrefreshlayout)
    SmartRefreshLayout themeDetailSmartrefreshlayout;
    @BindView(R.id.theme_detail_ll)
    LinearLayout themeDetailLl;
    @BindView(R.id.theme_detail_avatar)
    CircleImageView themeDetailAvatar;
    @BindView(R.id.theme_head_name)
    TextView themeHeadName;
    @BindView(R.id.theme_head_num)
    TextView themeHeadNum;
    @BindView(R.id.theme_detail_introduction)
    TextView themeDetailIntroduction;
    @BindView(R.id.theme_detail_users)
    TextView themeDetailUsers;
    @BindView(R.id.theme_detail_head_rv)
    RecyclerView themeDetailHeadRv;
    @BindView(R.id.collapsing_tool_bar_test_ctl)
    CollapsingToolbarLayout collapsingToolBarTestCtl;
    @BindView(R.id.theme_detail_tab)
    SegmentTabLayout themeDetailTab;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.theme_detail_users_ll)
    LinearLayout themeDetailUsersLl;
    @BindView(com.lanbevik.library.R.id.loading)
    LoadingLayout loading;
    /**
     * Read from the "topic_id" intent extra in initView; sent in both requests and forwarded to
     * ThemeUserActivity.
     */
    private String topic_id;

    /**
     * Tab index 0 selects type 0 and index 1 selects type 1 in onTabSelect.
     */
    private String[] mTitles = {"新帖", "热门"};

    // 头部横向recyclerview
    private LinearLayoutManager linearLayoutManager_user;
    // 竖向recyclerview
    private LinearLayoutManager linearLayoutManager;
    private HomeListAdapter homeListAdapter;
    private AvatarAdapter avatarAdapter;
    /**
     * Backing list for homeListAdapter; a non-empty first page replaces this reference with the
     * parsed list instead of filling it.
     */
    private List<HomeBean.Result.PostBean> postBeans = new ArrayList<>();
    /**
     * Starts as an empty model so the avatar adapter and the collapsed title have an object before
     * the detail response arrives; replaced as a whole on success.
     */
    private ThemeModel themeModel = new ThemeModel();
    private Gson gson = new GsonBuilder().create();
    /**
     * Gson needs a TypeToken to recover the element type of the list, because List<PostBean> is
     * erased at runtime.
     */
    private Type postType = new TypeToken<List<HomeBean.Result.PostBean>>() {
    }.getType();
    private Type themeType = new TypeToken<ThemeModel>() {
    }.getType();
    /**
     * One-based page number sent to the server: reset to 1 on refresh and tab change, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    // 帖子类型：0-最新 1-热门
    private int type = 0;

    @Override
    protected int layout() {
        return R.layout.activity_theme_detail;
    }

    @Override
    protected void initView() {
        headTitle.setText("");
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        themeDetailLl.setPadding(0, JokeApp.getStatusBarHeight(this), 0, 0);
        topic_id = getIntent().getStringExtra("topic_id");
        loading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying reruns the whole detail request, which on success chains into the posts
                // request again.
                new Thread(taskDetailData).start();
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        homeListAdapter = new HomeListAdapter(postBeans, true);
        themeDetailRecyclerview.setLayoutManager(linearLayoutManager);
        themeDetailRecyclerview.setAdapter(homeListAdapter);
        // Ten dp of spacing between post items, converted to pixels for this screen's density.
        themeDetailRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this, 10f), false));
        themeDetailSmartrefreshlayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeResources(colors));
        themeDetailSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the page-1 branch of getPostData clears the list
                // before showing the new data.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        themeDetailSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; onError rolls it back, e.g. if page 3 fails,
                // page returns to 2 so the next load-more asks for 3 again.
                page++;
                new Thread(taskGetData).start();
            }
        });

        themeDetailTab.setTabData(mTitles);
        themeDetailTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both branches reset page to 1, so switching type replaces the list rather than
                // appending the other type's posts.
                if (position == 0) {
                    page = 1;
                    type = 0;
                    new Thread(taskGetData).start();
                } else {
                    page = 1;
                    type = 1;
                    new Thread(taskGetData).start();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When collapsed, the title shows "#name#" from the last loaded themeModel; the
                // expanded state and in-between states both clear it.
                if (state == State.COLLAPSED) {
                    headTitle.setText("#" + themeModel.getName() + "#");
                    headTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (state == State.EXPANDED) {
                    headTitle.setText("");
                } else {
                    headTitle.setText("");
                }
            }
        });
        linearLayoutManager_user = new LinearLayoutManager(this);
        linearLayoutManager_user.setOrientation(LinearLayoutManager.HORIZONTAL);
        themeDetailHeadRv.setLayoutManager(linearLayoutManager_user);
        // The adapter starts with the empty model's avatar array; the detail response later swaps
        // in real data through setNewData.
        avatarAdapter = new AvatarAdapter(themeModel.getAvatarArr());
        themeDetailHeadRv.setAdapter(avatarAdapter);

        // Called last, so all adapters and listeners exist before the first response can touch
        // them.
        initData();
    }

    private void initData() {
        new Thread(taskDetailData).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // White navigation bar and dark status bar icons for this screen.
        ImmersionBar.with(this)
                .navigationBarColor(com.luck.picture.lib.R.color.white)//白色
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * The back button closes the screen; the member row opens ThemeUserActivity for this topic.
     */
    @OnClick({R.id.btn_pre, R.id.theme_detail_users_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.theme_detail_users_ll:
                Intent intent = new Intent(ThemeDetailActivity.this, ThemeUserActivity.class);
                intent.putExtra("topic_id", topic_id);
                // Passes the name from whatever themeModel was last loaded, so before the detail
                // response it comes from the empty model.
                intent.putExtra("topic_name", themeModel.getName());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity (the
     * main thread); onBefore uses it to post the loading state.
     */
    Handler handler = new Handler();
    Random random = new Random();
    /**
     * Builds the detail URL from the host stored in Hawk under "new_ip", falling back to a default
     * host, on port 8088; each run happens on a freshly started thread.
     */
    Runnable taskDetailData = new Runnable() {
        @Override
        public void run() {
            String Url;
            String curDomain = Hawk.get("new_ip", "api-server.example");
            Url = "http://" + curDomain + ":8088/zk5ei/topic/homepage";
            getDetailData(Url);
        }
    };
    /**
     * Same host lookup as taskDetailData but for the posts endpoint; reads page and type at the
     * moment the request body is built.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String Url;
            String curDomain = Hawk.get("new_ip", "api-server.example");
            Url = "http://" + curDomain + ":8088/zk5ei/topic/post";
            getPostData(Url);
        }
    };

    /**
     * Sends {"topic_id": ...} as the form field "data". On code 200 it parses "data" into a
     * ThemeModel, fills the header and avatars, then starts the posts load; any other code or a
     * parse failure shows the error state.
     */
    private void getDetailData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic_id", topic_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading state is posted through the main-thread handler rather than
                        // set directly.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading.setStatus(LoadingLayout.LOADING);
                            }
                        });

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.setStatus(LoadingLayout.ERROR);
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException if "code" is absent, which lands in the
                            // catch below and shows the error state.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                ThemeModel tempData = new ThemeModel();
                                tempData = gson.fromJson(jsonObject_data.toString(), themeType);
                                // The shared model is replaced before the views are filled, so the
                                // collapsed title and the member-row click see the new topic.
                                themeModel = tempData;
                                ImageLoadUtil.loadImageView(tempData.getImage(), themeDetailAvatar);
                                themeHeadName.setText("#" + tempData.getName());
                                themeHeadNum.setText("贴子  " + tempData.getPost_num());
                                themeDetailIntroduction.setText(tempData.getContent());
                                themeDetailUsers.setText(tempData.getUser_num() + "成员");
                                avatarAdapter.setNewData(tempData.getAvatarArr());

                                // Posts load only after the header succeeds, so a failed detail
                                // request leaves the list empty; the first run uses page 1 and
                                // type 0.
                                new Thread(taskGetData).start();
                            } else {
                                loading.setStatus(LoadingLayout.ERROR);
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loading.setStatus(LoadingLayout.ERROR);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends userid, page, type and topic_id as JSON in the form field "data". Page 1 replaces the
     * list and sets whether load-more is allowed; later pages append. Every path ends the refresh
     * and load-more indicators.
     */
    private void getPostData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("page", page);
            jsonObject.put("type", type);
            jsonObject.put("topic_id", topic_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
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
                        loading.setStatus(LoadingLayout.ERROR);
                        // Undoes the earlier page++ so a failed page is requested again next time;
                        // page 1 is never lowered below 1.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are finished because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        try {
                            themeDetailSmartrefreshlayout.finishRefresh();
                            themeDetailSmartrefreshlayout.finishLoadMore();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading layout switches to success as soon as any response arrives,
                        // before the code is checked.
                        loading.setStatus(LoadingLayout.SUCCESS);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonObject_totaldata = jsonObject.getJSONObject("data");
                                JSONArray jsonObject_data = jsonObject_totaldata.getJSONArray("postList");
                                List<HomeBean.Result.PostBean> tempDatas = new ArrayList<>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(), postType);
                                // Page 1 replaces the list: an empty first page disables load-more
                                // and shows an empty list, while a non-empty one enables load-more
                                // and hands the new list to the adapter.
                                if (page == 1) {
                                    postBeans.clear();
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        // 设置是否允许加载
                                        themeDetailSmartrefreshlayout.setEnableLoadMore(false);
                                        homeListAdapter.notifyDataSetChanged();
                                    } else {
                                        themeDetailSmartrefreshlayout.setEnableLoadMore(true);
                                        postBeans = tempDatas;
                                        homeListAdapter.setNewData(postBeans);
                                    }
                                    themeDetailSmartrefreshlayout.finishRefresh();
                                } else {
                                    // An empty later page only shows a "no more data" toast;
                                    // load-more stays enabled, so the next pull asks for the
                                    // following page.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        ToastUtils.showToast(ThemeDetailActivity.this, "没有更多数据了");
                                    } else {
                                        homeListAdapter.addData(tempDatas);
                                    }
                                    themeDetailSmartrefreshlayout.finishLoadMore();
                                }
                            } else {
                                // A non-200 code ends both indicators and shows the server's "msg"
                                // text; page is not rolled back here.
                                themeDetailSmartrefreshlayout.finishRefresh();
                                themeDetailSmartrefreshlayout.finishLoadMore();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            themeDetailSmartrefreshlayout.finishRefresh();
                            themeDetailSmartrefreshlayout.finishLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
