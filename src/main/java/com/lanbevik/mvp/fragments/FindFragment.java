/*
 * Shows a discovery screen with two lists: a three-column grid of recommended topics and a
 * vertical list of the topics the user follows. Both lists are filled by asynchronous POST
 * requests that share one page counter. Pull-to-refresh resets that counter to 1 and reloads both
 * lists, while load-more pages only the followed-topics list. Tapping a followed topic opens a
 * detail screen for a result, and the row is removed if that screen reports the topic is no longer
 * followed.
 */
package com.lanbevik.mvp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hy.picker.utils.DefaultItemDecoration;
import com.hy.picker.utils.PermissionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.entity.FindBean;
import com.lanbevik.common.entity.TopicResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.MLocationClient;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.view.recyclerviewDecoration.GridSpacingItemDecoration;
import com.lanbevik.mvp.activitys.MoreWordActivity;
import com.lanbevik.mvp.activitys.SearchPostActivity;
import com.lanbevik.mvp.activitys.SecretActivity;
import com.lanbevik.mvp.adapters.FindAdapter;
import com.lanbevik.mvp.adapters.FindFooterAdapter;

import java.util.List;

public class FindFragment extends BaseFragment {

    @BindView(R.id.iv_location_find)
    ImageView findLocation;

    @BindView(R.id.find_recycler)
    RecyclerView findRecycler;

    @BindView(R.id.find_smartRefreshLayout)
    SmartRefreshLayout findSmartRefreshLayout;

    @BindView(R.id.find_footerRecycler)
    RecyclerView mFindFooterRecycler;

    @BindView(R.id.tv_no_attention)
    TextView mTvNoAttention;

    private FindAdapter findAdapter;

    private FindFooterAdapter findFooterAdapter;

    Unbinder unbinder;

    /**
     * Shared by both requests: page 1 replaces an adapter's contents and higher pages append. A
     * failed followed-topics load moves it back one page.
     */
    private int page = 1;
    private boolean isEnd = false;

    /**
     * Row index of the followed topic opened most recently. -1 means no result is pending, and
     * onActivityResult checks this before deleting.
     */
    private int lastClickPosition = -1;

    /**
     * The adapters are built here so they already exist when initView attaches them to the lists.
     */
    public FindFragment() {
        findAdapter = new FindAdapter();
        findFooterAdapter = new FindFooterAdapter();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {

        findRecycler.setHasFixedSize(true);
        findRecycler.setNestedScrollingEnabled(false);
        findRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        // 10dp converted to pixels for the grid gaps, e.g. 30 px on a density-3 screen.
        int spacing = SizeUtils.dp2px(getContext(),10);
        findRecycler.addItemDecoration(new GridSpacingItemDecoration(spacing,0,true));
        findRecycler.setAdapter(findAdapter);

        mFindFooterRecycler.setHasFixedSize(true);
        mFindFooterRecycler.setNestedScrollingEnabled(false);
        mFindFooterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mFindFooterRecycler.setAdapter(findFooterAdapter);
        mFindFooterRecycler.addItemDecoration(new DefaultItemDecoration(0));
        // Both first loads run concurrently, and each reads the page field when its response
        // arrives.
        recommendSubject();
        attentionSubject();

        // Remembers which row was tapped and passes its subject_id on. The detail screen opens
        // only through toLogin, and request code 354 links its result back to onActivityResult.
        findFooterAdapter.setOnClickItem((position, item) -> {

            lastClickPosition = position;

            Bundle bundle = new Bundle();
            bundle.putInt("subject_id",item.getSubject_id());

            toLogin(() -> {
                toActivityForResult(SecretActivity.class,bundle,354);
            });

        });

        findSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        findSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a 2000 ms delay, page is reset to 1 before both requests so each one
                // replaces its list instead of appending. finishRefresh runs right after the
                // requests start, not when they answer.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        attentionSubject();
                        recommendSubject();
                        refreshlayout.finishRefresh();
                    }
                },2000);
            }
        });
        findSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener(){


            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {

                // Only the followed-topics list is paged further, and the recommended grid is left
                // as it is. If the request fails, onFailedInUI rolls page back.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshlayout.finishLoadmore();
                        page++;
                        attentionSubject();

                    }
                }, 1000);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results without an Intent or without RESULT_OK are ignored.
        if (data == null)return;
        if (resultCode!= Activity.RESULT_OK)return;

        // attention defaults to 1, so only an explicit 0 removes the row. Resetting the position
        // stops a later result without a new tap from deleting another row.
        if (requestCode == 354 && lastClickPosition != -1){
            int attention = data.getIntExtra("attention", 1);
            if (attention ==0){
                findFooterAdapter.deleteItem(lastClickPosition);
                lastClickPosition = -1;
            }
        }
    }

    /**
     * 关注话题
     */
    private void attentionSubject() {
        // The body carries the current page and the cached user id.
        String json = new SimpleRequest()
                .add("page",page)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/User/join_subject_list", json, new UICallBack<FindBean>() {
            @Override
            public void onResponse(@NonNull FindBean findBean) {
                FindBean.Result result = findBean.getData();
                // Non-empty data hides the empty notice. On page 1 it replaces the list and
                // re-enables load-more, and on later pages it appends. An empty or missing result
                // clears the list and shows the notice only on page 1. On later pages nothing
                // changes and page stays advanced.
                if (result != null){
                    List<FindBean.Result.SubjectBean> data = result.getData();
                    if (data != null && !data.isEmpty()){
                        mTvNoAttention.setVisibility(View.GONE);
                        if (1 == page){
                            findFooterAdapter.reset(data);
                            findSmartRefreshLayout.setLoadmoreFinished(false);
                        }else {
                            findFooterAdapter.addData(data);
                        }
                    }else {
                        if (page == 1){
                            findFooterAdapter.clear();
                            mTvNoAttention.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    if (page == 1){
                        findFooterAdapter.clear();
                        mTvNoAttention.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                // On page 1 a failure looks like an empty list. On later pages page is decremented
                // so the next load-more asks again, e.g. page 3 fails → 2, then the next load-more
                // requests 3.
                if (page == 1){
                    findFooterAdapter.clear();
                    mTvNoAttention.setVisibility(View.VISIBLE);
                }else {
                    page--;
                }
            }
        });




    }

    /**
     * 推荐话题
     */
    private void recommendSubject() {


        // type is fixed at 2, and page comes from the shared counter.
        String json = new SimpleRequest()
                .add("page",page)
                .add("type",2)
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/index", json, new UICallBack<TopicResult>() {
            @Override
            public void onResponse(@NonNull TopicResult findBean) {

                TopicResult.Result data = findBean.getData();
                // A missing result is ignored. The list itself is handed to the adapter even when
                // it is null.
                if (data == null) return;
                List<TopicResult.Result.TopicBean> list = data.getData();
                if (1 == page){
                    findAdapter.reset(list);
                    findSmartRefreshLayout.setLoadmoreFinished(false);
                }else {
                    findAdapter.addData(list);
                }
            }
        });
    }

    @OnClick({R.id.iv_location_find,R.id.tv_find,R.id.find_more})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_location_find:
                // The user must be logged in first. The location lookup starts only after both
                // location permissions are granted.
                toLogin(() -> new PermissionUtils(getActivity())
                        .setPermissionListener(() -> MLocationClient.location(getContext()))
                        .requestPermission(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION));

                break;
            case R.id.tv_find:
                toActivity(SearchPostActivity.class);
                break;
            case R.id.find_more:
                toActivity(MoreWordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

}
