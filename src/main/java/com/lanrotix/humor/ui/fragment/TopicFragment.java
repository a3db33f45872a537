/*
 * Shows a paged, pull-to-refresh list of search results for one keyword. The keyword comes from
 * the fragment arguments or later from searchData. Refresh resets page to 1 and load-more advances
 * it; each path runs taskGetData on a new Thread, which posts the keyword and page to a host read
 * from Hawk. The callback compares the page and keyword captured at send time with the current
 * fields and drops stale replies. Otherwise it replaces the list on page 1 or appends on later
 * pages, and every failure goes through finishWithFailure.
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

/**
 * 话题搜索结果列表
 */
public class TopicFragment extends BaseNewFragment {
    /**
     * Argument key written by newInstance and read back by initView.
     */
    private static final String BUNDLE_KEY ="keyword";
    Unbinder unbinder;

    private String keyword;

    @BindView(R.id.fragment_recyclerview)
    RecyclerView fragmentRecyclerview;
    @BindView(R.id.fragment_smartrefreshlayout)
    SmartRefreshLayout fragmentSmartrefreshlayout;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Backing list given to the adapter; on a non-empty first page the field is replaced by the
     * list Gson parsed, which is then passed to setNewData.
     */
    private List<ThemeModel> themeModels = new ArrayList<>();
    private ThemeAdapter themeAdapter;

    private Gson gson=new GsonBuilder().create();
    /**
     * Keeps the generic List<ThemeModel> type at runtime so Gson can build ThemeModel elements
     * from the searchList array.
     */
    private Type themeType = new TypeToken<List<ThemeModel>>(){}.getType();
    /**
     * Page to request next: reset to 1 by refresh and searchData, raised by load-more, lowered
     * only by finishWithFailure. It is read once when a request is built and again when its reply
     * arrives.
     */
    private int page=1;
    /**
     * Empty-state view, shown until a first page with results arrives and shown again whenever
     * page 1 comes back empty.
     */
    private View no_data;

    public static TopicFragment newInstance(String keyword){
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY,keyword);
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        unbinder =  ButterKnife.bind(this, view);
        no_data=view.findViewById(R.id.no_data);
        // Visible from the start, so the screen shows the empty state before any search has run.
        no_data.setVisibility(View.VISIBLE);
        //获取数据
        Bundle data = getArguments();
        // Without arguments keyword stays null, and initData then sends no request.
        if(getArguments()!=null){
            keyword = data.getString(BUNDLE_KEY);
        }
        //recyclerview
        linearLayoutManager = new LinearLayoutManager(getActivity());
        fragmentRecyclerview.setLayoutManager(linearLayoutManager);
        themeAdapter=new ThemeAdapter(themeModels);
        fragmentRecyclerview.setAdapter(themeAdapter);
        //设置item的间隔底部加一个线 隔开上下两个item(垂直方向的item间隔)
        fragmentRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(),1), false));
        //刷新
        fragmentSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the thread starts makes getThemeData capture page 1, so the
                // reply takes the replace-the-list branch.
                page=1;
                new Thread(taskGetData).start();
            }
        });
        //加载更多
        fragmentSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves forward before the request; a failed request steps it
                // back.
                page+=1;
                new Thread(taskGetData).start();
            }
        });
    }

    @Override
    protected void initData() {
        // A null or empty keyword sends nothing; the list then waits for searchData.
        if(!TextUtils.isEmpty(keyword)){
            //页面加载中动画
            ((BaseActivity) getActivity()).setProgress();
            new Thread(taskGetData).start();
        }
    }

    public void searchData(String sign){
        //页面加载中动画
        ((BaseActivity) getActivity()).setProgress();
        // keyword and page are set before the thread starts so getThemeData captures the new
        // values, and a reply still in flight for the old search fails the staleness check.
        keyword=sign;
        page=1;
        new Thread(taskGetData).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound view fields to null; the response callback tests
        // fragmentSmartrefreshlayout for null to notice this.
        unbinder.unbind();
    }

    /**
     * Stops both spinners and, if the failed request was the latest load-more, steps the page back.
     */
    private void finishWithFailure(int reqPage) {
        // Only the latest load-more rolls back. Load-more moves page from 2 to 3 and the request
        // fails, so page returns to 2 and the next pull asks for 3 again. If a refresh has
        // meanwhile set page to 1, reqPage 3 no longer equals page and nothing changes; page 1 is
        // never lowered.
        if (reqPage > 1 && reqPage == page) {
            page--;
        }
        fragmentSmartrefreshlayout.finishLoadMore();
        fragmentSmartrefreshlayout.finishRefresh();
    }

    Handler handler = new Handler();
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host is read from Hawk under "new_ip" on every run, so a newly stored value
            // applies to the next request; the second argument is used when nothing is stored.
            String curDomain = Hawk.get("new_ip", "cache.app.example");
            getThemeData("http://" + curDomain + ":8088/zk5ei/search/index");
        }
    };

    private void getThemeData(String path){
        // Snapshot page and keyword now, because refresh, load-more or searchData may change the
        // fields before the reply arrives.
        final int reqPage = page;
        final String reqKeyword = keyword;
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("page", reqPage);
            // This fragment sends type 1; UserFragment sends 3 to the same URL with otherwise the
            // same fields.
            jsonObject.put("type", 1);
            jsonObject.put("keyword", reqKeyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the form parameter "data" exactly as toString produced it.
        String ciphertext= jsonObject.toString();
        OkHttpUtils.post().addParams("data",ciphertext).getParams().url(path).build().execute(new StringCallback() {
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
                // The activity may be gone by the time the request fails, so the progress overlay
                // is closed only when it still exists.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setCloseProgress();
                }
                // After onDestroyView the binding has set fragmentSmartrefreshlayout to null, so
                // finishWithFailure would throw; catching it keeps the toast below reachable.
                try {
                    finishWithFailure(reqPage);
                }catch (Exception even){
                    even.printStackTrace();
                }
                Toast.makeText(AppUtils.getAppContext(),"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A detached fragment ignores the reply completely, leaving page, the list and the
                // progress overlay as they are.
                if (getActivity() == null) {
                    return;
                }
                //请求成功 关闭页面加载中动画
                ((BaseActivity) getActivity()).setCloseProgress();
                // Null here means the views were unbound, so there is nothing left to update.
                if (fragmentSmartrefreshlayout == null) {
                    return;
                }
                // A reply for a page or keyword that is no longer current (a new search began) is dropped.
                if (reqPage != page || !TextUtils.equals(reqKeyword, keyword)) {
                    // The load-more spinner is still stopped, so a dropped reply does not leave it
                    // running.
                    fragmentSmartrefreshlayout.finishLoadMore();
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    if(code==200){
                        JSONObject jsonObject_data=jsonObject.getJSONObject("data");
                        JSONArray jsonObject_searchList=jsonObject_data.getJSONArray("searchList");
                        List<ThemeModel> tempDatas=new ArrayList<>();
                        // Gson turns the array text into ThemeModel objects; the list created on
                        // the line above is thrown away.
                        tempDatas=gson.fromJson(jsonObject_searchList.toString(),themeType);
                        // After the staleness check, page equals reqPage, so this tests the page
                        // that was requested.
                        if(page==1){
                            themeModels.clear();
                            if(tempDatas==null||tempDatas.size()==0){
                                no_data.setVisibility(View.VISIBLE);
                                // An empty first page turns load-more off; the next non-empty
                                // first page turns it back on.
                                fragmentSmartrefreshlayout.setEnableLoadMore(false);
                                themeAdapter.notifyDataSetChanged();
                            }else{
                                no_data.setVisibility(View.GONE);
                                themeModels=tempDatas;
                                themeAdapter.setNewData(themeModels);
                                fragmentSmartrefreshlayout.setEnableLoadMore(true);
                            }
                            fragmentSmartrefreshlayout.finishRefresh();
                        }else{
                            no_data.setVisibility(View.GONE);
                            if(tempDatas==null||tempDatas.size()==0){
                                // An empty later page only shows a toast; page keeps its raised
                                // value and load-more stays as it was.
                                ToastUtils.showToast(getActivity(),"没有更多数据了");
                            }else{
                                themeAdapter.addData(tempDatas);
                            }
                            fragmentSmartrefreshlayout.finishLoadMore();
                        }
                    }else{
                        // A code other than 200 shows the server's msg; if msg is missing,
                        // getString throws and the catch below handles it.
                        Toast.makeText(AppUtils.getAppContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        finishWithFailure(reqPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors and missing fields get the same network-error toast and the
                    // same page rollback as a failed request.
                    Toast.makeText(AppUtils.getAppContext(),"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
                    finishWithFailure(reqPage);
                }
            }
        });
    }
}
