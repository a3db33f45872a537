/*
 * Shows a refreshable list of announcements fetched from the server, and opens a detail screen
 * when one is tapped. initView binds the views, builds the adapter over the shared messageModels
 * list and starts taskNotice on a new thread; pull-to-refresh starts it again. taskNotice builds
 * the endpoint from the host stored in Hawk under "new_ip" and calls getNotice. getNotice posts a
 * JSON body and, on code 200, refills messageModels in place or shows an empty view. The callbacks
 * return early once the refresh layout field is null, which is how they detect views unbound in
 * onDestroyView.
 */
package com.lanrotix.humor.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.model.MessageModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.MessageDetailActivity;
import com.lanrotix.humor.ui.adapter.NoticeAdapter;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFragment extends BaseNewFragment {

    Unbinder rootUnbinder;
    @BindView(R.id.notice_recycler)
    RecyclerView noticeRecycler;
    Unbinder unbinder;
    @BindView(R.id.notic_smartrefresh)
    SmartRefreshLayout noticSmartrefresh;
    LinearLayoutManager linearLayoutManager;

    private NoticeAdapter noticeAdapter;
    /**
     * Backing list shared with noticeAdapter. getNotice refills it in place and the click handler
     * reads it by position, so it must stay in the same order as the rows.
     */
    private List<MessageModel> messageModels = new ArrayList<>();
    private Gson gson = new GsonBuilder().create();
    private Handler handler = new Handler();
    /**
     * Captures the generic List<MessageModel> type so Gson builds typed elements rather than
     * untyped maps.
     */
    private Type messageType = new TypeToken<List<MessageModel>>() {
    }.getType();//消息信息的返回数据
    private int page = 1;
    private int perPage = 10;

    /**
     * Each load runs this on a fresh thread. The host is read from Hawk on every run, so a changed
     * "new_ip" value takes effect on the next refresh.
     */
    Runnable taskNotice = new Runnable() {
        @Override
        public void run() {
            getNotice("http://" + Hawk.get("new_ip", "update-server.example") + ":8088/zk5ei/notice/announcement");
        }
    };


    @Override
    protected int layout() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        // Must come first, because the views used below are null until they are bound from the
        // inflated view.
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        noticeRecycler.setLayoutManager(linearLayoutManager);
        // The adapter is built over messageModels itself, so in-place changes to that list are
        // what the adapter shows.
        noticeAdapter = new NoticeAdapter(messageModels);
        noticeRecycler.setAdapter(noticeAdapter);
        noticeRecycler.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 20), true));
        // position indexes messageModels directly. This holds because the adapter's data and that
        // list are the same object.
        noticeRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                // The detail screen receives the title and the HTML body as extras under "title"
                // and "content".
                intent.putExtra("title", messageModels.get(position).getMm_title());
                intent.putExtra("content", messageModels.get(position).getHtml());
                startActivity(intent);
            }
        });
        // A pull resets page and fetches again. Every callback branch calls finishRefresh to end
        // the spinner.
        noticSmartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                new Thread(taskNotice).start();
            }
        });
        // Only pull-to-refresh is offered here; there is no paging by pull-up.
        noticSmartrefresh.setEnableLoadMore(false);
        // The first load starts as soon as the views exist, without waiting for a pull.
        new Thread(taskNotice).start();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. The callbacks below check for this, so a response that arrives
        // after the view is gone does nothing.
        unbinder.unbind();
    }

    private void getNotice(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body always asks for page 1 with type 1, so every refresh reloads the same first
            // page whatever the page field holds.
            jsonObject.put("page", 1);
            jsonObject.put("type", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The request can outlive the view, and a null layout means the bound
                        // views are already gone.
                        if (noticSmartrefresh == null) {
                            return;
                        }
                        noticSmartrefresh.finishRefresh();
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (noticSmartrefresh == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 counts as success. Any other code shows the server's
                            // "msg" text and keeps the current list.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<MessageModel> tempList = new ArrayList<>();
                                tempList = gson.fromJson(jsonArray.toString(), messageType);
                                // Clearing and then adding keeps the adapter's list object. A list
                                // of 5 items followed by a refresh that returns 3 leaves exactly
                                // those 3.
                                messageModels.clear();
                                messageModels.addAll(tempList);
                                noticSmartrefresh.finishRefresh();
                                if (messageModels.size() > 0) {
                                    noticeAdapter.setNewData(messageModels);
                                } else {
                                    // When there are no items, an empty view with 50 dp top
                                    // padding is attached. notifyDataSetChanged is needed because
                                    // the list was emptied in place.
                                    LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) noticeRecycler.getParent(), false);
                                    emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    emptyView.setPadding(0, ConvertUtils.dp2px(getActivity(), 50), 0, 0);
                                    TextView view = (TextView) emptyView.findViewById(R.id.empty_text);
                                    noticeAdapter.setEmptyView(emptyView);
                                    // Lets the empty view show even when the adapter also has a
                                    // header.
                                    noticeAdapter.setHeaderAndEmpty(true);
                                    noticeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                noticSmartrefresh.finishRefresh();
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body, or a missing "code" or "data" key, ends up here
                            // and is reported as a network error.
                            noticSmartrefresh.finishRefresh();
                            Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
