/*
 * Shows the user's integral records in a paged list backed by a POST to /api/Integral/index. Page
 * 1 is loaded on start and on swipe refresh and replaces the adapter contents, while a pull-up on
 * the PTR layout asks for the next page and appends. Each request remembers its page number, and
 * the response and failure paths use it to pick which spinner to stop, whether to show the empty
 * view, and whether to step the shared page counter back.
 */
package com.lanbevik.mvp.activitys;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.IntegralBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.mvp.adapters.IntegralAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class IntegralActivity extends BaseActivity {

    /**
     * Created with the activity so the RecyclerView can be given it before any data arrives; its
     * contents are replaced on page 1 and extended on later pages.
     */
    IntegralAdapter integralAdapter = new IntegralAdapter();
    @BindView(R.id.pullable_rcy)
    RecyclerView mPullableRcy;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.lyt_no_data)
    LinearLayout mLytNoData;

    /**
     * Page numbers start at 1. Each request keeps the page it asked for, so a refresh during a
     * load-more does not change which branch handles the result.
     */
    private int page = 1;

    @Override
    protected int layout() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);

        mLytRefresh.setColorSchemeColors(Color.parseColor("#ff6990"));
        mPullableRcy.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mPullableRcy.setAdapter(integralAdapter);

        // page is still 1 here, so the first request is a page-1 load that goes through the
        // refresh branch of the callback.
        initData();

        // Swipe refresh always restarts from page 1; any load-more still in flight will then see
        // page changed and discard its result.
        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            // Pull-down on the PTR layout does nothing; page-1 reloads come only from the
            // SwipeRefreshLayout.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request, so after page 2 a pull-up asks for page 3. It is
                // stepped back on failure or on an empty result.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        // Captured before the async call because page can change before the callback runs; the
        // callback compares the two to spot stale pages.
        final int requestPage = page;
        String integralJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("page", requestPage)
                .json();
        JokeClient.getInstance().postAsync("/api/Integral/index", integralJson, new UICallBack<IntegralBean>() {
            @Override
            public void onResponse(@NonNull IntegralBean integralBean) {
                // Page-1 responses are always applied. For later pages, a result is dropped if
                // page moved meanwhile: pull-up to page 3, then a swipe refresh sets page to 1, so
                // the page-3 result finds requestPage 3 against page 1 and returns.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                    if (requestPage != page) {
                        return;
                    }
                }

                IntegralBean.Result dataX = integralBean.getData();
                if (dataX == null) {
                    if (requestPage == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Safe to step back because the check above ensured page equals
                        // requestPage, so from page 3 it returns to 2 and the next pull-up asks
                        // for 3 again.
                        page--;
                    }
                    return;
                }

                List<IntegralBean.Result.IntegralItem> data = dataX.getData();
                if (data == null || data.isEmpty()) {
                    if (requestPage == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                    return;
                }
                // Reached only with a non-empty list, so the empty view is hidden whenever rows
                // are shown.
                mLytNoData.setVisibility(View.GONE);

                if (1 == requestPage) {
                    integralAdapter.reset(data);
                } else {
                    integralAdapter.addData(data);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                // A failed page-1 load shows the empty view but leaves the adapter's existing rows
                // in place.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                    mLytNoData.setVisibility(View.VISIBLE);
                } else {
                    mLytLoad.refreshComplete();
                    // Only undone when no refresh has reset page since, so a failure never drags
                    // page below 1 after a reset.
                    if (page == requestPage) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Only the back image is wired here; it behaves like the system back button.
     */
    @OnClick({R.id.integral_backImg})
    public void onClick(View view) {
        if (view.getId() == R.id.integral_backImg) {
            onBackPressed();
        }
    }
}
