/*
 * Shows a paged list of posts by the user whose id is in the arguments, and links it to detail,
 * share and profile screens and to inline video playback. initView builds the adapter, its click
 * handler, a scroll listener and the pull-up loader, then requests page 1 at once. initData serves
 * both the first load and each load-more, using the shared page counter to choose between
 * replacing and appending rows. The position of the last opened item is kept so onActivityResult
 * can copy changed praise, bury, comment and share values back into that row, and lifecycle
 * callbacks pause, resume and release the shared video manager.
 */
package com.lanbevik.mvp.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hy.picker.utils.DefaultItemDecoration;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.PostListResult;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.NoSnapItemAnimator;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;
import com.lanbevik.mvp.adapters.PostAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Objects;

public class UserPostFragment extends BaseFragment {

    private LinearLayoutManager mLayoutManager;
    /**
     * Next page to request. Page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    @BindView(R.id.pullable_rcy)
    RecyclerView mRcyList;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * Created in initView with the visited user id, and also used by the scroll listener and
     * onActivityResult.
     */
    PostAdapter postAdapter;
    // Position of the item last opened; used to sync its counters on return from the detail page
    int lastClickPosition = 0;
    @BindView(R.id.lyt_list)
    LinearLayout mLytList;
    @BindView(R.id.lyt_no_data)
    NestedScrollView mLytNoData;

    private int userId;

    public static UserPostFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        UserPostFragment fragment = new UserPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Sizes the container the same way as the comment list: screen height less 100dp less the
        // status bar height, in pixels.
        mLytList.getLayoutParams().height = JokeApp.getScreenHeight() - SizeUtils.dp2px(getContext(), 100) - AppTool.getStatusBarHeight(getContext());;
        if (arguments != null) {
            // Missing arguments leave userId at 0, which the adapter and requests then use.
            userId = arguments.getInt("userId");
        }
        postAdapter = new PostAdapter(userId);
        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, PostListResult.Result.PostBean item) {
                // Recorded for every click type, not only detail opens; onActivityResult acts on
                // it only for results from the detail request code.
                lastClickPosition = position;
                switch (type) {
                    // Type 1 opens the detail page for a result, passing the post id and its type,
                    // plus the video URL and cover image when the post type is 2.
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putInt("post_id", item.getId());
                        bundle.putInt("type", item.getType());
                        if (item.getType() == 2) {
                            bundle.putString("video_url", item.getVideo());
                            bundle.putString("video_img", item.getVideo_img());
                        }
                        // 387 is matched again in onActivityResult to recognise this page's
                        // result.
                        toActivityForResult(HomeDetailsActivity.class, bundle, 387);
                        break;
                    case 2:
                        // Type 2 passes the share request for this post id to toLogin.
                        toLogin(() -> shareMethod(item.getId()));
                        break;
                    case 3:
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("user_id", item.getUser_id());
                        // Type 3 passes the author's user id to toLogin to open
                        // PersonCenterActivity.
                        toLogin(PersonCenterActivity.class, bundle2);
                        break;
                }
            }

            @Override
            public void onItemDelete() {
                // After a row is removed, an empty adapter brings the empty view back.
                if (postAdapter.isEmpty()) {
                    mLytNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext());
        mRcyList.setLayoutManager(mLayoutManager);
        int dip10 = SizeUtils.dp2px(getContext(), 10);
        mRcyList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f0f0f0"), dip10, dip10, 666));
        mRcyList.setItemAnimator(new NoSnapItemAnimator());
        mRcyList.setAdapter(postAdapter);
        // Stops inline video when the playing row leaves the screen, re-reading the visible range
        // on each scroll event.
        mRcyList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItem;

            int lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only players tagged for this list are checked, so video started elsewhere
                    // through the same shared manager is left alone.
                    if (GSYVideoManager.instance().getPlayTag().equals("UserPostVideoPlayer")) {
                        // A play position of 5 with rows 7 to 12 visible counts as off screen,
                        // while position 9 would not.
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            if (!GSYVideoManager.isFullState(getActivity())) {
                                // The playing item scrolled out of view and is not fullscreen: stop it
                                GSYVideoManager.releaseAllVideos();
                                // Binds every row again after the release, including the one that
                                // was playing.
                                postAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Each pull-up asks for the next page; a failed request steps the page back.
                page++;
                initData();
            }

            // Pull-down refresh is left empty, so only loading more pages is supported.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        // Unlike the comment list, this list requests page 1 as soon as the view is built, not
        // when it first becomes visible.
        isAnimation(true, mIvLoading);
        initData();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pullable_rcy_list;
    }

    private void initData() {
        String data = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("visit_id", userId)
                .add("page", page)
                .json();
        JokeClient.getInstance().postAsync("/api/User/post_list", data, new UICallBack<PostListResult>() {
            @Override
            public void onResponse(@NonNull PostListResult postBean) {
                // The spinner and pull state are finished first, so every branch below ends the
                // pull-up gesture.
                isAnimation(false, mIvLoading);
                mLytLoad.refreshComplete();
                PostListResult.Result result = postBean.getData();
                // A missing result or an empty page shows the empty view only on page 1; on later
                // pages the rows stay unchanged.
                if(result == null){
                    if(page == 1){
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<PostListResult.Result.PostBean> data = result.getData();
                if (data == null || data.isEmpty()) {
                    if (page == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Page 1 resets the rows and later pages append, so page must mirror what is
                // already shown.
                if (1 == page) {
                    postAdapter.reset(data);
                } else {
                    postAdapter.addData(data);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                isAnimation(false, mIvLoading);
                mLytLoad.refreshComplete();
                // Only pages above 1 are rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Asks the server for share content. A code of 0 shows the returned message as a toast, and
     * any other code opens the share UI with the returned data and the post id.
     */
    final void shareMethod(int id) {
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                int code = shareBean.getCode();
                Log.d("shareBean", shareBean.toString());
                String message = shareBean.getMessage();
                if (code == 0) {
                    ToastWrapper.show(message);
                } else {
                    ShareBean.ShareContent shareData = shareBean.getData();
                    // requireNonNull throws if the fragment is no longer attached to an activity
                    // when the response arrives.
                    FlavorsDoSomething.showShare(Objects.requireNonNull(getActivity()), shareData,id);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored, so nothing changes if the detail page closed without
        // returning extras.
        if (data == null) {
            return;
        }
        // A stored position of 0 means nothing is pending. Otherwise the click position is one
        // past the data index, so position 3 reads and updates item 2.
        if (requestCode == 387 && lastClickPosition != 0) {
            PostListResult.Result.PostBean item = postAdapter.getItem(lastClickPosition - 1);
            boolean isChange = false;
            int itemIsPraise = item.getIs_praise();
            // Each extra defaults to the row's current value, so an absent extra reads as
            // unchanged.
            int isPraise = data.getIntExtra("is_praise", itemIsPraise);
            if (itemIsPraise != isPraise) {
                item.setIs_praise(isPraise);
                // The praise count is copied only when the praise flag itself differs; a new count
                // with the same flag is ignored.
                item.setPraise_num(data.getIntExtra("praise", item.getPraise_num()));
                isChange = true;
            }
            int isStep = item.getIs_step();
            int isBury = data.getIntExtra("is_bury", isStep);
            if (isStep != isBury) {
                item.setIs_step(isBury);
                // Likewise, the bury count is taken only when the bury flag changed.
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
            // The adapter is told about the row only when at least one field differed.
            if (isChange) {
                postAdapter.changeItem(lastClickPosition - 1, item);
            }
            // Cleared so that a later result cannot update the same row again without a new click.
            lastClickPosition = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlavorsDoSomething.recommendOnDestroy(getContext());
        // Releases all videos so none keeps playing once this fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses shared playback while the fragment is paused; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment also pauses playback, but becoming visible again does not resume it
        // here.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
