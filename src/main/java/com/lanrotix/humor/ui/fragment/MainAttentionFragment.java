/*
 * Shows a paginated post list to a logged-in user, a login prompt when no user is logged in, and a
 * grid of recommended users when the post endpoint answers code 201. initData chooses which view
 * is visible from the login state and starts the post fetch on a new thread. Pull-to-refresh
 * resets page to 1 and load-more increments it, and the response callback replaces or appends list
 * data according to the page captured when the request was built. Recommendations come from a
 * second endpoint, paged by the change button. A LoginEvent on EventBus re-runs initData, scroll
 * events drive video autoplay through ScrollCalculatorHelper, and playback is paused, resumed and
 * released with the fragment.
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
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.adapter.AttentionAdapter;
import com.lanrotix.humor.ui.adapter.HomeListAdapter;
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

public class MainAttentionFragment extends BaseNewFragment {

    @BindView(R.id.home_list_smart)
    SmartRefreshLayout homeListSmart;
    @BindView(R.id.home_list_ry)
    RecyclerView homeListRy;
    @BindView(R.id.user_ry)
    RecyclerView userRy;
    @BindView(R.id.change_tv)
    TextView changeTv;
    Unbinder unbinder;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.login_tv)
    TextView loginTv;

    /**
     * Found by id in initView rather than bound; initData tests no_login for null, so it does
     * nothing before initView has run.
     */
    private View home_attention_view;
    private View no_login;

    private LinearLayoutManager layoutManager;
    private AttentionAdapter attentionAdapter;
    private HomeListAdapter homeListAdapter;
    /**
     * Post list shown by homeListAdapter; a non-empty page-1 response replaces this reference with
     * the parsed list, and onScrolled reads whichever list is current.
     */
    private List<HomeBean.Result.PostBean> homeBean = new ArrayList<>();
    /**
     * Users shown in the recommendation grid; a non-empty first page replaces this reference with
     * the parsed list.
     */
    private List<UserModel> userModels = new ArrayList<>();
    private FullyGridLayoutManager fullyGridLayoutManager;

    /**
     * Page of posts to request next: refresh sets it to 1, load-more increments it, and onError
     * steps it back when it is above 1.
     */
    private int page = 1;
    /**
     * Recommendation page: the change button increments it, and a code-201 post response resets it
     * to 1.
     */
    private int userPage = 1;

    private Gson gson = new GsonBuilder().create();
    private Type postType = new TypeToken<List<HomeBean.Result.PostBean>>() {
    }.getType();
    /**
     * Reflective list Types so Gson can build typed lists from the JSON arrays.
     */
    private Type userType = new TypeToken<List<UserModel>>() {
    }.getType();

    /**
     * Bound to the looper of the thread that constructs the fragment; used to queue the progress
     * display.
     */
    Handler handler = new Handler();
    Random random = new Random();

    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * Both are updated on every scroll and used to find the item that may start video playback.
     */
    int firstVisibleItem;
    int lastVisibleItem;

    @Override
    protected int layout() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        unbinder = ButterKnife.bind(this, view);

        // The guard avoids a second register call, which EventBus rejects with an exception, if
        // initView runs again for a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Posting queues setProgress to run after the current message instead of immediately
        // inside initView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) getActivity()).setProgress();
            }
        });

        smallVideoHelper = new GSYVideoHelper(getActivity(), new NormalGSYVideoPlayer(getContext()));

        //配置播放器
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);

        home_attention_view = view.findViewById(R.id.home_attention_view);

        // Recommended users are laid out in a 3-column grid with 5dp spacing.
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

        // Playback band spans 300dp above and below the screen's vertical middle; for example, a
        // 2000px screen at density 3 gives 1000 - 900 = 100 and 1000 + 900 = 1900.
        int playTop = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 300);
        int playBottom = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 300);
        //配置播放位置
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
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Returns when nothing is visible (position -1) or when the position is beyond the
                // post list, so the get below cannot go out of range.
                if (lastVisibleItem < 0 || lastVisibleItem >= homeBean.size()) {
                    return;
                }
                final int item_type = homeBean.get(lastVisibleItem).getType();
                // Only items of type 5 are passed to the scroll helper, along with the visible
                // span; with first 3 and last 6 the count passed is 3.
                if (item_type == 5) {
                    scrollCalculatorHelper.onScroll(recyclerView, lastVisibleItem, firstVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });

        // Keeps the list scrollable and clickable while a refresh or load-more is running.
        homeListSmart.setDisableContentWhenRefresh(false);
        homeListSmart.setDisableContentWhenLoading(false);
        homeListSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, so the response replaces the list instead of
                // appending to it.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        homeListSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, onError steps it back so
                // that a retry asks for the same page.
                page++;
                new Thread(taskGetData).start();
            }
        });

        no_login = view.findViewById(R.id.no_login);
        // This login button is the one inside the no_login view and is separate from the bound
        // loginTv field.
        TextView login_tv = (TextView) no_login.findViewById(R.id.login_tv);
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        if (no_login != null) {
            // When logged out, only the prompt is shown; when logged in, the list is shown and the
            // first fetch starts. Each call re-checks the current login state.
            if (!UserUtils.isUserLogin()) {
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
    }

    /**
     * Does nothing when logged out; otherwise it scrolls to the top and asks the layout to
     * auto-refresh after a 10 ms delay, which runs the refresh listener (page = 1, then fetch).
     */
    public void postRefresh() {
        if (UserUtils.isUserLogin()) {
            AppTool.MoveToPosition(layoutManager, homeListRy, 0);
            homeListSmart.autoRefresh(10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLgoinfresh(LoginEvent event) {
        // page is reset before initData, and both branches call it, so login and logout alike
        // re-evaluate the view from the current login state.
        page = 1;
        if (event.getLogin_type().equals(LoginEvent.LOGIN_IN)) {
            initData();
        } else {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the shared video manager together with this fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every video before unbinding the views and unregistering from EventBus.
        GSYVideoManager.releaseAllVideos();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.change_tv)
    public void onViewClicked() {
        // Asks for the next recommendation page; only a code-201 post response sets it back to 1.
        userPage++;
        new Thread(taskUserData).start();
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // Uses the same host lookup as the other requests: Hawk "new_ip" with a default and a
            // fixed port.
            String curDomain = Hawk.get("new_ip", "api.backend.example");
            String path = "http://" + curDomain + ":8088/zk5ei/post/list";
            getPostData(path);
        }
    };
    Runnable taskUserData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.backend.example");
            String path = "http://" + curDomain + ":8088/zk5ei/attention/recommend";
            getUserData(path);
        }
    };

    private void getPostData(String path) {
        // The page is captured now so the response decides between replacing and appending for the
        // page it actually asked for, even if page changes before the reply arrives.
        final int reqPage = page;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("page", reqPage);
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams()
                .url(path)
                .build().execute(new StringCallback() {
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
                // Undoes the load-more increment so the failed page is asked for again; page 1 is
                // never reduced.
                if (page > 1) {
                    page--;
                }
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setCloseProgress();
                }
                // Finishing is wrapped so that an exception here is logged and the network toast
                // still appears.
                try {
                    homeListSmart.finishRefresh();
                    homeListSmart.finishLoadMore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Drops the response if the fragment is detached or its views are already unbound.
                if (getActivity() == null || homeListSmart == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setCloseProgress();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonObject_data = (jsonObject.getJSONObject("data")).getJSONArray("postList");

                        List<HomeBean.Result.PostBean> tempDatas = new ArrayList<>();

                        tempDatas = gson.fromJson(jsonObject_data.toString(),
                                postType);
                        // Page 1 clears and then replaces the list; an empty first page disables
                        // load-more and shows the no-data view.
                        if (reqPage == 1) {
                            homeBean.clear();
                            if (tempDatas == null || tempDatas.size() == 0) {
                                homeListSmart.setEnableLoadMore(false);
                                homeListAdapter.notifyDataSetChanged();
                                noDataRl.setVisibility(View.VISIBLE);
                            } else {
                                homeListSmart.setEnableLoadMore(true);
                                noDataRl.setVisibility(View.GONE);
                                // The list reference now points at the parsed list, and the
                                // adapter is given that same list.
                                homeBean = tempDatas;
                                homeListAdapter.setNewData(homeBean);
                            }
                            homeListSmart.finishRefresh();
                        } else {
                            // Later pages are appended when non-empty; an empty page only shows a
                            // toast and ends the load-more.
                            if (tempDatas != null && tempDatas.size() != 0) {
                                homeListAdapter.addData(tempDatas);
                            } else {
                                ToastUtils.showToast(getActivity(), "没有更多数据了");
                            }
                            homeListSmart.finishLoadMore();
                        }
                        home_attention_view.setVisibility(View.GONE);
                        homeListSmart.setVisibility(View.VISIBLE);
                    } else if (code == 201) {
                        // no posts to show: switch to the recommended users view
                        no_login.setVisibility(View.GONE);
                        home_attention_view.setVisibility(View.VISIBLE);
                        homeListSmart.setVisibility(View.GONE);

                        // Starts the recommendation grid from its first page, and ends both
                        // indicators because the 201 reply can answer either a refresh or a
                        // load-more.
                        userPage = 1;
                        new Thread(taskUserData).start();
                        homeListSmart.finishRefresh();
                        homeListSmart.finishLoadMore();
                    } else {
                        homeListSmart.finishRefresh();
                        homeListSmart.finishLoadMore();
                        Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that does not parse, or a missing key, stops both indicators and
                    // shows the network-error toast.
                    e.printStackTrace();
                    homeListSmart.finishRefresh();
                    homeListSmart.finishLoadMore();
                    Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void getUserData(String path) {
        // Captured for the same reason as reqPage in getPostData, so that a later button press
        // does not change how this response is applied.
        final int reqPage = userPage;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", reqPage);
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams()
                .url(path)
                .build().execute(new StringCallback() {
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
            public void onResponse(String response, int id) {
                if (getActivity() == null || homeListSmart == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonObject_data = (jsonObject.getJSONObject("data")).getJSONArray("recommendList");

                        List<UserModel> tempDatas = new ArrayList<>();

                        tempDatas = gson.fromJson(jsonObject_data.toString(),
                                userType);
                        // The current users are cleared and the grid refreshed before either
                        // branch runs, and this also happens for pages after the first.
                        userModels.clear();
                        attentionAdapter.notifyDataSetChanged();
                        if (reqPage == 1) {
                            if (tempDatas == null || tempDatas.size() == 0) {
                                // An empty first page of recommendations turns off load-more on
                                // the layout that the post list shares.
                                homeListSmart.setEnableLoadMore(false);
                            } else {
                                userModels = tempDatas;
                                attentionAdapter.setNewData(userModels);
                            }
                            homeListSmart.finishRefresh();
                        } else {
                            if (tempDatas != null && tempDatas.size() != 0) {
                                attentionAdapter.addData(tempDatas);
                            } else {
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                            homeListSmart.finishLoadMore();
                        }
                    } else {
                        Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors here are only logged, with no toast and no change to the grid.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the base class's view without adding its own binding.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
