/*
 * Shows a paged four-column grid of apps with a banner carousel above it, both filled from
 * encrypted POST requests to a server whose host is read from Hawk storage. initView wires the
 * grid, the pull-to-refresh and load-more callbacks and the banner header with its click and page
 * listeners, then fires the first app and banner requests. Refresh, load-more and a
 * HomeRefreshEvent with index 6 repeat those requests. The shared page counter decides whether
 * getAppData replaces the list or appends to it, and isEnd, set from each response's size, decides
 * whether load-more asks for the next page or shows an end footer. A banner click also sends a
 * click report, but only on the first click of each calendar day.
 */
package com.lanbevik.mvp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.AppModel;
import com.lanbevik.common.entity.BannerModel;
import com.lanbevik.common.entity.BaseResult;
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
import com.lanbevik.library.view.recyclerviewDecoration.GridSpacingItemDecoration;
import com.lanbevik.mvp.activitys.AppDetailsActivity;
import com.lanbevik.mvp.adapters.AppIconAdapter;
import com.lanbevik.mvp.adapters.BannerHolderView;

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

public class AppFragment extends BaseFragment {
    @BindView(R.id.app_child_re)
    RecyclerView app_child_re;
    @BindView(R.id.app_child_smartRefreshLayout)
    SmartRefreshLayout app_child_smartRefreshLayout;
    @BindView(R.id.ptr)
    LinearLayout ptr;
    Unbinder unbinder;

    private GridLayoutManager manager1;
    private AppIconAdapter appAdapter;
    /**
     * Backing list handed to appAdapter; getAppData clears and refills it for page 1, and grid
     * item clicks read from it by position.
     */
    private List<AppModel> appModels = new ArrayList<>();
    private Gson gson = new GsonBuilder().create();
    /**
     * Gson target types used to decode the data arrays of the app response and the banner
     * response.
     */
    private Type appType = new TypeToken<List<AppModel>>() {
    }.getType();
    private Type bannerType = new TypeToken<List<BannerModel>>() {
    }.getType();
    private static Handler handler = new Handler();
    //    页码
    private int page = 1;
    /**
     * Page size sent with every app request; a returned page shorter than this marks the last
     * page.
     */
    private int perPage = 20;
    /**
     * End-of-list footer, inflated on first need and reused on later load-more calls.
     */
    private View notLoadingView;
    //    是否请求了所有的网络数据
    private boolean isEnd = false;
    //   轮播图
    private ConvenientBanner bannerC;
    /**
     * Header container for the carousel; it stays hidden until a banner response returns at least
     * one item.
     */
    private RelativeLayout banner_rl;
    private TextView banner_tv;
    /**
     * The field is replaced by each banner response, so the listeners below read whichever list is
     * current at the moment of the click or page change.
     */
    private List<BannerModel> bannerLists = new ArrayList<BannerModel>();
    private View common_head;

    @Override
    protected int layout() {
        return R.layout.fragment_app;
    }

    @Override
    protected void initView() {
        // Four-column vertical grid; the spacing decoration is given the same span count of 4.
        manager1 = new GridLayoutManager(getContext(), 4, OrientationHelper.VERTICAL, false);
        app_child_re.setLayoutManager(manager1);
        app_child_re.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
        appAdapter = new AppIconAdapter(appModels);
        app_child_re.setAdapter(appAdapter);

        // Opens the details screen for the tapped app, passing its ma_id as the only extra.
        app_child_re.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, final View view, int position) {
                Intent intent = new Intent(getContext(), AppDetailsActivity.class);
                intent.putExtra("ma_id", appModels.get(position).getMa_id());
                startActivity(intent);
            }
        });

        // After a 2-second delay, restarts at page 1 and reloads apps and banners, then ends the
        // refresh animation; the requests are asynchronous, so the animation stops before their
        // responses arrive.
        app_child_smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        app_child_smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Uses the stored ip when one is set, otherwise the stored domain with a
                        // default host; every request site in this class makes the same choice on
                        // port 8089.
                        if ("".equals(Hawk.get("ip", ""))) {
                            getAppData("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Applie/index");
                            getASDdata("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Banner/index");
                        } else {
                            getAppData("http://" + Hawk.get("ip", "") + ":8089/api/Applie/index");
                            getASDdata("http://" + Hawk.get("ip", "") + ":8089/api/Banner/index");
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        app_child_smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Runs 1 second after the load-more gesture and ends its animation first, whatever
                // branch follows.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadmore();
                        // When the last response ended the list, shows the end footer and turns
                        // load-more off instead of requesting; otherwise page advances and is
                        // requested, e.g. after page 1 returned 20 items isEnd is false, so page
                        // becomes 2.
                        if (isEnd) {
                            if (notLoadingView == null) {
                                notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, (ViewGroup) app_child_re.getParent(), false);
                            }
                            appAdapter.addFooterView(notLoadingView);

                            refreshlayout.setLoadmoreFinished(true);
                        } else {
                            page++;
                            if ("".equals(Hawk.get("ip", ""))) {
                                getAppData("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Applie/index");
                                // Banners are requested again on every load-more, which rebinds
                                // the carousel to a newly parsed list.
                                getASDdata("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Banner/index");
                            } else {
                                getAppData("http://" + Hawk.get("ip", "") + ":8089/api/Applie/index");
                                getASDdata("http://" + Hawk.get("ip", "") + ":8089/api/Banner/index");
                            }

                        }
                    }
                }, 1000);
            }
        });
        // The banner lives in an adapter header view so it scrolls with the grid; it starts
        // hidden.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_head_layout, (ViewGroup) app_child_re.getParent(), false);
        appAdapter.addHeaderView(headView);
        banner_rl = headView.findViewById(R.id.banner_rl);
        banner_rl.setVisibility(View.GONE);
        bannerC = headView.findViewById(R.id.banner);
        banner_tv = headView.findViewById(com.hy.picker.R.id.title);

        // Bound to the current bannerLists here; getASDdata rebinds the carousel to each newly
        // parsed list.
        bannerC.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerLists);

        bannerC.setPageIndicator(new int[]{R.drawable.point_disable, R.drawable.point_unable});
        bannerC.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        // Skipped while bannerLists is empty, as it is when the fragment is first created.
        if (!bannerLists.isEmpty() || bannerLists.size() != 0) {
            banner_tv.setText(bannerLists.get(0).getCa_title());
        }

        bannerC.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records the click date first, which may send a click report, and only then opens
                // the link.
                isTodayFirstClickADS();
                if (TextUtils.isEmpty(bannerLists.get(position).getCa_web_url()) == false) {
                    // 只打开带协议头的链接
                    if (Pattern.matches("[a-zA-Z]+://[^\\s]*", bannerLists.get(position).getCa_web_url())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLists.get(position).getCa_web_url()));
                        // When no installed app handles the URL, the exception is printed and the
                        // click is dropped instead of crashing.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        bannerC.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the caption in step with the visible page; position indexes the current
                // bannerLists.
                banner_tv.setText(bannerLists.get(position).getCa_title());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // First load of page 1 for both the grid and the banner.
        if ("".equals(Hawk.get("ip", ""))) {
            getAppData("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Applie/index");
            getASDdata("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Banner/index");
        } else {
            getAppData("http://" + Hawk.get("ip", "") + ":8089/api/Applie/index");
            getASDdata("http://" + Hawk.get("ip", "") + ":8089/api/Banner/index");
        }
    }

    /**
     * Sends page and perPage as JSON, encrypted with AesUtils, under the form field data; the
     * reply is decrypted and must hold code 0 and a data array of apps, otherwise its message is
     * shown.
     */
    private void getAppData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("perPage", perPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        OkHttpUtils.post().addParams("data", data).getParams().url(path).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf shows the text null when the exception carries no message.
                Toast.makeText(JokeApp.getApp(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // A reply that does not decrypt to JSON, or lacks code or data, ends in the
                    // JSONException catch and is only printed.
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                    int code = jsonObject.getInt("code");
                    System.out.println("11data===" + jsonObject.toString());
                    if (code == 0) {
                        List<AppModel> lists = new ArrayList<>();
                        JSONArray json_data = jsonObject.getJSONArray("data");
                        System.out.println("data===" + json_data);
                        List<AppModel> tempList = gson.fromJson(json_data.toString().trim(), appType);
                        // With perPage 20, a page of 20 keeps isEnd false, while a page of 13 or
                        // of 0 sets it true; this happens before the view check below.
                        if (tempList.isEmpty() || tempList.size() <= 0) {
                            isEnd = true;
                        } else {
                            if (tempList.size() < perPage) {
                                isEnd = true;
                            } else {
                                isEnd = false;
                            }
                        }
                        // The response can arrive after onDestroyView has cleared the bound views,
                        // in which case the list is left untouched.
                        if (app_child_smartRefreshLayout == null) {
                            return;
                        }
                        // Page 1 replaces the list, removes any end footer and turns load-more
                        // back on; later pages append to the adapter.
                        if (page == 1) {
                            appModels.clear();
                            appModels.addAll(tempList);
                            appAdapter.setNewData(appModels);
                            appAdapter.removeAllFooterView();
                            app_child_smartRefreshLayout.setLoadmoreFinished(false);
                            appAdapter.notifyDataSetChanged();
                            // With no apps at all, load-more stays off and an empty view is shown
                            // together with the banner header.
                            if (appModels.size() == 0 && appModels.isEmpty()) {
                                app_child_smartRefreshLayout.setLoadmoreFinished(true);
                                LinearLayout emptyView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_video_layout, (ViewGroup) app_child_re.getParent(), false);
                                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                appAdapter.setEmptyView(emptyView);
                                appAdapter.setHeaderAndEmpty(true);
                                appAdapter.notifyDataSetChanged();
                            }
                        } else {
                            appAdapter.addData(tempList);
                            appAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A nonzero code shows the server's message and leaves the list as it was.
                        Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  banner图接口
    private void getASDdata(String path) {
        // Asks for banners with type 6, sending the encrypted JSON under the form field params
        // rather than data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        TreeMap<String, String> tm = new TreeMap<>();
        tm.put("params", data.toString());

        OkHttpUtils.post().params(tm).getParams().url(path).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                    int code = jsonObject.getInt("code");
                    System.out.println("asd===" + jsonObject.toString());
                    if (code == 0) {
                        JSONArray json_ads = jsonObject.getJSONArray("data");
                        // Clears the old list and then replaces the field with the parsed one; the
                        // carousel and both listeners read the new list from here on.
                        bannerLists.clear();
                        bannerLists = gson.fromJson(json_ads.toString(), bannerType);
                        bannerC.setPages(new CBViewHolderCreator<BannerHolderView>() {
                            @Override
                            public BannerHolderView createHolder() {
                                return new BannerHolderView();
                            }
                        }, bannerLists);
                        // Zero banners hide the header; one banner turns looping off so a single
                        // page does not cycle, and two or more turn it on.
                        if (bannerLists.isEmpty() || bannerLists.size() == 0) {
                            banner_rl.setVisibility(View.GONE);
                        } else {
                            banner_rl.setVisibility(View.VISIBLE);
                            banner_tv.setText(bannerLists.get(0).getCa_title());
                            if (bannerLists.size() == 1) {
                                bannerC.setCanLoop(false);
                            } else {
                                bannerC.setCanLoop(true);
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
     * Compares the stored date with today's, both formatted yyyy-MM-dd in the device's default
     * time zone; only when they differ, as on the first click of a day or with nothing stored, is
     * clickADS called, and both branches store today.
     */
    private void isTodayFirstClickADS() {
        String lastTime = Hawk.get("ADSTime", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String todayTime = df.format(new Date());// new Date()为获取当前系统时间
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
     * Posts the cached user id to the banner click endpoint through JokeClient; any result code
     * other than 1 is shown in a long toast.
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
     * Delivered on the main thread; only index 6 is handled, starting the refresh animation and,
     * after 1 second, reloading page 1 of apps and banners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent event) {
        if (event.getIndex() == 6) {
            app_child_smartRefreshLayout.autoRefresh();
            app_child_smartRefreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    if ("".equals(Hawk.get("ip", ""))) {
                        getAppData("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Applie/index");
                        getASDdata("http://" + Hawk.get("domain", "app-server.example") + ":8089/api/Banner/index");
                    } else {
                        getAppData("http://" + Hawk.get("ip", "") + ":8089/api/Applie/index");
                        getASDdata("http://" + Hawk.get("ip", "") + ":8089/api/Banner/index");
                    }
                    app_child_smartRefreshLayout.finishRefresh();
                }
            }, 1000);  //1秒缓冲时间

        }
    }


    /**
     * Binds the views and registers for events before returning; the isRegistered check keeps a
     * rebuilt view from registering twice, which EventBus rejects with an exception.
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
     * Unregisters and unbinds once the view is gone; app responses that arrive later find
     * app_child_smartRefreshLayout null and return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //        要解绑，否则会导致泄露
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
