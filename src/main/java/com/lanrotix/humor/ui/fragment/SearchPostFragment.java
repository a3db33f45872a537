/*
 * Paginated keyword search for posts, shown in a RecyclerView inside a SmartRefreshLayout. The
 * keyword comes from the arguments set by newInstance or from searchData. Each load runs
 * getThemeData on a new thread. Pull-to-refresh and searchData reset page to 1, and load-more
 * increments it. Each request captures its page and keyword, and a reply is dropped if either has
 * changed since. Page 1 replaces the list and switches the empty view; later pages append.
 * Failures go through finishWithFailure, which can step page back.
 */
package com.lanrotix.humor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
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

public class SearchPostFragment extends BaseNewFragment {
    @BindView(R.id.fragment_recyclerview)
    RecyclerView fragmentRecyclerview;
    @BindView(R.id.fragment_smartrefreshlayout)
    SmartRefreshLayout fragmentSmartrefreshlayout;
    /**
     * Empty-state view, looked up directly rather than bound and shown until a first page with
     * results arrives.
     */
    private View no_data;
    Unbinder unbinder;
    private HomeListAdapter homeListAdapter;
    /**
     * List handed to the adapter; it is replaced by the parsed list when a non-empty first page
     * arrives.
     */
    private List<HomeBean.Result.PostBean> postBeans = new ArrayList<>();
    private Gson gson = new GsonBuilder()
            .create();
    private Type postType = new TypeToken<List<HomeBean.Result.PostBean>>() {}.getType();
    /**
     * Page numbers start at 1; this field is compared with each request's captured page to detect
     * stale replies.
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    Handler handler = new Handler();
    private static final String BUNDLE_KEY = "keyword";
    private String keyword;
    /**
     * Stores the keyword under BUNDLE_KEY; initView reads it back from the arguments.
     */
    public static SearchPostFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, keyword);
        SearchPostFragment fragment = new SearchPostFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int layout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        no_data = rootView.findViewById(R.id.no_data);
        no_data.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        // Without arguments the keyword stays null, so initData starts no load until searchData
        // supplies one.
        if(getArguments()!=null){
            keyword = bundle.getString(BUNDLE_KEY);
        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        fragmentRecyclerview.setLayoutManager(linearLayoutManager);
        homeListAdapter = new HomeListAdapter(postBeans,true);
        fragmentRecyclerview.setAdapter(homeListAdapter);
        // Adds 10 dp of spacing, converted to pixels for this activity, between list items.
        fragmentRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 10), false));
        fragmentSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page before the request makes its reply take the page == 1 branch that
                // replaces the list.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        fragmentSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, finishWithFailure steps it
                // back. For example, page 2 becomes 3 here and returns to 2 on failure.
                page++;
                new Thread(taskGetData).start();
            }
        });
    }
    @Override
    protected void initData() {
        // Loads immediately only when a keyword was supplied; the cast assumes the host activity
        // is a BaseActivity that owns the progress indicator.
        if(!TextUtils.isEmpty(keyword)){
            ((BaseActivity)getActivity()).setProgress();
            new Thread(taskGetData).start();
        }
    }

    /**
     * Changing the keyword and resetting page makes any reply still in flight for the old search
     * fail the staleness check in onResponse.
     */
    public void searchData(String key){
        ((BaseActivity)getActivity()).setProgress();
        keyword = key;
        page = 1;
        new Thread(taskGetData).start();
    }
        Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host is read from Hawk key "new_ip" on each load, with the same port and path as
            // the other requests.
            String curDomain = Hawk.get("new_ip","api.host.example");
            getThemeData("http://"+curDomain+":8088/zk5ei/search/index");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stops both spinners and, if the failed request was the latest load-more, steps the page back.
     */
    private void finishWithFailure(int reqPage) {
        // Rolls back only a load-more request that is still the latest. For example, reqPage 3
        // with page 3 becomes 2; if a refresh has meanwhile set page to 1, reqPage 3 no longer
        // matches and page stays 1. Page 1 is never rolled back.
        if (reqPage > 1 && reqPage == page) {
            page--;
        }
        fragmentSmartrefreshlayout.finishLoadMore();
        fragmentSmartrefreshlayout.finishRefresh();
    }

    /**
     * 按关键词分页搜索帖子
     * @param path 搜索接口地址
     */
    private void getThemeData(String path) {
        // Snapshots taken when the request is built; onResponse compares them with the live fields
        // to reject stale replies.
        final int reqPage = page;
        final String reqKeyword = keyword;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("page", reqPage);
            jsonObject.put("type", 2);
            jsonObject.put("keyword", reqKeyword);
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
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The fragment may already be detached when the error arrives, so the
                        // progress indicator is closed only while an activity exists.
                        if (getActivity() != null) {
                            ((BaseActivity)getActivity()).setCloseProgress();
                        }
                        // After onDestroyView the refresh layout field is null, so the exception
                        // raised inside finishWithFailure is caught here and the toast still
                        // shows.
                        try {
                            finishWithFailure(reqPage);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A detached fragment ignores the reply entirely, including the progress
                        // indicator.
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseActivity)getActivity()).setCloseProgress();
                        // The layout is null once onDestroyView has unbound the views, so nothing
                        // below may run.
                        if (fragmentSmartrefreshlayout == null) {
                            return;
                        }
                        // A reply for a page or keyword that is no longer current (a new search began) is dropped.
                        if (reqPage != page || !TextUtils.equals(reqKeyword, keyword)) {
                            fragmentSmartrefreshlayout.finishLoadMore();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("searchList");
                                List<HomeBean.Result.PostBean> tempDatas = new ArrayList<>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(),postType);
                                // Page 1 means a new search or a refresh, so the old list is
                                // cleared before the new results are applied.
                                if(page == 1){
                                    postBeans.clear();
                                    if(tempDatas==null||tempDatas.size()==0){
                                        no_data.setVisibility(View.VISIBLE);
                                        // An empty first page disables load-more; it is enabled
                                        // again only when a later first page returns results.
                                        fragmentSmartrefreshlayout.setEnableLoadMore(false);
                                        homeListAdapter.notifyDataSetChanged();
                                    }else{
                                        no_data.setVisibility(View.GONE);
                                        // The parsed list becomes the backing list and goes to the
                                        // adapter through setNewData; later pages are appended
                                        // through addData.
                                        postBeans = tempDatas;
                                        homeListAdapter.setNewData(postBeans);
                                        fragmentSmartrefreshlayout.setEnableLoadMore(true);
                                    }
                                    //完成刷新
                                    fragmentSmartrefreshlayout.finishRefresh();
                                }else{
                                    no_data.setVisibility(View.GONE);
                                    // An empty later page only shows a toast and keeps page
                                    // advanced, so the next load-more asks for the following page.
                                    if(tempDatas==null||tempDatas.size()==0){
                                        ToastUtils.showToast(getActivity(),"没有更多数据了");
                                    }else{
                                        homeListAdapter.addData(tempDatas);
                                    }
                                    //完成加载
                                    fragmentSmartrefreshlayout.finishLoadMore();
                                }
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                // A non-200 code shows the server's "msg" and rolls back the page
                                // like a network failure.
                                finishWithFailure(reqPage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                            // A reply that cannot be parsed is handled like a network failure: a
                            // toast, stopped spinners and a possible page rollback.
                            finishWithFailure(reqPage);
                        }
                    }
                });
    }
}
