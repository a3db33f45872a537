/*
 * Lists the praise the current user has received, fetched page by page from the server. The first
 * page is loaded when the view is set up and again on swipe-to-refresh, which resets page to 1;
 * the pull-up gesture of the Ptr layout increments page for the next batch. Each request remembers
 * which page it asked for, and the callback uses that to pick which spinner to stop, whether to
 * replace or append the adapter's rows, and whether to show the empty view. The page counter is
 * state shared by the two gestures and the response handlers.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.ReceivedBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.mvp.adapters.ReceivedAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ReceivedPraiseActivity extends BaseActivity{
    @BindView(R.id.pullable_rcy)
    RecyclerView mPullableRcy;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_no_data)
    LinearLayout mLytNoData;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    /**
     * Next page to request, starting at 1; refresh and load-more both change it.
     */
    private int page = 1;
    ReceivedAdapter receivedAdapter = new ReceivedAdapter();
    @Override
    protected int layout() {
        return R.layout.activity_received;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this,true);
        mPullableRcy.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mPullableRcy.setAdapter(receivedAdapter);
        // The initial load runs before the listeners are set and asks for page 1.
        receivedDoload();
        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            receivedDoload();
        });
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                receivedDoload();
            }

            // Top refresh is handled by the SwipeRefreshLayout, so this handler's refresh callback
            // does nothing.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
    }
    private void receivedDoload(){
        // page is read once when the body is built, and the callbacks below use that requested
        // page rather than its value on arrival.
        final int requestPage = page;
        String json = new SimpleRequest().add("user_id", CacheUserUtils.getId())
                .add("page", page)
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/post_praise", json, new UICallBack<ReceivedBean>() {
            @Override
            public void onResponse(@NonNull ReceivedBean bean) {
                // Page 1 came from refresh or the first load, so the swipe spinner is stopped; any
                // other page ends the load-more footer instead.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                ReceivedBean.Result data=bean.getData();
                if (data == null) {
                    if (requestPage == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                List<ReceivedBean.Result.PostBean> list=data.getData();
                if (list==null||list.isEmpty()){
                    if (requestPage == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Page 1 replaces all rows and later pages append; for example, page 2 adds its
                // items after those of page 1.
                if (1 == requestPage) {
                    mLytNoData.setVisibility(View.GONE);
                    receivedAdapter.reset(list);
                } else {
                    receivedAdapter.addData(list);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                if (requestPage == 1) {
                    mLytNoData.setVisibility(View.VISIBLE);
                    mLytRefresh.setRefreshing(false);
                } else {
                    // Rolls back a failed load-more only if no newer request has changed page: if
                    // page 3 fails while page is still 3, page becomes 2 and the next pull asks
                    // for 3 again, but after a refresh to 1 it stays 1.
                    if (page == requestPage) {
                        page--;
                    }
                    mLytLoad.refreshComplete();
                }
            }
        });
    }

    @OnClick(R.id.received_goBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.received_goBack:
                onBackPressed();
                break;
        }
    }
}
