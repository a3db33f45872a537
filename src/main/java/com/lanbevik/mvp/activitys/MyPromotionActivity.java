/*
 * Lists the user's promotion records page by page from an address built from the stored "ip"
 * value. Each request's JSON, made of page, perPage and the cached user id, is encrypted with
 * AesUtils and sent as one "params" form field. The reply is decrypted, and its "data" array is
 * turned into PromotionModel objects with Gson. The page, isEnd and promotionModels fields are
 * shared by the refresh and load-more runnables and the response callback. Page 1 replaces the
 * list and later pages append. A page shorter than perPage ends paging, adds a "not loading"
 * footer and turns load-more off. A loading dialog covers each request.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.PromotionModel;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.adapters.PromotionAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的推广
 */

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
     * Built over promotionModels, so the adapter and this list hold the same items.
     */
    private PromotionAdapter promotionAdapter;
    /**
     * Changed in place on page 1 with clear and addAll, which keeps the adapter working on the
     * same list object.
     */
    public List<PromotionModel> promotionModels = new ArrayList<>();
    private Gson gson = new GsonBuilder().create();
    private Handler handler = new Handler();
    /**
     * The TypeToken keeps the element type, so Gson builds PromotionModel objects; List.class
     * alone would lose the element type.
     */
    private Type type = new TypeToken<List<PromotionModel>>() {
    }.getType();
    private int currentPosition;
    private String attentionId;
    /**
     * Created in init, shown at the start of every request and dismissed in both onError and
     * onResponse.
     */
    private DialogLoding dialogLoding;

    private int page = 1;
    /**
     * Sent to the server as the page size and also used as the end test: a reply with fewer items
     * is the last page.
     */
    private int perPage = 20;
    private boolean isEnd = false;//加载完毕标志
    /**
     * Inflated once on first need and reused, whether the footer is added by load-more or by the
     * response callback.
     */
    private View notLoadingView;

    @Override
    protected int layout() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init() {
        dialogLoding = new DialogLoding(this);
        headTitle.setText("我的推广");
        titleLl.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        promotionAdapter = new PromotionAdapter(promotionModels);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(promotionAdapter);
        squareSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Both calls leave the list usable while the header or footer animation runs.
        squareSmartRefreshLayout.setDisableContentWhenRefresh(false);
        squareSmartRefreshLayout.setDisableContentWhenLoading(false);
        squareSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is set back to 1 before the request, and finishRefresh runs right
                        // after the request is sent, not when the reply arrives.
                        page = 1;
                        getPromotionData("http://" + Hawk.get("ip", "server.example") + ":8089/api/visited/index");
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        squareSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isEnd comes from the previous reply; when paging has not ended, this
                        // sends the next request, and when it has ended, no request is sent and
                        // the footer is added here instead.
                        if (!isEnd) {
                            page++;
                            getPromotionData("http://" + Hawk.get("ip", "server.example") + ":8089/api/visited/index");
                        }
                        refreshlayout.finishLoadmore();
                        if (isEnd) {
                            if (notLoadingView == null) {
                                // Inflating against the parent with attachToRoot false gives the
                                // footer proper layout params without adding it to the tree;
                                // addFooterView places it.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                            }
                            promotionAdapter.addFooterView(notLoadingView);
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 1000);
            }
        });

        // The first page-1 load runs at the end of setup, after the adapter and both listeners are
        // in place.
        getPromotionData("http://" + Hawk.get("ip", "server.example") + ":8089/api/visited/index");
    }

    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Posts the encrypted paging request to path and shows the decrypted promotion list.
     */
    public void getPromotionData(String path) {
        // The dialog is shown before the request body is built, and only the two callbacks below
        // dismiss it.
        dialogLoding.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("perPage", perPage);
            jsonObject.put("uId", CacheUserUtils.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON text is encrypted and sent as the single "params" field, never as plain
        // form fields.
        String data = AesUtils.encrypt(jsonObject.toString());
        OkHttpUtils
                .post()
                .addParams("params", data)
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
                        dialogLoding.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoding.dismiss();
                        try {
                            // The body is decrypted before parsing; bad JSON, a missing "code" or
                            // a missing "data" throws JSONException, which the catch below only
                            // logs.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            Log.d("jsonObject", jsonObject.toString());
                            // Only code 1 counts as success; any other code shows the server's
                            // "message" as a toast and leaves the list unchanged.
                            if (jsonObject.getInt("code") == 1) {
                                JSONArray list = jsonObject.getJSONArray("data");
                                List<PromotionModel> tempList = new ArrayList<>();
                                // Gson's result replaces the empty list made on the line above.
                                tempList = gson.fromJson(list.toString().trim(), type);

                                if (!tempList.isEmpty() && tempList.size() > 0) {
                                    // With perPage 20, a reply of 20 items leaves more pages, one
                                    // of 13 ends paging, and an empty reply also ends it.
                                    if (tempList.size() < perPage) {
                                        isEnd = true;
                                    } else {
                                        isEnd = false;
                                    }
                                } else {
                                    isEnd = true;
                                }

                                // Page 1 refills the shared list in place, removes any end footer,
                                // turns load-more back on, and shows the placeholder only when
                                // nothing came back.
                                if (page == 1) {
                                    promotionModels.clear();
                                    promotionModels.addAll(tempList);
                                    promotionAdapter.setNewData(promotionModels);
                                    promotionAdapter.removeAllFooterView();
                                    squareSmartRefreshLayout.setLoadmoreFinished(false);
                                    promotionAdapter.notifyDataSetChanged();
                                    if (promotionModels.size() == 0 && promotionModels.isEmpty()) {
                                        lytNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        lytNoData.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A later page is appended; if it was short, the footer is
                                    // added at once and load-more is turned off, so no extra
                                    // gesture is needed to reach the end.
                                    promotionAdapter.addData(tempList);
                                    promotionAdapter.notifyDataSetChanged();
                                    if (isEnd) {
                                        if (notLoadingView == null) {
                                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                                        }
                                        promotionAdapter.addFooterView(notLoadingView);
                                        squareSmartRefreshLayout.setLoadmoreFinished(true);
                                    }
                                }

                            } else {
                                Toast.makeText(MyPromotionActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
    }
}
