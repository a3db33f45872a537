/*
 * Shows the member list of a subject, paged from the same theme-detail endpoint with type fixed at
 * 4. initView only sizes and wires the views. Loading starts from setUserVisibleHint, which resets
 * page to 1 and calls initData each time the fragment becomes visible. The swipe refresh and
 * bottom load-more share the same page cursor, and initData sends every request and puts the
 * results into secretMemberAdapter.
 */
package com.lanbevik.mvp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.SecretMemberBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.mvp.adapters.SecretMemberAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SecretMemberFragment extends BaseFragment {


    @BindView(R.id.rcy)
    RecyclerView mRcyList;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.lyt_no_data)
    NestedScrollView mTvNoData;
    @BindView(R.id.lyt_list)
    LinearLayout mLytList;

    /**
     * Page cursor sent with each request: set to 1 by refresh and on becoming visible, raised by
     * load-more, lowered by a failed load-more.
     */
    private int page = 1;
    private int subject_id;


    /**
     * reset replaces the member rows for page 1, and addData appends the rows of later pages.
     */
    SecretMemberAdapter secretMemberAdapter = new SecretMemberAdapter();

    /**
     * subject_id is the only argument; the request type is fixed inside initData.
     */
    public static SecretMemberFragment newInstance(int subject_id) {

        Bundle args = new Bundle();
        args.putInt("subject_id", subject_id);
        SecretMemberFragment fragment = new SecretMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_secret_list;
    }

    @Override
    protected void initView() {
        // Same sizing as the posts list: the screen height minus 171dp minus the status bar
        // height.
        mLytList.getLayoutParams().height = JokeApp.getScreenHeight() - SizeUtils.dp2px(getContext(), 171) - AppTool.getStatusBarHeight(getContext());
        Bundle arguments = getArguments();
        // subject_id keeps 0 when no arguments were given.
        if (null != getArguments()) {
            subject_id = arguments.getInt("subject_id");
        }
        // A divider drawn only in the given color; its size comes from that decoration's defaults.
        mRcyList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        mRcyList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcyList.setAdapter(secretMemberAdapter);

        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });

        // Only bottom load-more is handled here; pull-down refresh is handled by mLytRefresh.
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request and rolled back if the load-more fails.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list reloads from page 1 and its rows are
        // replaced.
        if (isVisibleToUser) {
            page = 1;
            initData();
        }
    }

    /**
     * Same paging rules as SecretListFragment, but a failure stops the indicator, steps a
     * load-more page back and never shows the no-data view.
     */
    private void initData() {
        // Kept so the callbacks can ignore a response whose page is no longer current, and so a
        // load-more failure lowers page only when it still matches.
        final int requestPage = page;
        String memberJson = new SimpleRequest()
                .add("type", 4)
                .add("page", page)
                .add("subject_id", subject_id)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/detail", memberJson, new UICallBack<SecretMemberBean>() {
            @Override
            public void onResponse(@NonNull SecretMemberBean secretBean) {
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                // A stale response still stops its indicator above, but its rows are dropped.
                if (requestPage != page) {
                    return;
                }
                SecretMemberBean.DataBean data = secretBean.getData();
                // Missing data or an empty post list shows the placeholder only on page 1; later
                // pages leave the rows unchanged.
                if (data == null) {
                    if (page == 1) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<SecretMemberBean.DataBean.PostBean> post = data.getPost();
                if (post != null
                        && !post.isEmpty()) {
                    mTvNoData.setVisibility(View.GONE);
                    if (1 == page) {
                        secretMemberAdapter.reset(post);
                    } else {
                        secretMemberAdapter.addData(post);
                    }
                } else {
                    if (page == 1) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                    // For example, page 4 failing while page is still 4 steps back to 3, so the
                    // next load-more asks for 4 again.
                    if (requestPage == page) {
                        page--;
                    }
                }
            }
        });
    }
}
