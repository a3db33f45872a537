/*
 * Shows a paged list of comments for the user whose id is in the arguments. The first page loads
 * only the first time the fragment becomes visible to the user. Pulling up at the end of the list
 * raises the shared page counter and reuses the same request method, which posts the page, the
 * cached id of the signed-in user and the visited user id. Responses replace the adapter's rows on
 * page 1 and append on later pages, while empty or failed later pages roll the counter back.
 */
package com.lanbevik.mvp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hy.picker.utils.DefaultItemDecoration;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.UserCommentBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.NoSnapItemAnimator;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.mvp.adapters.UserCommentAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class UserCommentFragment extends BaseFragment {

    /**
     * Page that initData requests next. It starts at 1 and is the only paging cursor, so page 1
     * means a fresh list and any higher page means append.
     */
    private int page = 1;
    @BindView(R.id.pullable_rcy)
    RecyclerView mRcyList;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.lyt_no_data)
    NestedScrollView mLytNoData;
    @BindView(R.id.lyt_list)
    LinearLayout mLytList;
    private int userId;
    /**
     * Set once the first load has started, so later visibility changes never request page 1 again.
     */
    private boolean isInit = false;
    private UserCommentAdapter userCommentAdapter;

    /**
     * Stores the visited user's id in the arguments, where initView reads it back.
     */
    public static UserCommentFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        UserCommentFragment fragment = new UserCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pullable_rcy_list;
    }

    @Override
    protected void initView() {
        // Fixes the list container height to the screen height minus 100dp minus the status bar
        // height, all in pixels. For example, a 1920px screen at density 3 with a 72px status bar
        // gives 1920 - 300 - 72 = 1548px.
        mLytList.getLayoutParams().height = JokeApp.getScreenHeight() - SizeUtils.dp2px(getContext(), 100) - AppTool.getStatusBarHeight(getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments userId stays 0, and that 0 is what the adapter and every request
            // receive.
            userId = arguments.getInt("userId");
        }

        userCommentAdapter = new UserCommentAdapter(userId);
        mRcyList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcyList.setAdapter(userCommentAdapter);
        int dip10 = SizeUtils.dp2px(getContext(), 10);
        mRcyList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f0f0f0"), dip10, dip10, 777));
        mRcyList.setItemAnimator(new NoSnapItemAnimator());
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Each pull-up asks for the next page; the page number is stepped back when the
                // request fails or returns nothing.
                page++;
                initData();
            }

            // Pull-down refresh does nothing here, so the list only grows by loading more.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Triggers the first load. It waits for visibility rather than running in initView, so a
        // fragment built off screen makes no request until it is shown.
        if (isVisibleToUser && !isInit) {
            isAnimation(true, mIvLoading);
            isInit = true;
            initData();
        }
    }

    private void initData() {
        String data = new SimpleRequest()
                .add("page", page)
                .add("user_id", CacheUserUtils.getId())
                .add("visit_id", userId)
                .json();
        JokeClient.getInstance().postAsync("/api/User/comment_list", data, new UICallBack<UserCommentBean>() {
            @Override
            public void onResponse(@NonNull UserCommentBean commentDetailBean) {
                // The spinner and pull state are finished before any branch, so even an empty
                // response releases the pull-up gesture.
                isAnimation(false, mIvLoading);
                mLytLoad.refreshComplete();
                UserCommentBean.Result result = commentDetailBean.getData();
                // A missing result on page 1 shows the empty view; on later pages it steps the
                // page back and leaves the list as is.
                if(result == null){
                    if(page == 1){
                        mLytNoData.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                    return;
                }
                List<UserCommentBean.Result.Comment> data = result.getData();
                if (data == null || data.isEmpty()) {
                    if (page == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                    return;
                }
                // Page 1 replaces the adapter's rows and later pages append, so the page counter
                // must match the list already on screen.
                if (1 == page) {
                    userCommentAdapter.reset(data);
                } else {
                    userCommentAdapter.addData(data);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                // Page 1 is never decremented, so a failed first load leaves page at 1 and shows
                // no empty view.
                if (page > 1) {
                    page--;
                }
                isAnimation(false, mIvLoading);
                mLytLoad.refreshComplete();
            }
        });
    }
}
