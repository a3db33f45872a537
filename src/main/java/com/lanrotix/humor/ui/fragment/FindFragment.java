/*
 * Shows the logged-in user's topics in a pull-to-refresh RecyclerView. It pages through a topic
 * index endpoint and switches to a recommendation endpoint when the server answers code 201.
 * initData, onResume, refresh and load-more each start a background thread running taskGetData.
 * That task posts the shared page counter and the user id as one JSON form field. The response
 * handlers parse topicList with Gson into ThemeModel items and replace or append the adapter data
 * depending on whether page is 1. The type field, set by each index response, decides what the
 * bottom button does. The view fields must be bound in initView before any handler touches them.
 */
package com.lanrotix.humor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.model.ThemeModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.SearchMainActivity;
import com.lanrotix.humor.ui.activity.ThemeActivity;
import com.lanrotix.humor.ui.adapter.ThemeAdapter;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.RoundImageView;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseNewFragment {
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.home_find_tv)
    TextView homeFindTv;
    @BindView(R.id.find_recyclerview)
    RecyclerView findRecyclerview;
    @BindView(R.id.find_bt_tv)
    TextView findBtTv;
    @BindView(R.id.find_smartrefreshlayout)
    SmartRefreshLayout findSmartrefreshlayout;
    @BindView(R.id.fragment_find_root)
    LinearLayout fragmentFindRoot;
    @BindView(R.id.find_img)
    RoundImageView findImg;
    private LinearLayoutManager linearLayoutManager;
    private ThemeAdapter themeAdapter;
    /**
     * Backing list given to the adapter at creation; a first-page response with items reassigns
     * this field to the parsed list and passes it to setNewData, while an empty first page just
     * clears it.
     */
    private List<ThemeModel> themeModels = new ArrayList<>();
    /**
     * One-based page number shared by both request paths: refresh and onResume reset it to 1,
     * load-more and the recommendation button increment it, and a failed index request steps it
     * back unless it is already 1.
     */
    private int page = 1;
    Unbinder unbinder;
    private Gson gson = new GsonBuilder().create();
    /**
     * The anonymous TypeToken subclass captures the generic List<ThemeModel> type, which Gson
     * needs to build a typed list from the topicList array.
     */
    private Type themeType = new TypeToken<List<ThemeModel>>() {
    }.getType();
    Unbinder unbinder1;
    // 0: the user follows topics, 1: showing recommended topics
    private int type = 0;

    @Override
    protected int layout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData() {
        // Without a login no request is sent; page keeps its initial value of 1 here.
        if (UserUtils.isUserLogin()) {
            new Thread(taskGetData).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserUtils.isUserLogin()) {
            // Resetting to 1 makes the response replace the list instead of appending to it, so
            // returning to the fragment reloads from the first page.
            page = 1;
            new Thread(taskGetData).start();
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // Top padding equal to the status bar height keeps the header below the status bar.
        fragmentFindRoot.setPadding(0, JokeApp.getStatusBarHeight(getContext()), 0, 0);
        btnPre.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_search, 0);
        headTitle.setText("发现");

        linearLayoutManager = new LinearLayoutManager(getContext());
        findRecyclerview.setLayoutManager(linearLayoutManager);
        themeAdapter = new ThemeAdapter(themeModels);
        findRecyclerview.setAdapter(themeAdapter);
        // Spacing of 0.5 dp, converted to pixels for this device, between list items.
        findRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 0.5f), true));
        findRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Keeps the list touchable while a refresh or load-more is running.
        findSmartrefreshlayout.setDisableContentWhenRefresh(false);
        findSmartrefreshlayout.setDisableContentWhenLoading(false);
        findSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        findSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                new Thread(taskGetData).start();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the server host saved in Hawk under new_ip, with a fallback default, and runs off the
     * main thread; the result is handled in getThemeData's StringCallback.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.service-host.example");
            getThemeData("http://" + curDomain + ":8088/zk5ei/topic/index");
        }
    };
    /**
     * Uses the same host lookup as taskGetData but calls the recommendation endpoint; it is
     * started by a 201 index response and by the change-batch button.
     */
    Runnable taskUserData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.service-host.example");
            getUserData("http://" + curDomain + ":8088/zk5ei/topic/recommend");
        }
    };

    /**
     * btn_pre and find_img go through the base class's toLogin. find_bt_tv branches on type: at 0
     * it opens ThemeActivity, otherwise it advances page and fetches the next recommendation
     * batch. TimeUtils.isFastDoubleClick drops rapid repeat taps, so page is not advanced twice.
     */
    @OnClick({R.id.btn_pre, R.id.find_bt_tv, R.id.find_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                toLogin(SearchMainActivity.class);
                break;
            case R.id.find_bt_tv:
                if (type == 0) {
                    startActivity(new Intent(getActivity(), ThemeActivity.class));
                } else {
                    if (!TimeUtils.isFastDoubleClick()) {
                        page++;
                        new Thread(taskUserData).start();
                    }
                }
                break;
            case R.id.find_img:
                toLogin(ThemeActivity.class);
                break;
        }
    }

    /**
     * Sends one form field named data holding a JSON object; on the second load-more it is
     * {"page":2,"userid":<id>}. A JSONException from put is only logged, so the request still goes
     * out with whatever keys were added.
     */
    private void getThemeData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path).build().execute(new StringCallback() {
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
                try {
                    findSmartrefreshlayout.finishRefresh();
                    findSmartrefreshlayout.finishLoadMore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Undoes the load-more increment so the next attempt asks for the same page again;
                // page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // By the time a response arrives the fragment may be detached, or unbind may have
                // nulled findSmartrefreshlayout, so the handler stops before touching any view.
                if (getActivity() == null || findSmartrefreshlayout == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code 200 means the user follows topics: the header and button switch to the
                    // follow wording and the add icon, and type 0 makes the button open
                    // ThemeActivity.
                    if (code == 200) {
                        type = 0;
                        homeFindTv.setText(getString(R.string.关注话题));
                        findBtTv.setText(getString(R.string.添加));
                        findBtTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_find_add, 0, 0, 0);
                        JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("topicList");
                        List<ThemeModel> tempDatas = new ArrayList<>();
                        tempDatas = gson.fromJson(jsonObject_data.toString(), themeType);
                        // Page 1 replaces the list. An empty result clears it and turns load-more
                        // off, and a non-empty one turns load-more back on. A later page appends;
                        // an empty one only shows a toast and leaves load-more enabled.
                        if (page == 1) {
                            themeModels.clear();
                            if (tempDatas == null || tempDatas.size() == 0) {
                                findSmartrefreshlayout.setEnableLoadMore(false);
                                themeAdapter.notifyDataSetChanged();
                            } else {
                                findSmartrefreshlayout.setEnableLoadMore(true);
                                themeModels = tempDatas;
                                themeAdapter.setNewData(themeModels);
                            }
                            findSmartrefreshlayout.finishRefresh();
                        } else {
                            if (tempDatas == null || tempDatas.size() == 0) {
                                ToastUtils.showToast(getActivity(), "没有更多数据了");
                            } else {
                                themeAdapter.addData(tempDatas);
                            }
                            findSmartrefreshlayout.finishLoadMore();
                        }
                        // The refresh layout is shown only after a 200 response.
                        findSmartrefreshlayout.setVisibility(View.VISIBLE);
                    } else if (code == 201) {
                        // No followed topics yet: switch to recommendations
                        type = 1;
                        homeFindTv.setText("您还没有关注任何话题哦");
                        findBtTv.setText(getString(R.string.换一批));
                        findBtTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_change, 0, 0, 0);
                        // Chains directly into the recommendation request using the current page
                        // value. The running refresh indicator is finished by getUserData's
                        // handlers rather than here.
                        new Thread(taskUserData).start();
                    } else {
                        // Any other code shows the server's msg text and stops both the refresh
                        // and load-more indicators.
                        Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        findSmartrefreshlayout.finishRefresh();
                        findSmartrefreshlayout.finishLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    findSmartrefreshlayout.finishRefresh();
                    findSmartrefreshlayout.finishLoadMore();
                    Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the same request as getThemeData against the recommendation endpoint. Here a later
     * page replaces the shown list instead of appending, so each tap of the change button shows a
     * fresh batch. A failure leaves page at its incremented value.
     */
    private void getUserData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path).build().execute(new StringCallback() {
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
                try {
                    findSmartrefreshlayout.finishRefresh();
                    findSmartrefreshlayout.finishLoadMore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity() == null || findSmartrefreshlayout == null) {
                    return;
                }
                ((BaseActivity) getActivity()).setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("topicList");
                        List<ThemeModel> tempDatas = new ArrayList<>();
                        tempDatas = gson.fromJson(jsonObject_data.toString(), themeType);
                        // On page 1 a non-empty result replaces the list without changing the
                        // load-more setting.
                        if (page == 1) {
                            themeModels.clear();
                            if (tempDatas == null || tempDatas.size() == 0) {
                                findSmartrefreshlayout.setEnableLoadMore(false);
                                themeAdapter.notifyDataSetChanged();
                            } else {
                                themeModels = tempDatas;
                                themeAdapter.setNewData(themeModels);
                            }
                            findSmartrefreshlayout.finishRefresh();
                        } else {
                            if (tempDatas == null || tempDatas.size() == 0) {
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                // A later page also replaces the list: for example, page 2 swaps
                                // the page-1 recommendations for the page-2 ones.
                                themeModels = tempDatas;
                                themeAdapter.setNewData(themeModels);
                            }
                            findSmartrefreshlayout.finishLoadMore();
                        }
                    } else {
                        // A non-200 code shows only the server's msg text.
                        Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    findSmartrefreshlayout.finishRefresh();
                    findSmartrefreshlayout.finishLoadMore();
                    Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
