/*
 * Shows a paged list of topics from the theme endpoint. Pull-to-refresh reloads page 1, and
 * load-more asks for the next page until a short or empty page sets isEnd. The page and isEnd
 * fields are shared by the refresh and load-more runnables and the response callback. The callback
 * reads page to choose between replacing and appending, and a failed later page rolls page back.
 * Tapping an item opens SecretActivity with the item's id under "subject_id".
 */
package com.lanbevik.mvp.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.TopicResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.mvp.adapters.MoreWordAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

public class MoreWordActivity extends BaseActivity {

    @BindView(R.id.lyt_no_data)
    LinearLayout mLytNoData;
    @BindView(R.id.moreword_backImg)
    ImageView morewordBackImg;
    @BindView(R.id.moreword_recycler)
    RecyclerView morewordRecycler;
    @BindView(R.id.moreword_smartRefreshLayout)
    SmartRefreshLayout morewordSmartRefreshLayout;

    /**
     * Created with the activity, so it already exists when initView's first request goes out, even
     * though that request is sent before setAdapter.
     */
    private MoreWordAdapter moreWordAdapter = new MoreWordAdapter();

    /**
     * 1-based page number: refresh sets it to 1, load-more adds one, and a failed later page takes
     * one away.
     */
    private int page = 1;
    private int perPage = 20;
    /**
     * Set only by the response callback; once true, load-more shows the finished toast and stops
     * asking the server.
     */
    private boolean isEnd = false;

    @Override
    protected int layout() {
        return R.layout.activity_more_subject;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);

        initData();

        morewordRecycler.setLayoutManager(new LinearLayoutManager(this));
        morewordRecycler.setAdapter(moreWordAdapter);
        // The two dp values set the size of the light grey divider between rows.
        morewordRecycler.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee"), SizeUtils.dp2px(this, 1.0F), SizeUtils.dp2px(this, 1.0F)));

        // The second lambda parameter is the clicked item, and only its id is passed to the next
        // screen.
        moreWordAdapter.setOnClickItem((i, MoreWordBean) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("subject_id",MoreWordBean.getId());
            toActivity(SecretActivity.class, bundle);
        });

        morewordSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        morewordSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset and request run after a 2 s delay, and finishRefresh is called right
                // after the request is sent, so the header closes before the new data arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                        refreshlayout.finishRefresh();

                    }
                }, 2000);
            }
        });

        morewordSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadmore();

                        // isEnd comes from the last response, so the end is found one load-more
                        // gesture after the short page came back; that gesture only shows the
                        // toast and disables further load-more.
                        if (isEnd) {
                            // 显示加载完毕
                            Toast.makeText(MoreWordActivity.this, "全部内容加载完毕!", Toast.LENGTH_LONG).show();
                            refreshlayout.setLoadmoreFinished(true);
                        } else {
                            // If this page fails, onFailedInUI lowers page again, so the next
                            // load-more asks for the same page.
                            page++;
                            initData();
                        }
                    }
                }, 1000);
            }
        });


    }

    /**
     * Posts the current page with a fixed type of 1; the callback replaces the list when page is 1
     * and appends when it is later.
     */
    private void initData() {
        String moreWordJson = new SimpleRequest()
                .add("page",page)
                .add("type",1)
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/index", moreWordJson, new UICallBack<TopicResult>() {
            @Override
            public void onResponse(@NonNull TopicResult receiver) {
                TopicResult.Result moreWordBean = receiver.getData();
                // With no data object, the empty view is shown on page 1 only, and isEnd and the
                // list stay as they were.
                if (moreWordBean == null) {
                    if (page == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                List<TopicResult.Result.TopicBean> list = moreWordBean.getData();
                // An empty or missing list ends paging; on page 1 it also shows the empty view.
                if (list == null || list.isEmpty()) {
                    isEnd = true;
                    if (page == 1) {
                        mLytNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                if (!list.isEmpty() && list.size() > 0) {
                    // Fewer than 10 items marks the last page: 7 items set isEnd true, while 20
                    // items leave it false.
                    if (list.size() < 10) {
                        isEnd = true;
                    } else {
                        isEnd = false;
                    }
                } else {
                    isEnd = true;
                }

                // Page 1 replaces the adapter's contents, hides the empty view and turns load-more
                // back on after an earlier pass may have turned it off.
                if (page == 1) {
                    mLytNoData.setVisibility(View.GONE);
                    moreWordAdapter.reset(list);
                    morewordSmartRefreshLayout.setLoadmoreFinished(false);
                } else {
                    moreWordAdapter.addData(list);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                // A failed first page shows the empty view; a failed later page rolls page back,
                // so if page 3 fails, page becomes 2 and the next load-more requests 3 again.
                if (page == 1) {
                    mLytNoData.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    @OnClick(R.id.moreword_backImg)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.moreword_backImg) {
          onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
