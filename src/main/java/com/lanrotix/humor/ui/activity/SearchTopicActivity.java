/*
 * Lets the user pick a topic. It shows a paged list of hot topics from the server, and a keyword
 * search fills a second list above it. Tapping an entry in either list returns its subject id and
 * name to the caller with RESULT_OK and closes the screen. Both lists load through the same
 * runnable, taskThemeData, which calls hotDownLoad; the shared field type picks the mode (1
 * keyword search, 2 hot topics), and page or searchPage picks the page. Refresh resets page to 1,
 * load-more increments it, and a search resets searchPage to 1, each before starting the request
 * on a new thread. The response callback then either replaces the search list or replaces or
 * extends the hot list, and closes the refresh or load-more animation.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanrotix.humor.model.ThemeModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.HotAdapter;
import com.lanrotix.humor.ui.adapter.SearchHeadAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopicActivity extends BaseActivity {

    //Activity所需变量初始化
    private int page = 1;
    /**
     * Page number for keyword search. searchClick resets it to 1 and nothing here increments it,
     * so every search asks for page 1.
     */
    private int searchPage = 1;
    private boolean isEnd = false;
    /**
     * hotDownLoad reads this when it builds the request, so it must be set before the thread
     * starts. Refresh and load-more set it back to 2; a search sets it to 1.
     */
    private int type =2;//1: 关键字搜索, 2: 热门话题
    /**
     * Backing list of the hot-topic adapter. A first page replaces its contents; later pages
     * extend it.
     */
    private List<ThemeModel> hotModels = new ArrayList<>();
    private List<ThemeModel> headModels = new ArrayList<>();
    private Gson gson = new GsonBuilder().create();
    /**
     * Runtime type handed to Gson so a JSON array becomes a List<ThemeModel> rather than generic
     * maps.
     */
    private Type themeType = new TypeToken<List<ThemeModel>>() {
    }.getType();
    /**
     * 获取活跃热门话题
     */
    Runnable taskThemeData = new Runnable() {
        @Override
        public void run() {
            // Server host is read from Hawk under "new_ip", with a default when nothing is stored.
            // The request goes over plain HTTP to port 8088.
            String curDomain = Hawk.get("new_ip", "server.example");
            String THEME_URL = "http://" + curDomain + ":8088/zk5ei/topic/search";//获取热门话题最新
            // One endpoint serves both the hot list and keyword search; hotDownLoad tells them
            // apart by type.
            hotDownLoad(THEME_URL);
        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_search_subject;
    }

    HotAdapter hotAdapter;
    SearchHeadAdapter searchHeadAdapter;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.search_head_recycler)
    RecyclerView mSearchHeadRecycler;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.moreword_smartRefreshLayout)
    SmartRefreshLayout morewordSmartRefreshLayout;
    @BindView(R.id.hot_recycler)
    RecyclerView hotRecycler;

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        hotAdapter = new HotAdapter(hotModels);
        searchHeadAdapter = new SearchHeadAdapter(headModels);
        hotRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hotRecycler.setNestedScrollingEnabled(false);
        // The chosen topic goes back to the caller as the extras "subjectId" and "subjectName".
        hotAdapter.setOnItemClickListener(position -> {//携带所选话题返回
            ThemeModel model = hotAdapter.getItem(position);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("subjectId", model.getSubject_id());
            bundle1.putString("subjectName", model.getName());
            SearchTopicActivity.this.setResult(RESULT_OK, new Intent().putExtras(bundle1));
            SearchTopicActivity.this.finish();
        });
        hotRecycler.setAdapter(hotAdapter);
        morewordSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first hot-topic page. Setting type to 2 also leaves
                // search mode, so the response lands in the hot list.
                page = 1;
                type = 2;
                new Thread(taskThemeData).start();
            }
        });

        morewordSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page number is sent, and the response takes the page > 1 branch in
                // onResponse, which appends.
                page++;
                type = 2;
                new Thread(taskThemeData).start();
            }
        });
        headInit();
        // First load uses the field defaults, page 1 and type 2, so it fetches the first hot-topic
        // page.
        new Thread(taskThemeData).start();
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // 判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input only shows a toast and sends no request.
                    if (mEdtSearch.getText().toString().trim().equals("")) {

                        Toast.makeText(SearchTopicActivity.this,
                                "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        // The untrimmed text is passed on, but hotDownLoad trims the EditText
                        // contents again when it builds the keyword.
                        searchClick(mEdtSearch.getText().toString());
                    }

                    // Returning true consumes the search action. Any other IME action returns
                    // false and gets the default handling.
                    return true;
                }
                return false;
            }

        });
    }

    private void headInit() {
        mSearchHeadRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSearchHeadRecycler.setNestedScrollingEnabled(false);
        mSearchHeadRecycler.setHasFixedSize(true);
        searchHeadAdapter.setOnItemClickListener(position -> {//携带所选话题返回
            ThemeModel model = searchHeadAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("subjectId", model.getSubject_id());
            bundle.putString("subjectName", model.getName());
            SearchTopicActivity.this.setResult(RESULT_OK, new Intent().putExtras(bundle));
            SearchTopicActivity.this.finish();
        });
        mSearchHeadRecycler.setAdapter(searchHeadAdapter);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//输入框清空时隐藏搜索列表
                // The search list is only hidden when the box is emptied. Typing again does not
                // show it until another search runs.
                if (TextUtils.isEmpty(s)) {
                    mSearchHeadRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hotDownLoad(String path) {
        // The mode is captured here so the callback routes the response by the mode at request
        // time, even if type changes while the request is in flight. page, by contrast, is read
        // again when the response arrives.
        final int reqType = type;
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: after a refresh and two load-mores, type 2 sends {"page":3,"keyword":""}. A
            // search sends {"page":1,"keyword":"<trimmed text>"}.
            jsonObject.put("page", reqType == 1 ? searchPage : page);
            if (reqType == 1) {
                jsonObject.put("keyword", mEdtSearch.getText().toString().trim());
            } else {
                jsonObject.put("keyword", "");
            }
        } catch (JSONException e) {
            // A JSONException here is only logged. The request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        // The JSON text is POSTed as a single form parameter named "data".
        OkHttpUtils.post().addParams("data", data).getParams().url(path).build().execute(new StringCallback() {
            //网络链接失败后操作
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    // Both animations are finished because the failed call may have come from
                    // either a refresh or a load-more. Any exception here is only logged.
                    morewordSmartRefreshLayout.finishLoadMore();
                    morewordSmartRefreshLayout.finishRefresh();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Results are expected under data.memberList.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("memberList");
                        List<ThemeModel> tempDatas = new ArrayList<>();
                        tempDatas = gson.fromJson(jsonArray.toString(), themeType);
                        if(reqType ==1){
                            // Search results replace the whole search list; search has no paging.
                            searchHeadAdapter.setNewData(tempDatas);
                        }else {
                            if (page == 1) {//运行第一页
                                if (null == tempDatas || tempDatas.size() == 0) {
                                    // An empty first page turns off load-more and builds an
                                    // empty-state view with 120 dp top padding. Clicking that view
                                    // posts a reload of page 1 on the list's message queue.
                                    morewordSmartRefreshLayout.setEnableLoadMore(false);
                                    LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) hotRecycler.getParent(), false);
                                    emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    emptyView.setPadding(0, ConvertUtils.dp2px(SearchTopicActivity.this, 120), 0, 0);
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hotRecycler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    page = 1;
                                                    new Thread(taskThemeData).start();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // The list the adapter was built with is refilled in place,
                                    // then handed back to the adapter.
                                    hotModels.clear();
                                    hotModels.addAll(tempDatas);
                                    hotAdapter.setNewData(hotModels);
                                }
                                morewordSmartRefreshLayout.setEnableLoadMore(true);
                                morewordSmartRefreshLayout.finishRefresh();
                            } else {
                                // An empty later page turns off load-more and shows a "no more
                                // data" toast.
                                if (null == tempDatas || tempDatas.size() == 0) {
                                    morewordSmartRefreshLayout.setEnableLoadMore(false);
                                    ToastUtils.showToast(SearchTopicActivity.this,"没有更多数据了");
                                } else {
                                    hotAdapter.addData(tempDatas);
                                    hotModels.addAll(tempDatas);
                                }
                                morewordSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        // Any code other than 200 shows the server's "msg" text, using the
                        // application context for the toast.
                        Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On a parse failure, both animations are finished and a "data parse failed"
                    // toast is shown.
                    e.printStackTrace();
                    morewordSmartRefreshLayout.finishLoadMore();
                    morewordSmartRefreshLayout.finishRefresh();
                    ToastUtils.showToast(SearchTopicActivity.this, "数据解析失败");
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }

    /**
     * Handles the back button and the right-hand search button.
     */
    @OnClick({R.id.lyt_right, R.id.lyt_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_back:
                onBackPressed();
                break;
            case R.id.lyt_right:
                // Input is trimmed first, so this button applies the same blank-input rule as the
                // keyboard's search key.
                String strSearch = mEdtSearch.getText().toString().trim();
                if (strSearch.equals("")) {
                    Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                } else {
                    searchClick(strSearch);
                }
                break;
        }
    }

    private void searchClick(String strSearch) {
        hideInput();
        // Both callers already reject blank input, so for them the else branch runs.
        if (TextUtils.isEmpty(strSearch)) {
            mEdtSearch.getHint().toString().trim();
            mSearchHeadRecycler.setVisibility(View.GONE);

        } else {

            // The search list is shown before results arrive. type and searchPage are set before
            // the thread starts because hotDownLoad reads them.
            mSearchHeadRecycler.setVisibility(View.VISIBLE);
            type =1;
            searchPage = 1;
            new Thread(taskThemeData).start();

        }
    }


}
