/*
 * Shows a paged, pull-to-refresh list of posts of one kind, chosen by the "type" argument. For
 * kind 1 it can instead show a login prompt or a grid of recommended users. Refresh, load-more and
 * login events reset or bump the shared page counter and start taskGetData, which posts the type,
 * page and user id as JSON to the post list endpoint. The response replaces the list when page is
 * 1 and appends to it otherwise. A 201 code on kind 1 switches to the recommendation grid, which
 * getUserData fills using the same page counter. Scrolling feeds a ScrollCalculatorHelper that
 * decides video autoplay, and GSYVideoManager follows the fragment's pause, resume and view
 * teardown.
 */
package com.lanrotix.humor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.event.DeleteEvent;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.adapter.AttentionAdapter;
import com.lanrotix.humor.ui.adapter.HomeListAdapter;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.ScrollCalculatorHelper;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.recyclerviewDecoration.FullyGridLayoutManager;
import com.lanbevik.library.view.recyclerviewDecoration.GridSpacingItemDecoration;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListFragment extends BaseNewFragment {
    /**
     * Argument key under which newInstance stores the list kind that initView reads back.
     */
    private static final String BUNDLE_KEY = "type";
    Unbinder unbinder;
    @BindView(R.id.home_list_ry)
    RecyclerView homeListRy;
    @BindView(R.id.home_list_smart)
    SmartRefreshLayout homeListSmart;
    private LinearLayoutManager layoutManager;
    /**
     * List kind sent to the server; stays 2 unless the arguments carry another value. Kind 1 needs
     * a logged-in user and may show the recommendation grid.
     */
    private int type = 2;
    /**
     * Backing list of the post adapter. A first-page response replaces it with a new list, so the
     * adapter is handed the new reference through setNewData.
     */
    private List<HomeBean.Result.PostBean> homeBean = new ArrayList<>();
    private List<UserModel> userModels = new ArrayList<>();
    /**
     * One-based page counter shared by the post and recommended-user requests. Refresh resets it
     * to 1, load-more and the change button increment it, and a failed post request steps it back.
     */
    private int page = 1;

    private HomeListAdapter homeListAdapter;

    private View no_login;
    private View home_attention_view;
    private FullyGridLayoutManager fullyGridLayoutManager;
    @BindView(R.id.user_ry)
    RecyclerView userRy;

    private AttentionAdapter attentionAdapter;
    private Gson gson = new GsonBuilder().create();
    /**
     * Gson needs these TypeToken types to keep the generic element type when it parses the JSON
     * arrays into lists.
     */
    private Type postType = new TypeToken<List<HomeBean.Result.PostBean>>() {
    }.getType();
    private Type userType = new TypeToken<List<UserModel>>() {
    }.getType();

    @BindView(R.id.change_tv)
    TextView changeTv;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;

    /**
     * Puts the list kind into the fragment arguments so that it survives re-creation of the
     * fragment.
     */
    public static HomeListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY, type);
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        // Binds the annotated views to the root view; onCreateView binds a second time, and
        // onDestroyView releases both binders.
        unbinder = ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posted rather than called directly, so the progress indicator appears after the current
        // setup returns; the network callbacks close it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) getActivity()).setProgress();
            }
        });
        // Small-window video helper built on a new NormalGSYVideoPlayer, configured with the
        // builder field declared below.
        smallVideoHelper = new GSYVideoHelper(getActivity(), new NormalGSYVideoPlayer(getContext()));
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        home_attention_view = rootView.findViewById(R.id.home_attention_view);
        Bundle args = getArguments();
        // Without arguments, the default kind 2 is kept.
        if (null != getArguments()) {
            type = args.getInt(BUNDLE_KEY);
        }


        // Recommended users appear in a three-column grid with 5 dp spacing.
        fullyGridLayoutManager = new FullyGridLayoutManager(getContext(), 3);
        userRy.setLayoutManager(fullyGridLayoutManager);
        attentionAdapter = new AttentionAdapter(userModels);
        userRy.setAdapter(attentionAdapter);
        userRy.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(getActivity(), 5), false));

        layoutManager = new LinearLayoutManager(getContext());
        homeListRy.setLayoutManager(layoutManager);
        homeListAdapter = new HomeListAdapter(homeBean, true);
        homeListRy.setHasFixedSize(true);
        homeListAdapter.openLoadAnimation();
        homeListAdapter.openLoadAnimation(2);
        homeListRy.setAdapter(homeListAdapter);
        homeListRy.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 10), false));

        // The autoplay window is a band reaching 300 dp above and below the screen's vertical
        // centre. For example, on a 1920 px screen at density 3, 300 dp is 900 px, so playTop =
        // 960 - 900 = 60 and playBottom = 1860.
        int playTop = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 300);
        int playBottom = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.detail_player_at, playTop, playBottom);
        homeListRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed on every scroll event and stored in fields.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // only video posts (type 5) drive the autoplay calculation
                if (lastVisibleItem >= 0 && lastVisibleItem < homeBean.size()
                        && homeBean.get(lastVisibleItem).getType() == 5) {
                    // Passes the last visible position first, then the span lastVisibleItem -
                    // firstVisibleItem, which is one less than the number of visible rows. The
                    // bounds check above guards against -1 and against a list that has shrunk.
                    scrollCalculatorHelper.onScroll(recyclerView, lastVisibleItem, firstVisibleItem, lastVisibleItem - firstVisibleItem);

                }
            }
        });

        // Keeps the list touchable while a refresh or load-more is running.
        homeListSmart.setDisableContentWhenRefresh(false);
        homeListSmart.setDisableContentWhenLoading(false);
        //下拉刷新
        homeListSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, so the response replaces the list instead of
                // appending to it.
                page = 1;
                new Thread(taskGetData).start();
            }
        });

        //上拉加载
        homeListSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. onError in getPostData decrements it when the
                // load fails, so the next attempt asks for the same page again.
                page++;
                new Thread(taskGetData).start();

            }
        });

        no_login = rootView.findViewById(R.id.no_login);
        TextView login_tv = (TextView) no_login.findViewById(R.id.login_tv);

        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Video and scroll-tracking state; initView creates the helpers and the scroll listener reads
     * and writes the positions.
     */
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    GSYVideoHelper smallVideoHelper;
    ScrollCalculatorHelper scrollCalculatorHelper;
    int lastVisibleItem, firstVisibleItem;

    @Override
    protected void initData() {
        // A null no_login means initView has not located the views yet, so nothing is shown or
        // loaded.
        if (null == no_login) {
            return;
        }

        // Kind 1 with no logged-in user shows only the login prompt and sends no request. Every
        // other case shows the list and fetches whatever page the counter holds.
        if (!UserUtils.isUserLogin() && type == 1) {

            no_login.setVisibility(View.VISIBLE);
            home_attention_view.setVisibility(View.GONE);
            homeListSmart.setVisibility(View.GONE);
        } else {
            home_attention_view.setVisibility(View.GONE);
            homeListSmart.setVisibility(View.VISIBLE);
            no_login.setVisibility(View.GONE);

            new Thread(taskGetData).start();
        }
    }

    /**
     * Scrolls to the top and starts the refresh animation after 10 ms; its listener then resets
     * page to 1 and reloads. Skipped when kind 1 would only show the login prompt.
     */
    public void postRefresh() {
        if (type == 1 && !UserUtils.isUserLogin()) {
            return;
        }
        AppTool.MoveToPosition(layoutManager, homeListRy, 0);
        homeListSmart.autoRefresh(10);
    }

    /**
     * Both login and logout reset the counter to page 1 and rerun initData, which chooses between
     * the login prompt and a fresh load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLgoinfresh(LoginEvent myEvent) {
        page = 1;
        if (myEvent.getLogin_type().equals(LoginEvent.LOGIN_IN)) {
            initData();

        } else {
            initData();

        }
    }

    /**
     * Removes the first post whose id matches the deleted one. Returning right after remove stops
     * the for-each from continuing over a list it has just modified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePost(DeleteEvent myEvent) {
        for (HomeBean.Result.PostBean postBean : homeBean) {
            if (postBean.getId() == myEvent.getPOSTBEAN().getId()) {
                homeBean.remove(postBean);
                homeListAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Stops all players before unbinding. It then releases both ButterKnife bindings and the
     * EventBus registration made in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GSYVideoManager.releaseAllVideos();

        unbinder.unbind();
        unbinder1.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Handler bound to the thread that creates the fragment; used to defer showing the progress
     * indicator.
     */
    Handler handler = new Handler();

    Random random = new Random();

    /**
     * Reads the server host from Hawk storage, with a built-in fallback, and requests the post
     * list for the current type and page.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.jokes-cache.example");

            getPostData("http://" + curDomain + ":8088/zk5ei/post/list");

        }
    };

    /**
     * Same host lookup as taskGetData, but requests the recommended-user list for the current
     * page.
     */
    Runnable taskUserData = new Runnable() {
        @Override
        public void run() {

            String new_url = Hawk.get("new_ip", "api.jokes-cache.example");

            getUserData("http://" + new_url + ":8088/zk5ei/attention/recommend");

        }
    };

    /**
     * The request body is one form field named data, holding JSON with type, page and userid.
     */
    private void getPostData(String postUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject.toString();

        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(postUrl)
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
                        // Undoes the load-more increment so a retry asks for the same page; page 1
                        // is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // Wrapped because the fragment may already be detached, which would leave
                        // getActivity null or the views unbound.
                        try {
                            homeListSmart.finishRefresh();
                            homeListSmart.finishLoadMore();
                            ((BaseActivity) getActivity()).setCloseProgress();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Drops late responses that arrive after the fragment has lost its
                        // activity or its bound views.
                        if (getActivity() == null || homeListSmart == null) {
                            return;
                        }
                        ((BaseActivity) getActivity()).setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            // A 200 code carries posts. On 201, kind 1 swaps the list for the
                            // recommendation grid. Any other code shows the server's msg text.
                            if (code == 200) {
                                JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("postList");
                                List<HomeBean.Result.PostBean> tempDatas = new ArrayList<>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(), postType);
                                // The first page replaces the list. An empty result shows the
                                // no-data view and disables load-more; otherwise the parsed list
                                // becomes homeBean and goes to the adapter.
                                if (page == 1) {
                                    homeBean.clear();
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        homeListSmart.setEnableLoadMore(false);
                                        homeListAdapter.notifyDataSetChanged();
                                        noDataRl.setVisibility(View.VISIBLE);
                                    } else {
                                        homeListSmart.setEnableLoadMore(true);
                                        noDataRl.setVisibility(View.GONE);
                                        homeBean = tempDatas;
                                        homeListAdapter.setNewData(homeBean);
                                    }
                                    homeListSmart.finishRefresh();
                                } else {
                                    // Later pages are appended. An empty page only shows a toast,
                                    // and load-more stays enabled.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        ToastUtils.showToast(getActivity(), "没有更多数据了");
                                    } else {
                                        homeListAdapter.addData(tempDatas);
                                    }
                                    homeListSmart.finishLoadMore();
                                }
                                home_attention_view.setVisibility(View.GONE);
                                homeListSmart.setVisibility(View.VISIBLE);
                            } else if (code == 201) {
                                homeListSmart.finishRefresh();
                                homeListSmart.finishLoadMore();
                                if (type == 1) {
                                    home_attention_view.setVisibility(View.VISIBLE);
                                    homeListSmart.setVisibility(View.GONE);
                                    // Page is not reset here, so the user request is sent with
                                    // whatever page the post request used.
                                    new Thread(taskUserData).start();
                                }

                            } else {
                                homeListSmart.finishRefresh();
                                homeListSmart.finishLoadMore();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key still ends the refresh and load-more
                            // animations and shows the network toast.
                            e.printStackTrace();
                            homeListSmart.finishRefresh();
                            homeListSmart.finishLoadMore();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }


                });
    }


    /**
     * The change button pages through recommendations. Fast double clicks are ignored, and the
     * shared page counter moves forward by one.
     */
    @OnClick(R.id.change_tv)
    public void onViewClicked() {
        if (!TimeUtils.isFastDoubleClick()) {
            ((BaseActivity) getActivity()).setProgress();
            page++;
            new Thread(taskUserData).start();
        }
    }

    /**
     * Uses the same form-field scheme as getPostData, without the type field.
     */
    private void getUserData(String postUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject.toString();

        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(postUrl)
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
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        ((BaseActivity) getActivity()).setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("recommendList");
                                List<UserModel> tempDatas = new ArrayList<>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(), userType);
                                // The grid is emptied before the page check. As a result, addData
                                // on a later page appends to an empty list, and the grid shows
                                // only the new batch.
                                userModels.clear();
                                attentionAdapter.notifyDataSetChanged();
                                if (page == 1) {
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        // On page 1, an empty recommendation result disables
                                        // load-more on the post list's refresh layout.
                                        homeListSmart.setEnableLoadMore(false);
                                    } else {
                                        userModels = tempDatas;
                                        attentionAdapter.setNewData(userModels);
                                    }
                                    homeListSmart.finishRefresh();
                                } else {
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    } else {
                                        attentionAdapter.addData(tempDatas);
                                    }
                                    homeListSmart.finishLoadMore();
                                }
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Binds again on the view returned by the base class; the Unbinder is kept in unbinder1
        // and released in onDestroyView.
        View mView = super.onCreateView(inflater, container, savedInstanceState);

        unbinder1 = ButterKnife.bind(this, mView);

        return mView;
    }

    Unbinder unbinder1;

}
