/*
 * Shows a four-column grid of apps under a banner carousel, filled from one POST to the server's
 * app index endpoint. onCreate binds the views, builds the grid adapter over the shared appModels
 * list, adds the banner header (hidden at first) and the tap listener that opens
 * AppDetailsActivity with the tapped item's ma_id. initView builds the URL and calls getAppData.
 * Its response callback refills appModels and bannerLists, updates the adapter and hands the
 * banners to the carousel, so it relies on appAdapter, bannerC and banner_rl set up in onCreate.
 * onResume and onPause start and stop the carousel's turning; page stays at 1 in this class.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.AppModel;
import com.lanrotix.humor.model.BannerModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.AppIconAdapter;
import com.lanrotix.humor.ui.adapter.BannerHolderView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.view.recyclerviewDecoration.GridSpacingItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.ptr)
    LinearLayout ptr;
    @BindView(R.id.app_child_re)
    RecyclerView app_child_re;
    @BindView(R.id.app_child_smartRefreshLayout)
    SmartRefreshLayout app_child_smartRefreshLayout;

    /**
     * Static handler shared by every instance; its only use here is the post in onBefore.
     */
    private static Handler handler = new Handler();

    /**
     * Backing list for appAdapter and the list the tap listener indexes into; page-1 responses
     * clear and refill this same object, so the adapter keeps a valid reference.
     */
    private List<AppModel> appModels = new ArrayList<>();
    private GridLayoutManager manager1;
    private View common_head;
    private Gson gson = new GsonBuilder().create();
    /**
     * The anonymous TypeToken subclass keeps the generic List<AppModel> type so Gson can build
     * typed AppModel elements from the JSON array.
     */
    private Type appType = new TypeToken<List<AppModel>>() {
    }.getType();

    private Type bannerType = new TypeToken<List<BannerModel>>() {
    }.getType();
    /**
     * Paging state sent with each request; isEnd is recomputed from each page's size.
     */
    private int page = 1;
    private int perPage = 20;
    private boolean isEnd = false;
    private AppIconAdapter appAdapter;
    private View notLoadingView;
    /**
     * Replaced by a new list object on every successful response.
     */
    private List<BannerModel> bannerLists = new ArrayList<>();
    /**
     * Starts GONE in onCreate and is made visible only once at least one banner arrives.
     */
    private RelativeLayout banner_rl;
    private ConvenientBanner bannerC;

    @Override
    protected int layout() {
        return R.layout.activity_app;
    }

    @Override
    protected void initView() {
        // Server host comes from Hawk storage under "new_ip"; port 8088 and the path are fixed.
        String url = "http://" + Hawk.get("new_ip", "") + ":8088/zk5ei/app/index";
        getAppData(url);
    }

    private void getAppData(String url) {
        // Request body is a JSON object such as {"page":1,"perPage":20}, sent as the single form
        // parameter "data".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("perPage", perPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(url)
                .build()
                .execute(new StringCallback() {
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
                        // Failure only shows a toast built on the application context; lists and
                        // adapter are left as they were and nothing is retried.
                        Toast.makeText(JokeApp.getApp(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 counts as success; any other code shows the server's
                            // "msg" text instead.
                            if (jsonObject.getInt("code") == 200) {
                                List<AppModel> mlist = new ArrayList<>();
                                // Expects data.appList; a missing key throws JSONException, which
                                // the catch below only prints, so nothing on screen changes.
                                JSONArray json_data = jsonObject.getJSONObject("data").getJSONArray("appList");
                                List<AppModel> tempList = gson.fromJson(json_data.toString().trim(), appType);
                                // A page is the last one when it has fewer than perPage items: 12
                                // items with perPage 20 sets isEnd true, exactly 20 leaves it
                                // false.
                                if (tempList.isEmpty() || tempList.size() <= 0) {
                                    isEnd = true;
                                } else {
                                    if (tempList.size() < perPage) {
                                        isEnd = true;
                                    } else {
                                        isEnd = false;
                                    }
                                }
                                // Page 1 replaces the whole list; any later page is appended to
                                // the adapter's data instead.
                                if (page == 1) {
                                    appModels.clear();
                                    appModels.addAll(tempList);
                                    appAdapter.setNewData(appModels);
                                    appAdapter.removeAllFooterView();
                                    appAdapter.notifyDataSetChanged();

                                    // The empty view is inflated with the grid's parent only for
                                    // layout params, not attached; setHeaderAndEmpty(true) keeps
                                    // the banner header showing together with it.
                                    if (appModels.size() == 0 && appModels.isEmpty()) {
                                        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(AppActivity.this).inflate(R.layout.empty_video_layout, (ViewGroup) app_child_re.getParent(), false);
                                        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        appAdapter.setEmptyView(emptyView);
                                        appAdapter.setHeaderAndEmpty(true);
                                        appAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    appAdapter.addData(tempList);
                                    appAdapter.notifyDataSetChanged();
                                }

                                // Banners are parsed after the grid update, so a missing
                                // bannerList key throws only after the apps are already shown.
                                JSONArray json_ads = jsonObject.getJSONObject("data").getJSONArray("bannerList");
                                System.out.println("data===" + json_ads);
                                bannerLists.clear();
                                // clear() empties the old list object, the one the carousel was
                                // given earlier; the field then points to a new list from Gson.
                                bannerLists = gson.fromJson(json_ads.toString(), bannerType);
                                // Calling setPages again passes the carousel the new list object,
                                // because the field no longer refers to the one used in onCreate.
                                bannerC.setPages(
                                        new CBViewHolderCreator() {
                                            @Override
                                            public Holder createHolder(View itemView) {
                                                return new BannerHolderView(itemView,AppActivity.this);
                                            }

                                            @Override
                                            public int getLayoutId() {
                                                return R.layout.banner_img;
                                            }
                                        }, bannerLists);
                                // The header is shown on the first non-empty banner list; this
                                // method never hides it again.
                                if (bannerLists != null && bannerLists.size() > 0) {
                                    banner_rl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(JokeApp.getApp(),jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this,true);
        headTitle.setText("应用");
        // Vertical grid with four items per row; the spacing decoration is given the same span
        // count of 4.
        manager1 = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        app_child_re.setLayoutManager(manager1);
        app_child_re.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
        appAdapter = new AppIconAdapter(appModels);
        app_child_re.setAdapter(appAdapter);
        //点击打开详情页
        app_child_re.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(AppActivity.this, AppDetailsActivity.class);
                intent.putExtra("ma_id", appModels.get(i).getMa_id());
                startActivity(intent);
            }
        });
        app_child_smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        //初始化轮播图
        View headView = LayoutInflater.from(this).inflate(R.layout.banner_head_layout, (ViewGroup) app_child_re.getParent(), false);
        appAdapter.addHeaderView(headView);
        banner_rl = headView.findViewById(R.id.banner_rl);
        banner_rl.setVisibility(View.GONE);
        bannerC = headView.findViewById(R.id.banner);
        // The carousel first gets the still-empty bannerLists, so it exists before any data; the
        // response later supplies the real pages.
        bannerC.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public BannerHolderView createHolder(View itemView) {
                        return new BannerHolderView(itemView,AppActivity.this);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.banner_img;
                    }
                }, bannerLists);
        // Two drawables for the indicator dots, placed at the right edge.
        bannerC.setPageIndicator(new int[]{R.drawable.point_disable, R.drawable.point_unable});
        bannerC.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }


    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        bannerC.startTurning();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //停止轮播
        bannerC.stopTurning();
    }

}
