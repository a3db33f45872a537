/*
 * Shows a paged topic list with pull-to-refresh and load-more. The shared field page decides which
 * page a request asks for and how its reply is applied. Refresh resets page to 1, load-more
 * increments it, and a failed request for a later page rolls it back. Each fetch runs taskGetData
 * on a new thread, which builds the URL from the Hawk-stored host and posts the user id and page
 * as a JSON data parameter. The callbacks replace the list on page 1, append to it on later pages,
 * and finish the matching refresh or load-more indicator.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.ThemeModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.ThemeAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeActivity extends BaseActivity {

    @BindView(R.id.head_title)
    TextView headTitle;

    @BindView(R.id.theme_recyclerview)
    RecyclerView themeRecyclerview;


    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.them_smartreshlayout)
    SmartRefreshLayout themSmartreshlayout;

    @BindView(R.id.btn_pre)
    TextView btnPre;

    @BindView(R.id.head_right)
    TextView headRight;

    private ThemeAdapter themeAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter's backing list. A non-empty first page replaces it with the parsed list, which
     * setNewData also hands to the adapter, so the field and the adapter keep sharing one list.
     */
    private List<ThemeModel> themeModels = new ArrayList<>();
    private Gson gson = new GsonBuilder().create();
    private Type themeType = new TypeToken<List<ThemeModel>>() {
    }.getType();

    /**
     * 1-based page number sent with each request. The listeners write it on the main thread, and
     * getThemeData reads it on the worker thread.
     */
    private int page = 1;

    @Override
    protected int layout() {
        return R.layout.activity_theme;
    }

    @Override
    protected void initView() {
        headTitle.setText("话题广场");
        linearLayoutManager = new LinearLayoutManager(this);
        themeAdapter = new ThemeAdapter(themeModels);
        themeAdapter.openLoadAnimation();
        // SCALEIN replaces the default animation set just above. isFirstOnly(false) plays it every
        // time an item comes into view, not only the first time.
        themeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        themeAdapter.isFirstOnly(false);
        themeRecyclerview.setAdapter(themeAdapter);
        themeRecyclerview.setLayoutManager(linearLayoutManager);
        // Separates rows with a 0.5dp gap converted to pixels.
        themeRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getApplicationContext(), 0.5f), true));

        // Registered with an empty body, so tapping a topic does nothing.
        themeRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });


        // Keeps the list scrollable and tappable while a refresh or load-more is running.
        themSmartreshlayout.setDisableContentWhenRefresh(false);
        themSmartreshlayout.setDisableContentWhenLoading(false);

        themSmartreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onResponse clear and replace the list instead of
                // appending to it.
                page = 1;

                new Thread(taskGetData).start();

            }
        });
        themSmartreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so getThemeData sends the next page; onError
                // undoes this if the request fails.
                page += 1;

                new Thread(taskGetData).start();
            }
        });
        // The first load uses page 1, the field's initial value.
        initData();

    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {

            // Same host lookup as the other screens: the Hawk key new_ip, with a built-in default.
            final String curDomain = Hawk.get("new_ip", "cache.jokes.example");

            getThemeData("http://" + curDomain + ":8088/zk5ei/topic/list");

        }
    };


    private void initData() {

        new Thread(taskGetData).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }


    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        finish();
    }


    private void getThemeData(String path) {

        // The body is JSON such as {"userid":..., "page":2}, sent as the form field data. A
        // JSONException here only leaves a key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data", data)
                .getParams().url(path).build()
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
                        // Rolls back the load-more increment. For example, if page 3 fails, page
                        // returns to 2 and the next load-more asks for 3 again; page 1 is never
                        // lowered.
                        if (page > 1) {
                            page -= 1;
                        }
                        try {

                            // Both indicators are finished because the failed request may have
                            // come from either gesture. Exceptions here are only printed.
                            themSmartreshlayout.finishLoadMore();
                            themSmartreshlayout.finishRefresh();
                        } catch (Exception ma) {
                            ma.printStackTrace();

                        }

                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // Topics sit under data.topicList. A missing key throws
                                // JSONException, which the catch below handles.
                                JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("topicList");

                                List<ThemeModel> tempDatas = new ArrayList<ThemeModel>();
                                // The empty list created just above is discarded; tempDatas holds
                                // whatever Gson parsed from the array.
                                tempDatas = gson.fromJson(jsonObject_data.toString(), themeType);

                                if (page == 1) {
                                    //刷新
                                    themeModels.clear();
                                    // Clearing first matters for the empty case: the adapter still
                                    // holds this same list, so notifyDataSetChanged then shows an
                                    // empty screen.
                                    if (tempDatas != null && tempDatas.size() != 0) {
                                        themeModels = tempDatas;
                                        themeAdapter.setNewData(themeModels);
                                        // Load-more is enabled only after a non-empty first page
                                        // and disabled after an empty one.
                                        themSmartreshlayout.setEnableLoadMore(true);

                                    } else {
                                        themeAdapter.notifyDataSetChanged();
                                        themSmartreshlayout.setEnableLoadMore(false);

                                    }
                                    themSmartreshlayout.finishRefresh();
                                } else {
                                    //加载下一页
                                    if (tempDatas != null && tempDatas.size() != 0) {
                                        // Appends to the adapter's list, which is the same object
                                        // as themeModels after setNewData.
                                        themeAdapter.addData(tempDatas);
                                    } else {
                                        // An empty later page only shows a message; load-more
                                        // stays enabled.
                                        ToastUtils.showToast(ThemeActivity.this, "没有更多数据了");
                                    }
                                    themSmartreshlayout.finishLoadMore();
                                }


                            } else {


                                // A non-200 code ends whichever indicator is running and shows the
                                // server's msg text; the list is left unchanged.
                                themSmartreshlayout.finishLoadMore();
                                themSmartreshlayout.finishRefresh();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // Parse failures are reported with the same network-error toast as a
                            // failed request.
                            e.printStackTrace();
                            themSmartreshlayout.finishLoadMore();
                            themSmartreshlayout.finishRefresh();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
