/*
 * Shows the signed-in user's own comments in a paged pull-to-refresh list that can be sorted two
 * ways. Every load sets page and type, then runs taskGetData on a new thread. This covers the
 * first load from initView, pull-to-refresh, load-more and the header sort toggle. taskGetData
 * builds the URL and calls getPostData, which snapshots page and type and posts them as JSON. Its
 * callback drops replies that no longer match the current page and type, replaces the list for
 * page 1 and appends for later pages. Failed loads go through finishFailedLoad, which stops the
 * spinners and lets a failed load-more page be retried.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.MyCommentAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentActivity extends BaseActivity {


    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;


    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;


    private LinearLayoutManager linearLayoutManager;
    private MyCommentAdapter myCommentAdapter;

    /**
     * Backing list handed to the adapter. Page 1 responses clear and refill this same instance, so
     * the adapter keeps pointing at it.
     */
    private List<CommentFather> commentFathers = new ArrayList<>();

    /**
     * One-based page sent with each request. Refresh and the sort toggle reset it to 1, load-more
     * increments it, and finishFailedLoad can step it back.
     */
    private int page = 1;

    private Gson gson = new GsonBuilder().create();
    /**
     * The anonymous TypeToken subclass keeps the generic List<CommentFather> type, which erasure
     * would otherwise lose, so Gson can build typed elements.
     */
    private Type commentType = new TypeToken<List<CommentFather>>() {
    }.getType();

    /**
     * Sent as "type" in every request and flipped by the head_right button.
     */
    private int type = 0;//0  最热 1 最新

    @Override
    protected int layout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {

        setProgress();

        headTitle.setText("我的评论");
        // The initial label matches the initial type of 0.
        headRight.setText("最热");
        headRight.setVisibility(View.VISIBLE);
        headRight.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_comment_hot,0);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);


        myCommentAdapter = new MyCommentAdapter(commentFathers);

        myCommentAdapter.openLoadAnimation();
        myCommentAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With false, the scale-in animation plays every time an item scrolls into view, not only
        // on its first appearance.
        myCommentAdapter.isFirstOnly(false);
        recyclerview.setAdapter(myCommentAdapter);

        recyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this, 1), true));

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.comment_post_rl:
                        // Position indexes commentFathers directly. The post id is turned into a
                        // String by concatenation before it goes into the extra.
                        startActivity(new Intent(MyCommentActivity.this, HomeDetailActivity.class).putExtra("post_id", commentFathers.get(position).getPostBean().getId() + ""));
                        break;
                    case R.id.post_delete_tv:
                        Toast.makeText(MyCommentActivity.this,"该帖子已经被删除",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });


        //初始化 SmartRefreshLayout
        //下啦刷新
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Going back to page 1 makes the response take the replace branch, not the append
                // branch.
                page = 1;
                new Thread(taskGetData).start();
            }
        });

        //上啦加载更多
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. If that request fails,
                // finishFailedLoad steps it back, so the next load-more asks for the same page
                // again.
                page++;
                new Thread(taskGetData).start();
            }
        });

        initData();

    }


    private void initData() {
        new Thread(taskGetData).start();

    }


    Handler handler = new Handler();
    Random random = new Random();
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host comes from Hawk under "new_ip", with a fixed default when nothing is
            // stored. Port 8088 and the path are fixed.
            String curDomain = Hawk.get("new_ip", "api.service.example");
            getPostData("http://"+curDomain+":8088/zk5ei/my/comment");

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Views are bound only after super.onCreate has run.
        ButterKnife.bind(this);
        AppTool.processMIUI(this,true);
    }


    @OnClick({R.id.btn_pre, R.id.head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.head_right:
                //切换类型    0 最热  1 最新
                page = 1;
                if (type == 0) {
                    type = 1;
                    headRight.setText("最新");
                    new Thread(taskGetData).start();
                } else {
                    type = 0;
                    headRight.setText("最热");
                    new Thread(taskGetData).start();
                }

                break;
        }
    }


    /**
     * Stops both spinners and, if the failed request was the latest load-more, steps the page back.
     */
    private void finishFailedLoad(int reqPage) {
        // Only a load-more (page above 1) that is still the latest request steps back. Example:
        // page 3 fails while page is 3, so page becomes 2. If a refresh has already reset page to
        // 1, nothing changes.
        if (reqPage > 1 && reqPage == page) {
            page--;
        }
        // Both spinners are stopped because this method does not know whether a refresh or a
        // load-more started the request.
        try {
            smartrefreshlayout.finishLoadMore();
            smartrefreshlayout.finishRefresh();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void getPostData(String path) {
        // page and type are copied when the request is built. The callback can then tell whether
        // the user has since refreshed, loaded more or switched sort.
        final int reqPage = page;
        final int reqType = type;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", reqPage);
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("type", reqType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body such as {"page":2,"userid":...,"type":1} is sent as one form parameter named
        // "data".
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setCloseProgress();
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        finishFailedLoad(reqPage);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        // Stale replies are discarded. Example: a page 2 load-more for type 0 is
                        // in flight and the user toggles to type 1, making page 1. The late page 2
                        // reply only stops the load-more spinner.
                        if (reqType != type || reqPage != page) {
                            if (reqPage > 1) {
                                smartrefreshlayout.finishLoadMore();
                            }
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONArray jsonObject_data = new JSONArray();
                                try {
                                    // If "data" is absent, the empty array stays in place. It
                                    // parses to an empty list and is handled as "no results".
                                    jsonObject_data = jsonObject.getJSONArray("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                List<CommentFather> tempData = new ArrayList<>();


                                tempData = gson.fromJson(jsonObject_data.toString(), commentType);


                                if (reqPage == 1) {
                                    commentFathers.clear();
                                    commentFathers.addAll(tempData);

                                    // Page 1 with no results shows an inflated empty view with
                                    // 50dp top padding and its own text. setHeaderAndEmpty(true)
                                    // lets header and empty view show together.
                                    if (commentFathers == null || commentFathers.size() == 0) {
                                        //请求成功，但暂时没有数据
                                        smartrefreshlayout.setEnableLoadMore(true);
                                        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) recyclerview.getParent(), false);
                                        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        emptyView.setPadding(0, ConvertUtils.dp2px(MyCommentActivity.this, 50), 0, 0);
                                        TextView emptyTextTv = emptyView.findViewById(R.id.empty_text);
                                        emptyTextTv.setText("沙发空缺中!");
                                        myCommentAdapter.setEmptyView(emptyView);
                                        myCommentAdapter.setHeaderAndEmpty(true);
                                        myCommentAdapter.notifyDataSetChanged();
                                    } else {
                                        // A non-empty first page is handed back to the adapter
                                        // through the same list instance.
                                        myCommentAdapter.setNewData(commentFathers);
                                    }
                                    smartrefreshlayout.finishRefresh();
                                } else {

                                    smartrefreshlayout.finishLoadMore();
                                    // An empty later page only shows a toast and leaves page
                                    // advanced, so the next load-more asks for the page after it.
                                    if (tempData != null && tempData.size() != 0) {
                                        myCommentAdapter.addData(tempData);
                                    } else {
                                        ToastUtils.showToast(MyCommentActivity.this, "没有更多数据了");
                                    }

                                }
                            } else {

                                // A non-200 code shows the server's "msg". If "msg" is missing,
                                // the catch below calls finishFailedLoad again, but page no longer
                                // equals reqPage, so it doesn't step back twice.
                                finishFailedLoad(reqPage);
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response body is logged and ends the loading state.
                            e.printStackTrace();
                            finishFailedLoad(reqPage);
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }


                });
    }
}
