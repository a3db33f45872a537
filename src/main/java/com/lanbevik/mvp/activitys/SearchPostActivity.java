/*
 * Runs a search screen that sends a keyword to the search endpoint and shows matching users in a
 * three-column grid above a list of matching posts. Pull-to-refresh, the keyboard search action
 * and the right-hand button start page 1, and load-more asks for the next page. search() writes
 * each response into the two adapters and switches section headers and an empty-state image.
 * Clicking a user or post records its adapter position before opening a detail screen, and
 * onActivityResult uses that position to copy changed counters back into the row. A countdown
 * timer keeps the right-hand button from searching again until it finishes.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hy.picker.utils.DefaultItemDecoration;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SearchResult;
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
import com.lanbevik.mvp.adapters.SearchHeadUserAdapter;
import com.lanbevik.mvp.adapters.SearchPostAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SearchPostActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.lyt_load)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_refresh)
    SwipeRefreshLayout mLytRefresh;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.tv_title_user)
    TextView mTvTitleUser;
    @BindView(R.id.rcy_user)
    RecyclerView mRcyUser;
    @BindView(R.id.search_line)
    View mSearchLine;
    @BindView(R.id.tv_title_post)
    TextView mTvTitlePost;
    @BindView(R.id.rcy_post)
    RecyclerView mRcyPost;
    /**
     * Seconds left on the button's countdown; 0 means no countdown is running and a button search
     * is allowed.
     */
    private long time = 0;
    /**
     * Countdown length in milliseconds (30 seconds), ticking once per second.
     */
    public static final int SPLASH_TIME = 30000;
    private MyCountDownTimer myCountDownTimer;
    private SearchHeadUserAdapter mUserAdapter;
    private SearchPostAdapter mPostAdapter;
    /**
     * One-based page number of the newest request; search() reads it when building the request and
     * when checking whether an answer is still current.
     */
    private int page = 1;
    private LinearLayoutManager mLayoutManager;

    /**
     * Adapters are created here, before views are bound, so initView can attach listeners and hand
     * them to the lists.
     */
    public SearchPostActivity() {
        mUserAdapter = new SearchHeadUserAdapter();
        mPostAdapter = new SearchPostAdapter();
    }

    @Override
    protected int layout() {
        return R.layout.activity_search_post;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        mLytRefresh.setColorSchemeColors(0xffff6990);
        int space = SizeUtils.dp2px(this, 5.0F);
        // Records the clicked row so onActivityResult can update it, then opens the profile under
        // "user_id" with request code 386.
        mUserAdapter.setOnItemClickListener(position -> {
            lastUserPosition = position;
            SearchResult.DataBean.UserBean bean = mUserAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", bean.getId());
            toLogin(() -> toActivityForResult(PersonCenterActivity.class, bundle, 386));
        });
        mRcyUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRcyUser.setHasFixedSize(true);
        mRcyUser.setNestedScrollingEnabled(false);
        // User results are laid out three per row.
        mRcyUser.setLayoutManager(new GridLayoutManager(this, 3));
        mRcyUser.addItemDecoration(new DefaultItemDecoration(0, space, space));
        mRcyUser.setAdapter(mUserAdapter);
        mRcyUser.setItemAnimator(new NoSnapItemAnimator());
        // Type 1 opens the post details with request code 387; type 2 starts sharing that post.
        // Either way the row position is kept for onActivityResult.
        mPostAdapter.setOnItemClickListener((type, position, bean) -> {
            lastPostPosition = position;
            switch (type) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", bean.getId());
                    bundle.putInt("type", bean.getType());
                    // Post type 2 also carries its video address and cover image to the details
                    // screen.
                    if (bean.getType() == 2) {
                        bundle.putString("video_url", bean.getVideo());
                        bundle.putString("video_img", bean.getVideo_img());
                    }
                    toActivityForResult(HomeDetailsActivity.class, bundle, 387);
                    break;
                case 2:
                    shareMethod(bean);
                    break;
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mRcyPost.setLayoutManager(mLayoutManager);
        mRcyPost.setNestedScrollingEnabled(false);
        mRcyPost.setHasFixedSize(true);
        mRcyPost.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f0f0f0"), space, space));
        mRcyPost.setAdapter(mPostAdapter);
        mRcyPost.setItemAnimator(new NoSnapItemAnimator());
        mRcyPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Release the playing video once it scrolls out of view (unless in full screen)
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // The tag check leaves alone videos started under any other play tag.
                    if (GSYVideoManager.instance().getPlayTag().equals("SearchPostPlayer")
                            && (position < firstVisibleItem || position > lastVisibleItem)
                            && !GSYVideoManager.isFullState(SearchPostActivity.this)) {
                        GSYVideoManager.releaseAllVideos();
                        // Rebinds every row after the release so the released item is redrawn.
                        mPostAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Pull-down on this layout does nothing; only load-more is handled. It moves to the next
        // page, and a failed request moves page back, so the same page is asked for again next
        // time.
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                search();
            }
        });
        // Swipe refresh always restarts from page 1, which replaces adapter contents instead of
        // appending.
        mLytRefresh.setOnRefreshListener(() -> {
            page = 1;
            search();
        });
        // Consumes only the keyboard's search action (returns true). Text made only of spaces is
        // treated as empty and gets a toast instead of a request.
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEdtSearch.getText().toString().trim().equals("")) {
                        Toast.makeText(SearchPostActivity.this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        page = 1;
                        search();
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts to the share endpoint without a body. Code 1 opens the share sheet with the returned
     * data and the post author's id; any other code shows the server's message.
     */
    private void shareMethod(SearchResult.DataBean.PostBean bean) {
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                if (shareBean.getCode() == 1) {
                    FlavorsDoSomething.showShare(SearchPostActivity.this, shareBean.getData(), bean.getUser_id());
                } else {
                    ToastWrapper.show(shareBean.getMessage());
                }
            }
        });
    }

    /**
     * Adapter position of the row opened for result, or -1 when none is pending.
     */
    private int lastUserPosition = -1;
    private int lastPostPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent, nothing is read and the recorded positions stay as they were.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 386:
                if (lastUserPosition != -1) {
                    int attention;
                    SearchResult.DataBean.UserBean bean = mUserAdapter.getItem(lastUserPosition);
                    int isAttention = bean.getIs_attention();
                    // The extra defaults to the current value, so a missing "attention" counts as
                    // no change. Example: is_attention 0 and returned 1 adds one to attention_num;
                    // returned 0 from 1 takes one away.
                    if (isAttention != (attention = data.getIntExtra("attention", isAttention))) {
                        if (attention == 1) {
                            bean.setAttention_num(bean.getAttention_num() + 1);
                        } else {
                            bean.setAttention_num(bean.getAttention_num() - 1);
                        }
                        bean.setIs_attention(attention);
                        mUserAdapter.changeItem(lastUserPosition, bean);
                        lastUserPosition = -1;
                    }
                }
                break;
            case 387:
                if (lastPostPosition != -1) {
                    SearchResult.DataBean.PostBean bean = mPostAdapter.getItem(lastPostPosition);
                    int isPraise;
                    boolean isChange = false;
                    // Each counter is compared against an extra whose default is the current
                    // value, so only extras that differ change the bean. Example: is_praise 0
                    // returned as 1 sets is_praise to 1 and praise_num to the "praise" extra, or
                    // keeps the old count if that extra is absent.
                    if ((isPraise = bean.getIs_praise()) != data.getIntExtra("is_praise", isPraise)) {
                        bean.setIs_praise(data.getIntExtra("is_praise", isPraise));
                        bean.setPraise_num(data.getIntExtra("praise", bean.getPraise_num()));
                        isChange = true;
                    }
                    int isStep;
                    if ((isStep = bean.getIs_step()) != data.getIntExtra("is_bury", isStep)) {
                        bean.setIs_step(data.getIntExtra("is_bury", isStep));
                        bean.setTrample_num(data.getIntExtra("bury", bean.getTrample_num()));
                        isChange = true;
                    }
                    int commentNum;
                    if ((commentNum = bean.getComment_num()) != data.getIntExtra("comment", commentNum)) {
                        bean.setComment_num(data.getIntExtra("comment", commentNum));
                        isChange = true;
                    }
                    int shareNum;
                    if ((shareNum = bean.getShare_num()) != data.getIntExtra("share", shareNum)) {
                        bean.setShare_num(data.getIntExtra("share", shareNum));
                        isChange = true;
                    }
                    // The row is rebound only if at least one field changed.
                    if (isChange) {
                        mPostAdapter.changeItem(lastPostPosition, bean);
                    }
                    lastPostPosition = -1;
                }
                break;
        }
    }

    @OnClick({R.id.lyt_back, R.id.lyt_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_back:
                onBackPressed();
                break;
            case R.id.lyt_right:
                // No request is sent for an empty keyword, and any spinning refresh or load-more
                // indicator is stopped so it does not keep spinning.
                if (TextUtils.isEmpty(mEdtSearch.getText().toString())) {
                    ToastWrapper.show("请输入关键字搜索");
                    if (mLytRefresh.isRefreshing()) {
                        mLytRefresh.setRefreshing(false);
                    }
                    if (mLytLoad.isRefreshing()) {
                        mLytLoad.refreshComplete();
                    }
                } else {
                    // Searches are throttled to one per SPLASH_TIME
                    if (time == 0) {
                        myCountDownTimer = new MyCountDownTimer(SPLASH_TIME, 1000);
                        myCountDownTimer.start();
                        page = 1;
                        search();
                    } else {
                        Toast.makeText(this, "您请求的太频繁了，30秒请求一次", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Posts keyword, page and the cached user id. Each response or failure stops the indicator
     * of the page it asked for; an answer for a page no longer current is dropped.
     */
    private void search() {
        hideInput();
        Log.d("11111", "22222222");
        // Captured so the callbacks can tell which page they answer. Example: page 2 is loading
        // when a swipe refresh sets page to 1; the page-2 reply stops the load-more indicator,
        // then is dropped because 2 differs from 1.
        final int requestPage = page;
        String searchUserJson = new SimpleRequest()
                .add("keyword", mEdtSearch.getText().toString())
                .add("page", page)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Search/index", searchUserJson, new UICallBack<SearchResult>() {
            @Override
            public void onResponse(@NonNull SearchResult searchUserBean) {
                if (requestPage == 1) {
                    mLytRefresh.setRefreshing(false);
                } else {
                    mLytLoad.refreshComplete();
                }
                if (requestPage != page) {
                    return;
                }
                SearchResult.DataBean data = searchUserBean.getData();
                // With no data, page 1 clears both lists and shows the empty image; a later page
                // leaves what is already loaded.
                if (data == null) {
                    if (page == 1) {
                        if (!mPostAdapter.isEmpty()) {
                            mPostAdapter.clear();
                        }
                        if (!mUserAdapter.isEmpty()) {
                            mUserAdapter.clear();
                        }
                        mIvNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    List<SearchResult.DataBean.UserBean> user = data.getUser();
                    List<SearchResult.DataBean.PostBean> post = data.getPost();
                    // Four cases follow: posts and users, posts only, users only, or neither. On
                    // page 1 each visible list is replaced with reset; on later pages results are
                    // appended with addData.
                    if (post != null && !post.isEmpty()) {
                        if (mIvNoData.getVisibility() == View.VISIBLE) {
                            mIvNoData.setVisibility(View.GONE);
                        }
                        if (user != null && !user.isEmpty()) {
                            if (page == 1) {
                                mRcyUser.setVisibility(View.VISIBLE);
                                mTvTitleUser.setVisibility(View.VISIBLE);
                                // With both kinds present the divider and both titles are shown.
                                mSearchLine.setVisibility(View.VISIBLE);
                                mTvTitlePost.setVisibility(View.VISIBLE);
                                mPostAdapter.reset(post);
                                mUserAdapter.reset(user);
                            } else {
                                mPostAdapter.addData(post);
                                mUserAdapter.addData(user);
                            }
                        } else {
                            // No users on page 1: the user title, divider and grid are hidden,
                            // leaving only the post title.
                            if (page == 1) {
                                mTvTitleUser.setVisibility(View.GONE);
                                mSearchLine.setVisibility(View.GONE);
                                mTvTitlePost.setVisibility(View.VISIBLE);
                                mRcyUser.setVisibility(View.GONE);
                                mPostAdapter.reset(post);
                            } else {
                                mPostAdapter.addData(post);
                            }
                        }
                    } else {
                        if (user != null && !user.isEmpty()) {
                            if (mIvNoData.getVisibility() == View.VISIBLE) {
                                mIvNoData.setVisibility(View.GONE);
                            }
                            if (page == 1) {
                                mRcyUser.setVisibility(View.VISIBLE);
                                mTvTitleUser.setVisibility(View.VISIBLE);
                                // Users only: the divider and post title are hidden.
                                mSearchLine.setVisibility(View.GONE);
                                mTvTitlePost.setVisibility(View.GONE);
                                mUserAdapter.reset(user);
                            } else {
                                mUserAdapter.addData(user);
                            }
                        } else {
                            // Neither list has results; initEmpty only clears the screen when this
                            // is page 1.
                            initEmpty();
                        }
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
                }
                if (requestPage != page) {
                    return;
                }
                // On page 1 this clears the screen and shows the empty image; on later pages
                // loaded results stay. Example: page 3 fails, page goes back to 2, and the next
                // load-more asks for 3 again.
                initEmpty();
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * Hides all section headers and the user grid, empties both adapters and shows the empty
     * image, but only when page is 1.
     */
    private void initEmpty() {
        if (page == 1) {
            mTvTitleUser.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
            mTvTitlePost.setVisibility(View.GONE);
            mRcyUser.setVisibility(View.GONE);
            if (!mPostAdapter.isEmpty()) {
                mPostAdapter.clear();
            }
            if (!mUserAdapter.isEmpty()) {
                mUserAdapter.clear();
            }
            mIvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class so its callbacks can write the activity's time field, which the right-hand
     * button checks.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resetting to 0 lets the next button press search again.
            time = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 29500 ms gives 29.
            time = millisUntilFinished / 1000;
            Log.d("millisUntilFinished", time + "   " + millisUntilFinished);
        }
    }


}
