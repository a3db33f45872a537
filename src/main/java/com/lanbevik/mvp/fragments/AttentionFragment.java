/*
 * Shows a paged list of follow relations for the user in postId, with pull-up to load more and
 * swipe-down to reload page 1; when type is 3 it also fetches an advertising banner shown above
 * the list. initView reads the arguments, wires row clicks to follow or unfollow requests, and
 * loads page 1 if a user is logged in. onResume, the refresh event and a tap on the empty view
 * load again. The page field is shared by initData, the load-more handler and both follow calls,
 * and replies check it so late answers do not overwrite newer ones. Banner clicks open the item's
 * URL and report the click once per stored day.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.AttentionAndFansBean;
import com.lanbevik.common.entity.BannerModel;
import com.lanbevik.common.entity.BaseResult;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.entity.event.HomeRefreshEvent;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.mvp.activitys.ToLoginActivity;
import com.lanbevik.mvp.adapters.AttentionAndFansAdapter;
import com.lanbevik.mvp.adapters.BannerHolderView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
 * 关注
 */

public class AttentionFragment extends BaseFragment {
    /**
     * Fields marked BindView are filled by AttentionFragment_ViewBinding in onCreateView and set
     * back to null by unbind in onDestroyView, so they hold views only while the view exists.
     */
    @BindView(R.id.pullable_rcy)
    RecyclerView mPullableRcy;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.lyt_no_data)
    LinearLayout mLytNoData;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * This id comes from the com.hy.picker R class rather than the app's own R, and the binding
     * looks the view up under it.
     */
    @BindView(com.hy.picker.R.id.title)
    TextView title;
    @BindView(R.id.title_bar_ll)
    LinearLayout titleBarLl;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.banner_rl)
    RelativeLayout banner_rl;

    /**
     * One-based page of the list request: load-more increments it before initData, every full
     * reload sets it to 1, and a failed later page steps it back.
     */
    private int page = 1;
    Unbinder unbinder;
    /**
     * List kind from the arguments, 0 when missing; the row click handler branches on 1 and 2, and
     * 3 both loads the banner and asks the server for kind 1.
     */
    private int type;
    /**
     * User whose list is fetched, sent as user_id by initData; the follow calls send the logged-in
     * user's id instead.
     */
    private int postId;
    private AttentionAndFansAdapter mAttentionAndFansAdapter;
    private View banner_head;
    private Gson gson = new GsonBuilder().create();
    /**
     * A TypeToken subclass keeps the generic element type at run time, so Gson builds BannerModel
     * objects rather than maps for the banner array.
     */
    private Type bannerType = new TypeToken<List<BannerModel>>() {
    }.getType();
    /**
     * Pages of the banner; getASDdata replaces this reference with the list Gson returns, and the
     * click and page listeners read whichever list it holds at that moment.
     */
    private List<BannerModel> bannerLists = new ArrayList<>();

    public static AttentionFragment newInstance(int type, int postId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("postId", postId);
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected int layout() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            postId = arguments.getInt("postId");
        }
        mLytRefresh.setColorSchemeColors(Color.parseColor("#ff6990"));
        mPullableRcy.setLayoutManager(new LinearLayoutManager(getContext()));
        mAttentionAndFansAdapter = new AttentionAndFansAdapter(type);
        // Each branch targets item.getUser_id(): type 1 always unfollows, type 2 unfollows or
        // follows back depending on pairs and ignores other pairs values, and any other type
        // unfollows as well.
        mAttentionAndFansAdapter.setOnItemClickListener((position, item) -> {
            int pairs = item.getPairs();
            if (1 == type) {
                //关注：修改为取消关注
                attentionDelete(position, item.getUser_id());
            } else if (2 == type) {
                //粉丝：1相互关注 2关注
                if (1 == pairs) {
                    //相互关注 -> 取消关注
                    attentionDelete(position, item.getUser_id());
                } else if (2 == pairs) {
                    //关注 -> 关注
                    attentionSave(item.getUser_id());
                }
            } else {
                if (banner_head != null) {
                    banner_head.setVisibility(View.VISIBLE);
                }
                attentionDelete(position, item.getUser_id());
            }
        });
        mPullableRcy.setAdapter(mAttentionAndFansAdapter);
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page moves before the request so initData sends the new number; on failure
                // onFailedInUI steps it back, e.g. 2 becomes 3 and returns to 2, so the next pull
                // retries page 3.
                page++;
                initData();
            }
        });
        // Reloads page 1 and, for type 3, refetches the banner with the same ip-or-domain rule as
        // initView.
        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            initData();
            if (type == 3) {
                // An empty stored ip selects the stored domain, with a built-in default, as the
                // banner host; both paths use port 8089.
                if ("".equals(Hawk.get("ip", ""))) {
                    getASDdata("http://" + Hawk.get("domain", "cache-host.example") + ":8089/api/Banner/index");
                } else {
                    getASDdata("http://" + Hawk.get("ip", "") + ":8089/api/Banner/index");
                }
            }

        });
        /**
         * 广告位
         */
        banner_rl.setVisibility(View.GONE);
        // The banner starts on the still-empty list; getASDdata supplies real pages later.
        banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerLists);
        banner.setPageIndicator(new int[]{R.drawable.point_disable, R.drawable.point_unable});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        if (!bannerLists.isEmpty() || bannerLists.size() != 0) {
            title.setText(bannerLists.get(0).getCa_title());
        }
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                isTodayFirstClickADS();
                if (!TextUtils.isEmpty(bannerLists.get(position).getCa_web_url()) && Pattern.matches("[a-zA-Z]+://[^\\s]*", bannerLists.get(position).getCa_web_url())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLists.get(position).getCa_web_url()));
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
                title.setText(bannerLists.get(position).getCa_title());
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only type 3 requests banner data, and getASDdata is the only place that shows banner_rl,
        // so other types keep the banner hidden.
        if (type == 3) {
            if ("".equals(Hawk.get("ip", ""))) {
                getASDdata("http://" + Hawk.get("domain", "cache-host.example") + ":8089/api/Banner/index");
            } else {
                getASDdata("http://" + Hawk.get("ip", "") + ":8089/api/Banner/index");
            }
        }
        // Without a login nothing is requested; the empty view becomes a login prompt, which
        // onViewClicked answers by opening the login screen.
        if (!CacheUserUtils.isLogin()) {
            noDataTv.setText("请先登录");
            noDataTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.no_login_bg, 0, 0);
            mLytNoData.setVisibility(View.VISIBLE);
        } else {
            initData();
        }

    }

    /**
     * Fetches banner items. The body {"type":5} is passed through AesUtils.encrypt and posted as
     * the single form field params. The reply goes through AesUtils.decrypt before parsing. Code 0
     * carries the items in data; any other code shows the server's message as a toast.
     */
    private void getASDdata(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        TreeMap<String, String> map = new TreeMap<>();
        map.put("params", data.toString());
        OkHttpUtils.post()
                .params(map)
                .getParams()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    // Network errors are ignored, so the banner keeps what it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            // A JSONException anywhere in this parsing is only printed;
                            // bannerLists is not touched before the data array has been read, so a
                            // reply without it leaves the banner as it was.
                            jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            System.out.println("asd===" + jsonObject.toString());
                            if (code == 0) {
                                JSONArray json_ads = jsonObject.getJSONArray("data");
                                bannerLists.clear();
                                bannerLists = gson.fromJson(json_ads.toString(), bannerType);

                                // bannerLists now refers to the list Gson built, so the banner is
                                // handed that list as its pages.
                                banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
                                    @Override
                                    public BannerHolderView createHolder() {
                                        return new BannerHolderView();
                                    }
                                }, bannerLists);
                                // An empty list hides the whole banner area; otherwise the caption
                                // starts at the first item to match page 0.
                                if (bannerLists.isEmpty() && bannerLists.size() == 0) {
                                    banner_rl.setVisibility(View.GONE);
                                } else {
                                    banner_rl.setVisibility(View.VISIBLE);
                                    title.setText(bannerLists.get(0).getCa_title());
                                    //当bannerList只有一条数据的时候只显示一张图
                                    if (bannerLists.size() == 1) {
                                        banner.setCanLoop(false);
                                    } else {
                                        banner.setCanLoop(true);
                                    }
                                }
                            } else {
                                Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * 关注/粉丝：关注当前用户
     */
    private void attentionSave(int user_id) {
        // Sends the logged-in user as user_id and the target as by_id; the server message is
        // toasted either way, and code 1 reloads page 1 so the list reflects the new follow.
        String attentionJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", user_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/save", attentionJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                ToastWrapper.show(result.getMessage());
                if (1 == result.getCode()) {
                    page = 1;
                    initData();
                }
            }
        });
    }

    /**
     * 关注/粉丝：取消关注当前用户
     */
    private void attentionDelete(int position, int user_id) {
        // On code 1, a type 2 list is reloaded from page 1 rather than edited; other types remove
        // the row at the position captured on click and show the empty view once none are left.
        String attentionJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", user_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/delete", attentionJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                ToastWrapper.show(result.getMessage());
                if (1 == result.getCode()) {
                    if (2 == type) {
                        page = 1;
                        initData();
                        return;
                    }
                    mAttentionAndFansAdapter.deleteItem(position);
                    if (mAttentionAndFansAdapter.isEmpty()) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {
        // requestPage captures page at send time so the reply can drop stale answers: a page 2
        // reply arriving after a refresh set page to 1 stops the load-more spinner but adds no
        // rows.
        final int requestPage = page;
        mPullableRcy.setVisibility(View.VISIBLE);
        // Type 3 is sent as kind 1, so it requests the same server list as type 1.
        int temp = type;
        if (type == 3) {
            temp = 1;
        }
        String json = new SimpleRequest()
                .add("user_id", postId)
                .add("type", temp)
                .add("page", page)
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/index", json, new UICallBack<AttentionAndFansBean>() {
            @Override
            public void onResponse(@NonNull AttentionAndFansBean attentionAndFansBean) {
                // The spinner that started this request is stopped first, even when the reply is
                // then discarded as stale.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                if (requestPage != page) {
                    return;
                }
                AttentionAndFansBean.DataBeanX dataX = attentionAndFansBean.getData();
                // A missing data object or an empty list shows the empty view only on page 1; on
                // later pages the rows already loaded stay.
                if (null == dataX) {
                    if (page == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<AttentionAndFansBean.DataBeanX.DataBean> data = dataX.getData();
                if (null == data || data.isEmpty()) {
                    if (page == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLytNoData.setVisibility(View.GONE);
                    // Page 1 replaces the adapter contents; any later page appends to them.
                    if (1 == page) {
                        mAttentionAndFansAdapter.reset(data);

                    } else {
                        mAttentionAndFansAdapter.addData(data);

                    }
                }
            }

            // A page 1 failure shows the empty view. A failed later page undoes its increment only
            // if page still equals it, so a refresh that already reset page to 1 is not pushed to
            // 0.
            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                if (requestPage == 1) {
                    mLytNoData.setVisibility(View.VISIBLE);
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                    if (requestPage == page) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * 判断是否同一天第一次点击广告
     */
    private void isTodayFirstClickADS() {
        // Stores today's local date as yyyy-MM-dd on every click and calls clickADS only when the
        // stored day differs. The first click of a day reports, and later clicks that day only
        // rewrite the same value; with nothing stored yet, the first click also reports.
        String lastTime = Hawk.get("ADSTime", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayTime = df.format(new Date());//获取当前时间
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

    /**
     * Reports a banner click with only the logged-in user id; a code other than 1 shows the server
     * message in a long toast.
     */
    private void clickADS() {
        SimpleRequest request = new SimpleRequest()
                .add("uId", CacheUserUtils.getId());

        String json = request.json();
        JokeClient.getInstance().postAsync("/api/Banner/clickBanner", json, new UICallBack<BaseResult>() {
            @Override
            public void onResponse(@NonNull BaseResult baseResult) {
                Log.d("getCode", baseResult.getCode() + "");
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
     * Views are bound to the root the base class returns. EventBus registration is guarded because
     * registering the same subscriber twice throws; onDestroyView undoes both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Delivered on the main thread, and only index 5 reacts. The spinner shows at once and the
     * reload runs 500 ms later. Without a login it shows the login prompt, hides the list and
     * stops the spinner instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent event) {
        if (event.getIndex() == 5) {
            mLytRefresh.setRefreshing(true);
            postDelayed(() -> {
                page = 1;
                if (!CacheUserUtils.isLogin()) {
                    noDataTv.setText("请先登录");
                    noDataTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.no_login_bg, 0, 0);
                    mLytNoData.setVisibility(View.VISIBLE);
                    mPullableRcy.setVisibility(View.GONE);
                    mLytRefresh.setRefreshing(false);
                } else {
                    initData();
                }
            }, 500L);
        }
    }

    @Override
    public void onDestroyView() {
        // EventBus is unregistered so no refresh event reaches the fragment after unbind has set
        // its view fields to null.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        // Each resume reloads page 1 when logged in, so a login made on another screen fills the
        // list on return; logged out, the list is hidden behind the login prompt.
        super.onResume();
        if (!CacheUserUtils.isLogin()) {
            noDataTv.setText("请先登录");
            noDataTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.no_login_bg, 0, 0);
            mLytNoData.setVisibility(View.VISIBLE);
            mPullableRcy.setVisibility(View.GONE);
        } else {
            page = 1;
            initData();
        }
    }


    /**
     * The empty view acts as a login button when logged out and as a retry of the current page
     * otherwise.
     */
    @OnClick(R.id.no_data_tv)
    public void onViewClicked() {
        if (!CacheUserUtils.isLogin()) {
            startActivity(new Intent(getActivity(), ToLoginActivity.class));
        } else {
            initData();
        }

    }
}
