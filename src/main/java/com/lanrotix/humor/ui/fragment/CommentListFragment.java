/*
 * Shows a paged list of comments about one user, fetched from a server with an HTTP POST and shown
 * in a RecyclerView. The newInstance arguments supply the target user id and the total comment
 * count for the header. initData, refreshData and the hot/new toggle each start a new thread that
 * runs taskGetData, which builds the URL and calls getPostData. The response callback parses the
 * comment array with Gson. On page 1 it replaces the list or shows an empty view, on any other
 * page it appends, and then it stops the SmartRefreshLayout spinner.
 */
package com.lanrotix.humor.ui.fragment;

import android.os.Bundle;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.MyCommentAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanbevik.humor.email.R;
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

public class CommentListFragment extends BaseNewFragment {
    private static final String BUNDLE_USERID = "user_id";
    private static final String BUNDLE_COMMENT = "comment_num";
    private static final String BUNDLE_TYPE = "type";


    /**
     * Binding made in onCreateView; unbinder holds the one made in initView, and onDestroyView
     * releases both.
     */
    Unbinder unbinder1;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.head_hot)
    TextView headHot;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list for the adapter; a non-empty first-page response points this field at the
     * parsed list instead of filling the old one.
     */
    private List<CommentFather> commentFathers = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private MyCommentAdapter myCommentAdapter;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;
    Random random = new Random();
    private String user_id;
    private String comment_num;
    @BindView(R.id.all_num_tv)
    TextView allNumTv;
    @BindView(R.id.user_comment_hot_tv)
    TextView userCommentHotTv;
    /**
     * Page 1 means the response replaces the list; any other value makes it append.
     */
    private int page = 1;
    private Gson gson = new GsonBuilder().create();
    /**
     * The TypeToken subclass keeps the generic element type, so Gson builds a List of
     * CommentFather instead of a list of maps.
     */
    private Type commentType = new TypeToken<List<CommentFather>>() {
    }.getType();
    @BindView(R.id.all_ll)
    LinearLayout allLl;
    /**
     * Either "0" or "1"; sent as search_type and flipped by onViewClicked.
     */
    private String type = "0";

    /**
     * The comment count is stored under BUNDLE_TYPE, and initView reads it back from that same key
     * into comment_num.
     */
    public static CommentListFragment newInstance(String user_id, String comment_num) {

        Bundle args = new Bundle();
        args.putString(BUNDLE_USERID, user_id);
        args.putString(BUNDLE_TYPE, comment_num);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        unbinder = ButterKnife.bind(this, view);
        titleFramelayout.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        // Without arguments, user_id and comment_num stay null, and string concatenation then
        // renders the header as "全部评论(null)".
        if (getArguments() != null) {
            user_id = arguments.getString(BUNDLE_USERID);
            comment_num = arguments.getString(BUNDLE_TYPE);
        }
        allLl.setVisibility(View.VISIBLE);
        // For example, comment_num "12" gives "全部评论(12)", meaning "All comments (12)".
        allNumTv.setText("全部评论(" + comment_num + ")");
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        myCommentAdapter = new MyCommentAdapter(commentFathers);
        recyclerview.setAdapter(myCommentAdapter);
        // Adds 1dp spacing between items, converted to pixels for the screen density.
        recyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 1), true));
        // Pull-to-refresh is off, so reloads come only from refreshData or the hot/new toggle.
        smartrefreshlayout.setEnableRefresh(false);

    }

    @Override
    protected void initData() {
        // The request is started from a new thread rather than from the calling thread.
        new Thread(taskGetData).start();
    }

    /**
     * Resetting page to 1 makes the reply replace the current list instead of appending to it.
     */
    public void refreshData(String type) {
        this.type = type;
        page = 1;
        new Thread(taskGetData).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each Unbinder nulls the fields it bound; calling unbind a second time on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
        unbinder1.unbind();
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host comes from the Hawk key "new_ip", with a built-in default when nothing is
            // stored; the port and path are fixed.
            String curDomain = Hawk.get("new_ip", "app-server.example");
            String url = "http://" + curDomain + ":8088/zk5ei/auth/post";
            getPostData(url);
        }
    };

    private void getPostData(String path) {
        // search_type: 0 = newest comments, 1 = hottest comments
        JSONObject jsonObject = new JSONObject();
        try {
            // "type" is always 1, while this fragment's type field is sent as search_type.
            jsonObject.put("type", 1);
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", user_id);
            jsonObject.put("search_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        // The whole filter is sent as a single form field "data" holding the JSON text, for
        // example {"type":1,"page":1,...}.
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
                        // On network failure, show a toast and stop both the load-more and refresh
                        // indicators.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        // smartrefreshlayout is null once the view is unbound, so this catch keeps
                        // a late error callback from crashing.
                        try {
                            smartrefreshlayout.finishLoadMore();
                            smartrefreshlayout.finishRefresh();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // unbind sets the layout to null, so a reply that arrives after the view
                        // is destroyed is dropped here before any view is touched.
                        if (smartrefreshlayout == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only code 200 is read for data.comment; any other code shows the
                            // server's "msg" text.
                            if (jsonObject.getInt("code") == 200) {
                                org.json.JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("comment");
                                List<CommentFather> tempDatas = new ArrayList<CommentFather>();
                                // The ArrayList created on the line above is replaced by Gson's
                                // result.
                                tempDatas = gson.fromJson(jsonObject_data.toString(), commentType);
                                if (page == 1) {
                                    commentFathers.clear();
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        // An empty first page turns load-more off and shows an
                                        // empty view, inflated with 50dp of top padding, in place
                                        // of the list.
                                        smartrefreshlayout.setEnableLoadMore(false);
                                        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) recyclerview.getParent(), false);
                                        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        emptyView.setPadding(0, ConvertUtils.dp2px(getActivity(), 50), 0, 0);
                                        TextView view = (TextView) emptyView.findViewById(R.id.empty_text);
                                        myCommentAdapter.setEmptyView(emptyView);
                                        myCommentAdapter.setHeaderAndEmpty(true);
                                        myCommentAdapter.notifyDataSetChanged();
                                    } else {
                                        // The field is pointed at the parsed list before that list
                                        // is handed to the adapter.
                                        commentFathers = tempDatas;
                                        myCommentAdapter.setNewData(commentFathers);
                                    }
                                    smartrefreshlayout.finishRefresh();
                                } else {
                                    // An empty later page shows "没有更多数据了" ("no more data") but
                                    // leaves load-more enabled.
                                    if (tempDatas == null || tempDatas.size() == 0) {

                                        ToastUtils.showToast(getActivity(), "没有更多数据了");
                                    } else {
                                        myCommentAdapter.addData(tempDatas);
                                    }
                                    smartrefreshlayout.finishLoadMore();
                                }

                            } else {
                                // The error path still ends both indicators, so neither spinner is
                                // left running.
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                smartrefreshlayout.finishLoadMore();
                                smartrefreshlayout.finishRefresh();
                            }

                        } catch (JSONException e) {
                            // Thrown, for example, when "code", "data" or "comment" is missing;
                            // both indicators are still stopped.
                            e.printStackTrace();
                            smartrefreshlayout.finishLoadMore();
                            smartrefreshlayout.finishRefresh();
                        }

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again on the root view returned by the base class and keeps that Unbinder for
        // onDestroyView.
        unbinder1 = ButterKnife.bind(this, rootView);

        return rootView;
    }


    /**
     * Flips the sort and reloads from page 1, and the label names the other option. For example,
     * type "0" becomes "1" with the label "最新" (newest), and "1" becomes "0" with the label "最热"
     * (hottest).
     */
    @OnClick(R.id.user_comment_hot_tv)
    public void onViewClicked() {
        page = 1;
        if (type.equals("0")) {
            type = "1";
            userCommentHotTv.setText("最新");
            new Thread(taskGetData).start();
        } else {
            type = "0";
            userCommentHotTv.setText("最热");
            new Thread(taskGetData).start();
        }
    }
}
