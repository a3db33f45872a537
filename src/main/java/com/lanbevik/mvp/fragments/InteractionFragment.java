/*
 * Shows the signed-in user's interaction messages in a paged list loaded from the server. initView
 * sets up the list and two gestures: a swipe refresh sets the shared page counter back to 1, and a
 * pull-up load-more raises it. Both then call initData, which posts the user id and page and
 * handles the reply on the UI thread. The requested page decides which spinner stops, whether rows
 * replace or extend the adapter's data, and whether the empty-state view is shown.
 */
package com.lanbevik.mvp.fragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hy.picker.utils.DefaultItemDecoration;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.InteractionBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.mvp.adapters.InteractonAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class InteractionFragment extends BaseFragment {

    @BindView(R.id.rcy_user_interaction)
    RecyclerView mRcyUserInteraction;
    @BindView(R.id.lyt_load_interaction)
    PtrClassicFrameLayout mLytLoadInteraction;
    @BindView(R.id.lyt_refresh_interaction)
    SwipeRefreshLayout mLytRefreshInteraction;
    @BindView(R.id.tv_no_interaction)
    LinearLayout interacetionNo;
    /**
     * Set on the list in initView; reset replaces its rows for page 1 and addData appends rows for
     * later pages.
     */
    private InteractonAdapter interactonAdapter = new InteractonAdapter();
    /**
     * Both refresh and load-more share this counter. Each request captures it when sent: page 1
     * means the swipe spinner is stopped, and any other page stops the load-more footer.
     */
    private int page = 1;

    @Override
    protected int layout() {
        return R.layout.fragment_interaction;
    }

    @Override
    protected void initView() {
        mLytRefreshInteraction.setColorSchemeColors(Color.parseColor("#ff6990"));
        mRcyUserInteraction.setLayoutManager(new LinearLayoutManager(getContext()));
        // Three dp converted to pixels for the screen density, used for the gaps passed to the
        // item decoration.
        int rvSpace = SizeUtils.dp2px(getContext(), 3.0F);
        mRcyUserInteraction.addItemDecoration(new DefaultItemDecoration(0, rvSpace, rvSpace));
        mRcyUserInteraction.setAdapter(interactonAdapter);
        // The first load runs with page at its initial 1, so its reply takes the replace path.
        initData();
        mLytRefreshInteraction.setOnRefreshListener(() -> {
            // Resetting before the request makes it ask for the first page again, so the reply
            // replaces the list instead of appending to it.
            page = 1;
            initData();
        });

        mLytLoadInteraction.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raising the counter before the call makes the request ask for the next page;
                // after pages 1 and 2 have loaded, page becomes 3.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        // Captured so the callbacks act on the page this request asked for, even if a later
        // gesture changes the field before the reply arrives.
        final int requestPage = page;
        String json = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("page", page)
                .json();
        JokeClient.getInstance().postAsync("/api/Message/index",json, new UICallBack<InteractionBean>() {
            @Override
            public void onResponse(@NonNull InteractionBean interactonBean) {
                if (requestPage == 1) {
                    mLytRefreshInteraction.setRefreshing(false);
                } else {
                    mLytLoadInteraction.refreshComplete();
                }
                InteractionBean.Result beanX = interactonBean.getData();
                // With no payload, only a first-page request shows the empty view; a later page
                // keeps the rows already on screen.
                if (beanX == null) {
                    if (requestPage == 1){
                        interacetionNo.setVisibility(View.VISIBLE);
                    }
                } else {
                    List<InteractionBean.Result.Interaction> list = beanX.getData();
                    if (list != null && !list.isEmpty()) {
                        interacetionNo.setVisibility(View.GONE);
                        if (1 == requestPage) {
                            interactonAdapter.reset(list);
                        } else {
                            interactonAdapter.addData(list);
                        }
                    }else {
                        if (requestPage == 1){
                            interacetionNo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                if (requestPage == 1){
                    interacetionNo.setVisibility(View.VISIBLE);
                    mLytRefreshInteraction.setRefreshing(false);
                }else {
                    mLytLoadInteraction.refreshComplete();
                    // Undo the increment so the next pull asks for the same page again: page 3
                    // fails and page goes back to 2. This is skipped if another request has
                    // already moved the counter.
                    if (page == requestPage) {
                        page--;
                    }
                }
            }
        });
    }
}
