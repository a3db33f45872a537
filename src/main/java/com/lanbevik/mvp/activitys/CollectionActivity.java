/*
 * Shows the signed-in user's collected posts in a paged list, loaded from the collection endpoint,
 * reset by swipe-to-refresh and extended by load-more. initView wires the adapter callbacks, the
 * scroll listener and both pull controls, then calls initData for page 1. initData's callback
 * replaces the adapter contents on page 1 and appends on later pages, and toggles the empty-state
 * image. The shared page field decides which branch each response takes, so it is set before each
 * initData call. Opening a post records lastClickPosition, which onActivityResult uses to drop an
 * uncollected item or patch its counters, while the lifecycle overrides pause, resume and release
 * video playback.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hy.picker.utils.DefaultItemDecoration;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.CollectionBean;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.NoSnapItemAnimator;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.mvp.adapters.UserCollectAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {
    /**
     * Pull frame that drives load-more: its load-more callback requests the next page, and
     * refreshComplete is called on it when a response for a page above 1 arrives.
     */
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    /**
     * Swipe control that restarts paging at page 1; its spinner is stopped only by page 1
     * responses and failures.
     */
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.rcy_post)
    RecyclerView mRcyPost;
    private LinearLayoutManager mLayoutManager;
    /**
     * Current 1-based page. Swipe refresh sets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it again. For example, on page 3 a load-more asks
     * for page 4; if that fails, page is back to 3, so the next load-more asks for 4 again.
     */
    private int page = 1;
    private UserCollectAdapter collectionAdapter = new UserCollectAdapter();

    @Override
    protected int layout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        mLytRefresh.setColorSchemeColors(0xFFFF6990);
        // Item callback type 1 opens the detail screen, 2 starts sharing and 3 opens the poster's
        // personal center.
        collectionAdapter.setOnItemClickListener(new UserCollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, CollectionBean.Result.PostBean item) {
                // Recorded for every type, before branching, so onActivityResult can find the row
                // when the detail screen returns.
                lastClickPosition = position;
                switch (type) {
                    case 1://详情
                        Bundle bundle = new Bundle();
                        bundle.putInt("post_id", item.getId());
                        bundle.putInt("type", item.getType());
                        // Type 2 posts also pass their video URL and thumbnail image.
                        if (item.getType() == 2) {
                            bundle.putString("video_url", item.getVideo());
                            bundle.putString("video_img", item.getVideo_img());
                        }
                        // Request code 387 is the one onActivityResult checks before applying any
                        // returned changes.
                        toActivityForResult(HomeDetailsActivity.class, bundle, 387);
                        break;
                    case 2://分享
                        shareMethod(item);
                        break;
                    case 3://用户
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("user_id", item.getUser_id());
                        // Goes through the base class's toLogin with the poster's user_id rather
                        // than starting the activity directly.
                        toLogin(PersonCenterActivity.class, bundle1);
                        break;
                }
            }

            @Override
            public void onItemDelete() {
                // Called after the adapter removes a row itself; shows the empty image only once
                // the list has no items left.
                if (collectionAdapter.isEmpty()) {
                    mIvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        // 10dp converted to pixels and passed as both size arguments of the divider, drawn in
        // #f0f0f0.
        int px_size_multi = SizeUtils.dp2px(this, 10f);
        mRcyPost.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f0f0f0"), px_size_multi, px_size_multi));
        mLayoutManager = new LinearLayoutManager(this);
        mRcyPost.setLayoutManager(mLayoutManager);
        mRcyPost.setAdapter(collectionAdapter);
        mRcyPost.setItemAnimator(new NoSnapItemAnimator());
        // Releases a video that belongs to this list once its row leaves the screen.
        mRcyPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Runs only while the player reports a non-negative play position. Example: with
                // rows 4 to 8 visible, a video playing in row 2 is released, one playing in row 6
                // is left alone.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // release the playing video once it scrolls out of view
                    if (GSYVideoManager.instance().getPlayTag().equals("CollectVideoPlayer")) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            // A video in fullscreen is kept playing even when its row has scrolled
                            // away.
                            if (!GSYVideoManager.isFullState(CollectionActivity.this)) {
                                GSYVideoManager.releaseAllVideos();
                                // After the release every row is rebound.
                                collectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        mLytRefresh.setColorSchemeColors(0xFFFF6990);
        // Resets to page 1 so the response replaces the list instead of appending to it.
        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });

        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented before the request; onFailedInUI rolls it back if the request fails.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        //初始化数据
        initData();
    }

    /**
     * Asks the share endpoint for share content. Code 0 only toasts the server message; any other
     * code passes the returned content and the post id to FlavorsDoSomething.showShare.
     */
    private void shareMethod(CollectionBean.Result.PostBean item) {
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                int code = shareBean.getCode();
                String message = shareBean.getMessage();
                if (code == 0) {
                    ToastWrapper.show(message);
                } else {
                    ShareBean.ShareContent shareData = shareBean.getData();
                    //获取到数据后开始显示
                    FlavorsDoSomething.showShare(CollectionActivity.this, shareData, item.getId());
                }
            }
        });
    }

    /**
     * 收藏数据
     */
    private void initData() {
        // Body carries the cached user id and the current page, so page must already hold the
        // wanted value.
        String json = new SimpleRequest().add("user_id", CacheUserUtils.getId()).add("page", page).json();
        JokeClient.getInstance().postAsync("/api/Collection/index", json, new UICallBack<CollectionBean>() {
            @Override
            public void onResponse(@NonNull CollectionBean collectionBean) {
                // Stops whichever control started the request: the swipe spinner for page 1, the
                // load-more frame otherwise.
                if (page == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                CollectionBean.Result result = collectionBean.getData();
                if (result != null) {
                    List<CollectionBean.Result.PostBean> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        mIvNoData.setVisibility(View.GONE);

                        // Page 1 replaces the adapter contents; later pages are appended after the
                        // rows already shown.
                        if (1 == page) {
                            collectionAdapter.reset(data);
                        } else {
                            collectionAdapter.addData(data);
                        }
                    } else {//为空
                        // An empty or missing result shows the empty image only on page 1; on
                        // later pages the rows already loaded stay visible.
                        if (page == 1) {
                            mIvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//无数据
                    if (page == 1) {
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                // On page 1 failure the empty image is shown and the spinner stopped; on later
                // pages the load-more frame is completed and page goes back by one.
                if (page == 1) {
                    mIvNoData.setVisibility(View.VISIBLE);
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                    page--;
                }
            }
        });
    }

    /**
     * Adapter position of the last clicked item; -1 means no pending result to apply.
     */
    private int lastClickPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent leaves the list unchanged.
        if (null == data) {
            return;
        }
        if (requestCode == 387 && lastClickPosition != -1) {
            CollectionBean.Result.PostBean item = collectionAdapter.getItem(lastClickPosition);
            // A missing is_collect extra defaults to 1, so the item stays; only an explicit 0
            // removes the row and may show the empty image.
            int is_collect = data.getIntExtra("is_collect", 1);
            if (is_collect == 0) {//取消收藏了
                collectionAdapter.deleteItem(lastClickPosition);
                if (collectionAdapter.isEmpty()) {
                    mIvNoData.setVisibility(View.VISIBLE);
                }
                return;
            }
            boolean isChange = false;
            // Each counter pair defaults to the item's current value, so an absent extra counts as
            // no change. Example: is_praise 0 on the item and 1 with praise 13 in the result sets
            // both fields and marks isChange.
            int itemIsPraise = item.getIs_praise();
            int isPraise = data.getIntExtra("is_praise", itemIsPraise);
            if (itemIsPraise != isPraise) {
                item.setIs_praise(isPraise);
                item.setPraise_num(data.getIntExtra("praise", item.getPraise_num()));
                isChange = true;
            }
            int isStep = item.getIs_step();
            int isBury = data.getIntExtra("is_bury", isStep);
            if (isStep != isBury) {
                item.setIs_step(isBury);
                item.setTrample_num(data.getIntExtra("bury", item.getTrample_num()));
                isChange = true;
            }
            int itemCommentNum = item.getComment_num();
            int comment = data.getIntExtra("comment", itemCommentNum);
            if (itemCommentNum != comment) {
                item.setComment_num(comment);
                isChange = true;
            }
            int itemShareNum = item.getShare_num();
            int share = data.getIntExtra("share", itemShareNum);
            if (itemShareNum != share) {
                item.setShare_num(share);
                isChange = true;
            }
            // The row is rebound only when at least one field differed.
            if (isChange) {
                collectionAdapter.changeItem(lastClickPosition, item);
            }
            // Cleared so a later result cannot be applied to the same row again.
            lastClickPosition = -1;
        }
    }

    @OnClick(R.id.lyt_back)
    public void onClick(View view) {
        if (view.getId() == R.id.lyt_back) {
            onBackPressed();
        }
    }

    private boolean isPlay;

    @Override
    protected void onStop() {
        // Player resources are released whenever the screen stops.
        GSYVideoManager.releaseAllVideos();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Records whether a video was playing before pausing, so onResume resumes only playback
        // that was running.
        isPlay = GSYVideoManager.instance().isPlaying();
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (isPlay) {
            GSYVideoManager.onResume();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When the player exits fullscreen on this back press, that consumes it and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
