/*
 * Shows one paged list of posts for the subject and type passed in the fragment arguments, loaded
 * from the theme-detail endpoint. initView sizes the list container, registers for swipe-enable
 * events, wires row clicks, scroll handling and both refresh gestures, then calls initData for
 * page 1. initData sends every list request, and page is the shared cursor: the swipe refresh
 * resets it, load-more raises it and a failed load-more lowers it. Opening a post's details
 * records lastClickPosition, which onActivityResult uses to copy changed counts back into that
 * row. The lifecycle hooks pause, resume and release video playback.
 */
package com.lanbevik.mvp.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hy.picker.utils.DefaultItemDecoration;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.SecretBean;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.entity.event.SwipeRefreshEvent;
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
import com.lanbevik.mvp.adapters.SecretListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecretListFragment extends BaseFragment {

    @BindView(R.id.rcy)
    RecyclerView mRcyList;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * The no-data placeholder is a NestedScrollView. It is shown when page 1 comes back empty or
     * fails, and hidden once any page brings rows.
     */
    @BindView(R.id.lyt_no_data)
    NestedScrollView mTvNoData;
    @BindView(R.id.lyt_list)
    LinearLayout mLytList;

    /**
     * Holds the rows: reset replaces them for page 1, and addData appends the rows of later pages.
     */
    private SecretListAdapter mSecretListAdapter = new SecretListAdapter();
    private LinearLayoutManager mLayoutManager;

    /**
     * Page cursor sent with each list request, starting at 1; initData reads it when building the
     * request and again in the callbacks.
     */
    private int page = 1;
    private int subject_id;
    private int type;
    /**
     * Adapter position of the last clicked row, or -1 when there is none. Every click kind sets
     * it, but only onActivityResult for request code 387 reads it, and then puts it back to -1.
     */
    private int lastClickPosition = -1;

    /**
     * Stores type and subject_id in the arguments Bundle, and initView reads them back under the
     * same keys; without arguments both stay 0.
     */
    public static SecretListFragment newInstance(int type, int subject_id) {
        Bundle args = new Bundle();
        args.putInt("subject_id", subject_id);
        args.putInt("type", type);
        SecretListFragment fragment = new SecretListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_secret_list;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check mirrors the one in initView, so registration and unregistration
        // pair up when the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Lets any EventBus poster switch the swipe-to-refresh gesture on or off; it changes a view,
     * so it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwipeRefreshEvent event) {
        mLytRefresh.setEnabled(event.isEnable());
    }

    @Override
    protected void initView() {
        // Fixes the list container height at the screen height minus 171dp minus the status bar.
        // For example, a 1920px screen at 3x density with a 72px status bar gives 1920 - 513 - 72
        // = 1335 px.
        mLytList.getLayoutParams().height = JokeApp.getScreenHeight() - SizeUtils.dp2px(getContext(), 171) - AppTool.getStatusBarHeight(getContext());

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        // With no arguments, subject_id and type keep their default of 0.
        if (arguments != null) {
            subject_id = arguments.getInt("subject_id");
            type = arguments.getInt("type");
        }

        // The lambda's type is the click kind and shadows the field of the same name. Kind 2
        // shares the post, 1 opens its details and 3 opens the author's profile, each through
        // toLogin. Any other kind only records the position.
        mSecretListAdapter.setOnItemClickListener((type, position, item) -> {
            lastClickPosition = position;
            switch (type) {
                case 2:
                    toLogin(() -> shareMethod(item));
                    break;
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getId());
                    bundle.putInt("type", item.getType());
                    // Only a post whose own type is 2 passes its video url and cover image on to
                    // the details screen.
                    if (item.getType() == 2) {
                        bundle.putString("video_url", item.getVideo());
                        bundle.putString("video_img", item.getVideo_img());
                    }
                    // onActivityResult matches request code 387 to sync this row's counts when the
                    // details screen returns.
                    toLogin(() -> toActivityForResult(HomeDetailsActivity.class, bundle, 387));
                    break;
                case 3:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("user_id", item.getUser_id());
                    toLogin(PersonCenterActivity.class, bundle1);
                    break;
                default:
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        mRcyList.setLayoutManager(mLayoutManager);
        int dp10 = SizeUtils.dp2px(getContext(), 10);
        mRcyList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f0f0f0"), dp10, dp10));
        mRcyList.setItemAnimator(new NoSnapItemAnimator());
        mRcyList.setAdapter(mSecretListAdapter);
        mRcyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed on every scroll from the layout manager, so they always describe the
            // current visible range.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("SecretVideoPlayer")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        // Releases the shared player only when a row from this list, tagged
                        // SecretVideoPlayer, is playing outside the visible range and the activity
                        // is not in full screen. For example, with rows 3 to 7 visible, playback
                        // at 9 is released but playback at 5 keeps going. notifyDataSetChanged
                        // then rebinds every row.
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            mSecretListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        mLytRefresh.setColorSchemeColors(0xFFFF6990);
        // Pull-down refresh restarts at page 1, so the response replaces all rows through reset.
        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });

        // Only bottom load-more is used from this layout; onRefreshBegin is empty because
        // pull-down refresh belongs to mLytRefresh.
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request and rolled back on failure but not on an
                // empty result, so a failed page is asked for again on the next load-more.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        // The loading animation runs until the first response or failure callback stops it.
        isAnimation(true, mIvLoading);
        initData();
    }

    private void initData() {
        // requestPage keeps the cursor as it was when the request was built, so the callbacks can
        // tell whether page changed while the request was in flight, such as a refresh back to 1
        // while page 3 was loading.
        final int requestPage = page;
        String json = new SimpleRequest()
                .add("type", type)
                .add("page", page)
                .add("subject_id", subject_id)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/detail", json, new UICallBack<SecretBean>() {
            @Override
            public void onResponse(@NonNull SecretBean secretBean) {
                isAnimation(false, mIvLoading);
                // The page asked for decides which indicator to stop: the swipe indicator for
                // page 1, the bottom loader otherwise. An answer for a page no longer current is
                // dropped.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                if (requestPage != page) {
                    return;
                }
                SecretBean.DataBean data = secretBean.getData();
                // Missing data shows the placeholder only on page 1; on later pages the rows stay
                // as they are.
                if (data == null) {
                    if (page == 1) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<SecretBean.DataBean.PostBean> post = data.getPost();
                if (post != null
                        && !post.isEmpty()) {
                    mTvNoData.setVisibility(View.GONE);
                    if (1 == page) {
                        mSecretListAdapter.reset(post);
                    } else {
                        mSecretListAdapter.addData(post);
                    }
                } else {
                    // An empty post list beyond page 1 leaves the rows unchanged and does not hide
                    // the placeholder.
                    if (page == 1) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                isAnimation(false, mIvLoading);
                // A failed page 1 shows the placeholder. A failed later page lowers page only if
                // no other request has moved it: page 3 failing while page is still 3 goes back to
                // 2.
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    mLytLoad.refreshComplete();
                    if (requestPage == page) {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent leaves the row as it is.
        if (null == data) {
            return;
        }
        // Each extra defaults to the row's own value, so an absent extra counts as unchanged. The
        // praise and bury totals are copied only when their flags differ; comment and share counts
        // are compared directly.
        if (requestCode == 387 && lastClickPosition != -1) {
            SecretBean.DataBean.PostBean item = mSecretListAdapter.getItem(lastClickPosition);
            boolean isChange = false;
            int itemIsPraise = item.getIs_praise();
            int is_praise = data.getIntExtra("is_praise", itemIsPraise);
            if (itemIsPraise != is_praise) {
                item.setIs_praise(is_praise);
                item.setPraise_num(data.getIntExtra("praise", item.getPraise_num()));
                isChange = true;
            }
            int itemIsStep = item.getIs_step();
            int is_step = data.getIntExtra("is_bury", itemIsStep);
            if (itemIsStep != is_step) {
                item.setIs_step(is_step);
                item.setTrample_num(data.getIntExtra("bury", item.getTrample_num()));
                isChange = true;
            }
            int itemCommentNum = item.getComment_num();
            int comment_num = data.getIntExtra("comment", itemCommentNum);
            if (itemCommentNum != comment_num) {
                item.setComment_num(comment_num);
                isChange = true;
            }
            int itemShareNum = item.getShare_num();
            int share_num = data.getIntExtra("share", itemShareNum);
            if (itemShareNum != share_num) {
                item.setShare_num(share_num);
                isChange = true;
            }
            // changeItem runs once, and only if at least one value differed.
            if (isChange) {
                mSecretListAdapter.changeItem(lastClickPosition, item);
            }
            lastClickPosition = -1;
        }
    }

    /**
     * Fetches the share content. On code 1 it opens the share UI for this post's id with the
     * fragment's activity, which must not be null; any other code shows the server message as a
     * toast.
     */
    private void shareMethod(SecretBean.DataBean.PostBean item) {
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                if (1 == shareBean.getCode()) {
                    ShareBean.ShareContent shareData = shareBean.getData();
                    FlavorsDoSomething.showShare(Objects.requireNonNull(getActivity()),shareData, item.getId());
                } else {
                    ToastWrapper.show(shareBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlavorsDoSomething.recommendOnDestroy(getContext());
        // The GSY player manager is shared, so playback is released when this fragment is
        // destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback pauses when the fragment stops being the visible page; becoming visible again
        // does not resume it, only onResume does.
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
