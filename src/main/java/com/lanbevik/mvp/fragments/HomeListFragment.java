/*
 * Shows one category's post feed with a banner carousel above it. initView wires the list, the top
 * swipe refresh, the load-more footer and the banner, then requests the first post page and the
 * banners. initData loads post pages and shares the page counter with refresh and load-more.
 * getASDdata sends an AES-encrypted type and decrypts the reply into banner items. Item taps open
 * detail or profile screens for a result, and onActivityResult copies changed counts and follow
 * state back into the tapped item, while lifecycle and visibility callbacks pause and resume the
 * shared video player.
 */
package com.lanbevik.mvp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hy.picker.utils.DefaultItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.entity.BannerModel;
import com.lanbevik.common.entity.BaseResult;
import com.lanbevik.common.entity.HomeBean;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.entity.event.HomeRefreshEvent;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.NoSnapItemAnimator;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;
import com.lanbevik.mvp.adapters.BannerHolderView;
import com.lanbevik.mvp.adapters.HomePostAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页列表
 */
public class HomeListFragment extends CompatHomeKeyFragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so a reply that arrives after that sees null views.
     */
    @BindView(R.id.rcy)
    RecyclerView mRcyList;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(com.hy.picker.R.id.title)
    TextView title;
    @BindView(R.id.title_bar_ll)
    LinearLayout titleBarLl;
    @BindView(R.id.banner_rl)
    RelativeLayout banner_rl;

    Unbinder unbinder;

    /**
     * The feed page is 1-based. A swipe refresh and a matching HomeRefreshEvent reset it to 1,
     * load-more increments it, and a failed load-more request steps it back only if no newer
     * request has changed it.
     */
    private int page = 1;
    /**
     * The adapter is created with the fragment, not with its view, and onDestroyView empties it.
     */
    private HomePostAdapter homeAdapter = new HomePostAdapter();
    /**
     * The category is read from the arguments in initView and stays 0 without them. It is sent as
     * "type" to both the post and banner requests and compared with the HomeRefreshEvent index.
     */
    private int type;
    private static final String BUNDLE_KEY = "type";
    /**
     * This holds the id of the top item at refresh time, sent as post_id with a top refresh. It is
     * 0 when the list is empty.
     */
    private int firstId = 0;

    private LinearLayoutManager mLayoutManager;
    /**
     * Records whether the video player was playing when the fragment was last paused or hidden.
     * onResume and becoming visible resume playback only when this is true.
     */
    private boolean isPlay;
    /**
     * The adapter position of the last tapped item, which onActivityResult updates. -1 means there
     * is nothing to update.
     */
    private int lastClickPosition = -1;
    private Gson gson = new GsonBuilder().create();
    /**
     * A TypeToken is needed because the element type of List<BannerModel> is erased at runtime,
     * and Gson needs it to build BannerModel objects.
     */
    private Type bannerType = new TypeToken<List<BannerModel>>() {
    }.getType();
    /**
     * The carousel's items. Each successful banner reply replaces this list, and the click and
     * page-change listeners index into it by page position.
     */
    private List<BannerModel> bannerLists = new ArrayList<>();

    /**
     * Stores the category in the arguments Bundle so that it survives re-creation, and initView
     * reads it back under BUNDLE_KEY.
     */
    public static HomeListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY, type);
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views inside the root view built by the superclass. The returned handle is
        // kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_ptr_list;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so the check covers a repeated
        // initView on this instance. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (getArguments() != null) type = arguments.getInt(BUNDLE_KEY);
        // The lambda's type parameter shadows the field and holds the kind of tap: 1 opens the
        // post details, 2 shares, and 3 opens the poster's personal center. The position is
        // recorded first so onActivityResult knows which item to update, and every action runs
        // through toLogin.
        homeAdapter.setOnItemClickListener((type, position, item) -> {
            lastClickPosition = position;
            switch (type) {
                case 1://点击帖子详情
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getId());
                    bundle.putInt("type", item.getType());
                    // Post type 2 is a video post, so its video URL and cover image go along to
                    // the details screen.
                    if (item.getType() == 2) {
                        //视频帖子带上视频地址和封面
                        bundle.putString("video_url", item.getVideo());
                        bundle.putString("video_img", item.getVideo_img());
                    }
                    // onActivityResult matches request code 387 to copy praise, bury, comment,
                    // share and follow changes back into this item.
                    toLogin(() -> toActivityForResult(HomeDetailsActivity.class, bundle, 387));
                    break;
                case 2://分享
                    toLogin(
                            () -> shareMethod(item.getId())
                    );
                    break;
                case 3://点击单位头像，直接进入个人中心，并返回个人中心是否关注了改用户
                    Bundle b = new Bundle();
                    b.putInt("user_id", item.getUser_id());
                    // onActivityResult matches request code 386 and updates only this item's
                    // follow state.
                    toLogin(() -> toActivityForResult(PersonCenterActivity.class, b, 386));
                    break;
                default:
                    break;
            }
        });
        int dp10 = SizeUtils.dp2px(getContext(), 10);
        // Draws a light grey divider with 10dp values converted to pixels for the current screen
        // density.
        mRcyList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f0f0f0"), dp10, dp10));
        mLayoutManager = new LinearLayoutManager(getContext());
        mRcyList.setLayoutManager(mLayoutManager);
        mRcyList.setAdapter(homeAdapter);
        mRcyList.setItemAnimator(new NoSnapItemAnimator());
        mLytRefresh.setColorSchemeColors(0xffff6990);//设置下拉刷新的颜色
        /**
         * 顶部刷新事件
         */
        mLytRefresh.setOnRefreshListener(() -> {
            // A swipe refresh goes back to page 1 and remembers the current top post's id.
            // initData(true) sends that id and prepends the returned posts, and the banners are
            // then fetched again.
            page = 1;
            firstId = homeAdapter.isEmpty() ? 0 : homeAdapter.getItem(0).getId();
            initData(true);
            // The banner host is the saved "ip" when one is stored, and otherwise the saved
            // "domain" with a default. Either way port 8089 and the same path are used.
            if (("").equals(Hawk.get("ip", ""))) {//没有保存ip时使用域名
                getASDdata("http://" + Hawk.get("domain", "api.jokes.example") + ":8089" + "/api/Banner/index");
            } else {
                getASDdata("http://" + Hawk.get("ip", "") + ":8089" + "/api/Banner/index");
            }
        });
        /**
         * 滚动监听，监听内部视频播放状态
         */
        mRcyList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The first and last visible positions are recomputed on every scroll callback.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // A negative play position means no item is playing. If the playing item, tagged
                // HomeVideoPlayer, leaves the visible range and the player is not fullscreen, all
                // videos are released and the rows are redrawn. For example, with positions 3..7
                // visible and a video playing at 9, playback stops.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("HomeVideoPlayer")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        /**
         * 加载更多
         */
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more advances the page before the request is sent. If the request fails,
                // onFailedInUI steps the page back.
                page++;
                initData(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        // The banner area stays hidden until a banner reply with at least one item arrives.
        banner_rl.setVisibility(View.GONE);
        banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerLists);
        banner.setPageIndicator(new int[]{R.drawable.point_disable, R.drawable.point_unable});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        if (bannerLists.isEmpty() && bannerLists.size() == 0) {
        } else {
            title.setText(bannerLists.get(0).getCa_title());
        }

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each tap first reports a banner click at most once per calendar day. It then
                // opens the URL only when the URL is letters, then "://", then no whitespace; any
                // other value is ignored.
                isTodayFirstClickADS();

                if (!TextUtils.isEmpty(bannerLists.get(position).getCa_web_url()) && Pattern.matches("[a-zA-Z]+://[^\\s]*", bannerLists.get(position).getCa_web_url())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(bannerLists.get(position).getCa_web_url()));
                    // ActivityNotFoundException is caught so that a URL no installed app can
                    // handle does not crash the tap.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The caption follows the selected page, using that page's index in bannerLists.
                title.setText(bannerLists.get(position).getCa_title());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first load requests page 1 without a post_id, so its reply replaces whatever the
        // adapter holds.
        initData(false);
        if (("").equals(Hawk.get("ip", ""))) {//没有保存ip时使用域名
            getASDdata("http://" + Hawk.get("domain", "api.jokes.example") + ":8089" + "/api/Banner/index");
        } else {
            getASDdata("http://" + Hawk.get("ip", "") + ":8089" + "/api/Banner/index");
        }
    }

    /**
     * Posts {"type": type}, AES-encrypted, as the "params" form field. A code-0 reply replaces the
     * banner items, and any other code shows the reply's message. Network errors leave the banner
     * unchanged.
     */
    private void getASDdata(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        //json的键值对进行字典升序的排序
        TreeMap<String, String> map = new TreeMap<>();
        map.put("params", data.toString());
        OkHttpUtils.post()
                .addParams("params", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // 请求开始时调用
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 访问网络失败，走这个方法
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 访问网络正常
                        if (banner == null) return;
                        try {
                            // The reply body is itself AES-encrypted JSON that carries code, data
                            // and message fields.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            System.out.println("asd===" + jsonObject.toString());
                            if (code == 0) {
                                JSONArray json_ads = jsonObject.getJSONArray("data");
                                bannerLists.clear();
                                bannerLists = gson.fromJson(json_ads.toString(), bannerType);
                                banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
                                    @Override
                                    public BannerHolderView createHolder() {
                                        return new BannerHolderView();
                                    }
                                }, bannerLists);
                                // An empty list hides the whole banner area. Otherwise the area is
                                // shown with the first item's caption.
                                if (bannerLists.isEmpty() && bannerLists.size() == 0) {
                                    banner_rl.setVisibility(View.GONE);
                                } else {
                                    banner_rl.setVisibility(View.VISIBLE);
                                    title.setText(bannerLists.get(0).getCa_title());
                                    // Looping is turned off for a single banner, so one page does
                                    // not swipe around to itself.
                                    if (bannerLists.size() == 1) {
                                        banner.setCanLoop(false);
                                    } else {
                                        banner.setCanLoop(true);
                                    }
                                }
                            } else Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * 数据请求
     *
     * @param isGetNum 是否是顶部刷新并获取数量
     */
    private void initData(final boolean isGetNum) {
        // Snapshots the page this request is for. If a load of page 3 is overtaken by a refresh
        // that sets page back to 1, the page-3 reply still stops its footer and then returns
        // without touching the list.
        final int requestPage = page;
        // The request body carries the type, page and user id, and a top refresh adds
        // post_id=firstId.
        SimpleRequest request = new SimpleRequest().add("type", type).add("page", page).add("user_id", CacheUserUtils.getId());
        if (isGetNum) request.add("post_id", firstId);
        String json = request.json();

        JokeClient.getInstance().postAsync("/api/Post/index", json, new UICallBack<HomeBean>() {
            @Override
            public void onResponse(@NonNull HomeBean homeBean) {
                // A page-1 request stops the swipe spinner and any other request stops the
                // load-more footer. This runs before the other checks so that neither indicator
                // keeps spinning.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                if (requestPage != page) {
                    return;
                }
                HomeBean.Result result = homeBean.getData();
                if (result == null) return;
                List<HomeBean.Result.PostBean> data = result.getData();
                if (data == null || data.isEmpty()) {
                    ToastUtils.showToast(getContext(), "没有更新内容");
                    return;
                }
                // Page 1 from a top refresh prepends the new posts and shows the server's num as a
                // count. Page 1 otherwise replaces the list, and later pages append.
                if (1 == page) {
                    if (isGetNum) {
                        if (!TextUtils.isEmpty(result.getNum()))
                            ToastUtils.showToast(getContext(), result.getNum() + "条新内容");
                        homeAdapter.addData(0, data);
                    } else {
                        homeAdapter.reset(data);
                    }
                } else {
                    homeAdapter.addData(data);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                    // The increment is undone only while page still equals this request's page, so
                    // a failure that comes after a refresh leaves page at 1.
                    if (requestPage == page) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Compares the stored ADSTime with today's date, formatted yyyy-MM-dd in the device's default
     * time zone. On a new day it calls clickADS, and in both cases it stores today's date.
     */
    private void isTodayFirstClickADS() {
        String lastTime = Hawk.get("ADSTime", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String todayTime = df.format(new Date());// 获取当前的日期

        if (lastTime.equals(todayTime)) {
            Log.e("Time", lastTime);
            Hawk.put("ADSTime", todayTime);
        } else {
            clickADS();
            Log.e("date", lastTime);
            Log.e("todayDate", todayTime);
            Hawk.put("ADSTime", todayTime);
        }
    }

    private void clickADS() {
        // Reports a banner click for the cached user id. A reply code other than 1 shows the
        // server's message as a long toast.
        SimpleRequest request = new SimpleRequest().add("uId", CacheUserUtils.getId());
        String json = request.json();
        JokeClient.getInstance().postAsync("/api/Banner/clickBanner", json, new UICallBack<BaseResult>() {
            @Override
            public void onResponse(@NonNull BaseResult baseResult) {
                Log.d("getCode", "" + baseResult.getCode());
                if (baseResult.getCode() != 1) {
                    Toast.makeText(getContext(), baseResult.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
            }
        });
    }

    /**
     * Events arrive on the main thread, and only the fragment whose type equals the event index
     * reacts. It shows the spinner and after 500 ms does the same page-1 refresh as a swipe, but
     * without fetching banners again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent event) {
        if (event.getIndex() == type) {
            mLytRefresh.setRefreshing(true);
            postDelayed(() -> {
                page = 1;
                firstId = homeAdapter.isEmpty() ? 0 : homeAdapter.getItem(0).getId();
                initData(true);
            }, 500);
        }
    }

    private void shareMethod(int id) {
        // Fetches share content and passes it, with the post id, to FlavorsDoSomething.showShare.
        // A reply code other than 1 shows the message instead.
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                if (shareBean.getCode() == 1) {
                    ShareBean.ShareContent shareData = shareBean.getData();
                    FlavorsDoSomething.showShare(Objects.requireNonNull(getActivity()), shareData, id);
                } else {
                    ToastWrapper.show(shareBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list items, the event subscription and the view bindings are released together with
        // the view. After unbind the bound view fields are null.
        homeAdapter.clear();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlavorsDoSomething.recommendOnDestroy(getContext());
        // Releases every video player when the fragment itself is destroyed, not only its view.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether playback was running before pausing, so onResume restarts only a video
        // that was actually playing.
        isPlay = GSYVideoManager.instance().isPlaying();
        GSYVideoManager.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden inside a pager, playback is paused and its state is remembered. When shown
        // again, playback resumes only if it had been playing.
        if (!isVisibleToUser) {
            isPlay = GSYVideoManager.instance().isPlaying();
            GSYVideoManager.onPause();
        } else if (isPlay) {
            GSYVideoManager.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlay) GSYVideoManager.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlavorsDoSomething.recommendOnActivityResult(getContext(), requestCode, resultCode, data);
        // Without result data or a recorded tap there is nothing to apply back to the list.
        if (data == null || lastClickPosition == -1) return;
        //判断返回
        HomeBean.Result.PostBean item = homeAdapter.getItem(lastClickPosition);
        // The attention extra defaults to the item's current value, so a missing extra counts as
        // no change. The tap is cleared only when the value actually changed.
        if (requestCode == 386 && lastClickPosition != -1) {
            //关注变化
            int isAttention = item.getIs_attention();
            int attention = data.getIntExtra("attention", isAttention);
            if (isAttention != attention) {
                item.setIs_attention(attention);
                homeAdapter.changeItem(lastClickPosition, item);
                lastClickPosition = -1;
            }
        } else if (requestCode == 387 && lastClickPosition != -1) {
            // Every extra defaults to the item's current value, so only differing extras count as
            // changes. For example, is_praise changing from 0 to 1 sets the flag and takes
            // praise_num from the "praise" extra.
            boolean isChange = false;
            //喜欢变化
            int itemIsPraise = item.getIs_praise();
            int isPraise = data.getIntExtra("is_praise", itemIsPraise);
            if (itemIsPraise != isPraise) {
                item.setIs_praise(isPraise);
                item.setPraise_num(data.getIntExtra("praise", item.getPraise_num()));
                isChange = true;
            }
            //不喜欢变化
            int isStep = item.getIs_step();
            int isBury = data.getIntExtra("is_bury", isStep);
            if (isStep != isBury) {
                item.setIs_step(isBury);
                item.setTrample_num(data.getIntExtra("bury", item.getTrample_num()));
                isChange = true;
            }
            //评论变化
            int itemCommentNum = item.getComment_num();
            int comment = data.getIntExtra("comment", itemCommentNum);
            if (itemCommentNum != comment) {
                item.setComment_num(comment);
                isChange = true;
            }
            //分享数量变化
            int itemShareNum = item.getShare_num();
            int share = data.getIntExtra("share", itemShareNum);
            if (itemShareNum != share) {
                item.setShare_num(share);
                isChange = true;
            }
            //关注变化
            int is_attention = item.getIs_attention();
            int attention = data.getIntExtra("attention", is_attention);
            // A follow change goes through homeAdapter.attention with the poster's user id instead
            // of changeItem. The item object already holds any new counts either way.
            if (is_attention != attention) {
                int userId = item.getUser_id();
                homeAdapter.attention(userId, attention);
            } else if (isChange) {
                homeAdapter.changeItem(lastClickPosition, item);
            }
            // The tap is always cleared after a details result, whether or not anything changed.
            lastClickPosition = -1;
        }
    }
}
