/*
 * Lists the current user's promotion records in a pull-to-refresh list, paged from the server.
 * initView builds the list and registers the refresh and load-more listeners, then requests page
 * 1. Each of these paths calls getPromotionData with the same URL, built from the stored "new_ip"
 * value. The listener resets or increments the shared page field before the request, and the
 * callback reads it to decide whether the reply replaces the list or is appended. A no-data layout
 * is shown when the first page comes back empty.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.PromotionModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.PromotionAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPromotionActivity extends BaseActivity {


    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.square_smartRefreshLayout)
    SmartRefreshLayout squareSmartRefreshLayout;

    /**
     * The adapter's initial data list; page 1 clears and refills this same object rather than
     * reassigning the field.
     */
    public List<PromotionModel> promotionModels = new ArrayList<>();
    private PromotionAdapter promotionAdapter;
    private int currentPosition;
    private String attentionId;
    private Gson gson = new GsonBuilder().create();
    private View notLoadingView;
    private Handler handler = new Handler();
    /**
     * Gson target type for the "data" array of PromotionModel entries.
     */
    private Type type = new TypeToken<List<PromotionModel>>() {
    }.getType();

    /**
     * 1-based page number sent with each request; refresh sets it to 1 and load-more increments it
     * first.
     */
    private int page = 1;
    private int perPage = 20;
    private boolean isEnd = false;

    @Override
    protected int layout() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init() {
        headTitle.setText("我的推广");
        // Makes the title bar container visible for this screen.
        titleLl.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        promotionAdapter = new PromotionAdapter(promotionModels);
        // Declares that adapter changes do not change the list's own size, so it need not
        // re-measure itself on each update.
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(promotionAdapter);
        squareSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the response replaces the list.
                page = 1;
                getPromotionData("http://" + Hawk.get("new_ip") + ":8088/zk5ei/my/promotion");
            }
        });
        squareSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the callback treats any page above 1 as an append.
                page++;
                getPromotionData("http://" + Hawk.get("new_ip") + ":8088/zk5ei/my/promotion");
            }
        });
        // Initial load of page 1, after the adapter and both listeners are in place.
        getPromotionData("http://" + Hawk.get("new_ip") + ":8088/zk5ei/my/promotion");

    }

    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        // The back arrow behaves like the system back key.
        onBackPressed();
    }


    /**
     * Posts page and user id as one JSON string in the form field "data"; unlike the post list, no
     * type is sent, and the reply's "data" is the array itself.
     */
    public void getPromotionData(String path) {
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
                        // A network failure stops both spinners, because either a refresh or a
                        // load-more may have started the request.
                        Toast.makeText(MyPromotionActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                        squareSmartRefreshLayout.finishRefresh();
                        squareSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 200 is success; any other code only shows the server's msg.
                            if (jsonObject.getInt("code") == 200) {

                                JSONArray list = jsonObject.getJSONArray("data");
                                List<PromotionModel> tempList = new ArrayList<>();
                                tempList = gson.fromJson(list.toString().trim(), type);
                                if (page == 1) {

                                    // For the first page it stops the refresh spinner, refills the
                                    // list, drops any footer and re-enables load-more.
                                    squareSmartRefreshLayout.finishRefresh();
                                    promotionModels.clear();
                                    promotionModels.addAll(tempList);
                                    promotionAdapter.setNewData(promotionModels);
                                    promotionAdapter.removeAllFooterView();
                                    squareSmartRefreshLayout.setEnableLoadMore(true);
                                    promotionAdapter.notifyDataSetChanged();
                                    // The no-data layout depends only on the first page: it is
                                    // shown when that page is empty and hidden otherwise, and
                                    // appended pages never change it.
                                    if (promotionModels.size() == 0 && promotionModels.isEmpty()) {
                                        lytNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        lytNoData.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Later pages are appended to what is already shown.
                                    squareSmartRefreshLayout.finishLoadMore();
                                    promotionAdapter.addData(tempList);
                                    promotionAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(MyPromotionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // An unparsable reply is reported as a network error and stops both
                            // spinners.
                            e.printStackTrace();
                            squareSmartRefreshLayout.finishRefresh();
                            squareSmartRefreshLayout.finishLoadMore();
                            Toast.makeText(MyPromotionActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);

    }

}
