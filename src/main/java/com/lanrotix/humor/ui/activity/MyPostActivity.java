/*
 * Shows one of the current user's post lists in a pull-to-refresh list, paged from the server. The
 * "type" bundle extra picks the header title and is sent with every request, together with the
 * page number and user id. The initial load, a refresh and a load-more each start taskGetData on a
 * new thread, and that task posts to the stored server address. The response callback either
 * replaces the list (page 1) or appends to it (later pages), then stops the matching spinner. The
 * listeners set the shared page counter before each request and the callback reads it back;
 * finishFailedLoad steps it back after a failure.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.HomeListAdapter;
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
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.head_right)
    TextView headRight;

    /**
     * Backing list for the adapter; a non-empty first page replaces this reference with the parsed
     * list instead of refilling it.
     */
    private List<HomeBean.Result.PostBean> postBeans = new ArrayList<>();
    private HomeListAdapter homeListAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * 1-based page to request; refresh resets it to 1 and load-more increments it before the
     * request, so the callback compares it with 1 to choose between replacing and appending.
     */
    private int page = 1;
    private String type;
    private Gson gson = new GsonBuilder().create();
    /**
     * Gson target type for parsing the "postList" array into PostBean objects.
     */
    private Type postType = new TypeToken<List<HomeBean.Result.PostBean>>() {
    }.getType();

    @Override
    protected int layout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        // The header title is chosen by the type string "0", "1" or "2"; any other value leaves
        // the title as laid out.
        type = getBundle().getString("type");
        if (type.equals("0")) {
            headTitle.setText("我的贴子");
        } else if (type.equals("1")) {
            headTitle.setText("我的收藏");
        } else if (type.equals("2")) {
            headTitle.setText("我的点赞");
        }

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        homeListAdapter = new HomeListAdapter(postBeans, false);
        recyclerview.setAdapter(homeListAdapter);
        // Adds 10 dp of spacing between items, converted to pixels for this screen.
        recyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this, 10), true));
        // The first page is requested only after the adapter is attached, so the response has a
        // list to fill; the refresh and load-more listeners are registered afterwards.
        initData();
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the callback replaces the list rather than
                // appending.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, finishFailedLoad
                // steps it back.
                page++;
                new Thread(taskGetData).start();
            }
        });

    }

    private void initData() {
        // setCloseProgress in both the error and the response callbacks closes the progress shown
        // here.
        setProgress();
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

    Handler handler = new Handler();
    Random random = new Random();
    // Requests the current page from the stored server address
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // Falls back to a fixed host when no "new_ip" value is stored; the endpoint is on port
            // 8088.
            String curDomain = Hawk.get("new_ip", "api.host.example");
            getPostData("http://" + curDomain + ":8088/zk5ei/my/post");
        }
    };


    /**
     * Sends type, page and user id as one JSON string in the form field "data", then handles the
     * reply in the callback below.
     */
    private void getPostData(String path) {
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
                        // On a network failure it shows a toast, closes the progress indicator and
                        // undoes the page step via finishFailedLoad; any exception from that step
                        // is only printed.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                        try {
                            finishFailedLoad();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();

                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 counts as success, with the posts under data.postList;
                            // any other code shows the server's msg and counts as a failed load.
                            if (jsonObject.getInt("code") == 200) {
                                final JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("postList");

                                List<HomeBean.Result.PostBean> tempDatas = new ArrayList<>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(), postType);
                                // Page 1 replaces the list; later pages append.
                                if (page == 1) {
                                    postBeans.clear();
                                    // An empty first page disables load-more and shows the
                                    // inflated empty view instead of rows.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        smartrefreshlayout.setEnableLoadMore(false);

                                        // Inflated against the list's parent for layout params but
                                        // not attached (false), because the adapter places it; the
                                        // 150 dp top padding pushes the message down the screen.
                                        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout,
                                                (ViewGroup) recyclerview.getParent(), false);
                                        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        emptyView.setPadding(0, ConvertUtils.dp2px(MyPostActivity.this, 150), 0, 0);
                                        TextView view = emptyView.findViewById(R.id.empty_text);

                                        homeListAdapter.setEmptyView(emptyView);
                                        homeListAdapter.setHeaderAndEmpty(true);
                                        homeListAdapter.notifyDataSetChanged();

                                    } else {

                                        // Load-more is re-enabled here because an earlier empty
                                        // first page may have turned it off.
                                        smartrefreshlayout.setEnableLoadMore(true);
                                        postBeans = tempDatas;
                                        homeListAdapter.setNewData(postBeans);
                                    }
                                    smartrefreshlayout.finishRefresh();

                                } else {
                                    // An empty later page only shows a no-more-data toast and
                                    // leaves the list as it is.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        ToastUtils.showToast(MyPostActivity.this, "没有更多数据了");
                                    } else {
                                        homeListAdapter.addData(tempDatas);
                                    }
                                    smartrefreshlayout.finishLoadMore();
                                }
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                finishFailedLoad();
                            }


                        } catch (JSONException e) {
                            // Malformed JSON or a missing field is reported like a network error
                            // and also steps the page back.
                            e.printStackTrace();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                            finishFailedLoad();
                        }
                    }
                });
    }

    /**
     * Stops both spinners after a failed load and steps a load-more page back.
     */
    private void finishFailedLoad() {
        // Only load-more pages are stepped back: a failed request for page 3 leaves page at 2, so
        // the next load-more asks for 3 again, while a failed refresh keeps page at 1. Both
        // spinners are stopped because either one may be running.
        if (page > 1) {
            page--;
        }
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadMore();
    }

}
