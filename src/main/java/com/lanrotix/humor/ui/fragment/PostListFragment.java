/*
 * Shows the posts of one user in a list that loads more pages as the user pulls up. newInstance
 * stores the user id and the post count in the arguments. initView reads them, hides the title
 * bar, shows the count row and turns off pull-to-refresh, and initData starts the first fetch on a
 * new thread. Each load-more raises page before taskGetData calls getPostData, which posts the
 * page number together with both user ids. Page 1 replaces the list or shows an empty view, and
 * later pages are appended. A failed request steps page back so that the same page is requested
 * again.
 */
package com.lanrotix.humor.ui.fragment;

import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.AttentionAdapter;
import com.lanrotix.humor.ui.adapter.HomeListAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.recyclerviewDecoration.FullyGridLayoutManager;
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

public class PostListFragment extends BaseNewFragment {

    /**
     * Argument keys shared by newInstance and initView.
     */
    private static final String BUNDLE_USERID = "user_id";
    private static final String BUNDLE_POST = "post_num";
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
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.all_num_tv)
    TextView allNumTv;
    @BindView(R.id.user_comment_hot_tv)
    TextView userCommentHotTv;
    @BindView(R.id.all_ll)
    LinearLayout allLl;
    Unbinder unbinder;
    Unbinder rootUnbinder;

    /**
     * Read from the arguments in initView. user_id is sent in the request as by_id, and post_num
     * is only shown in the count text.
     */
    private String user_id;
    private String post_num;
    private LinearLayoutManager layoutManager;
    private FullyGridLayoutManager fullyGridLayoutManager;
    private HomeListAdapter homeListAdapter;
    private int type = 2;
    /**
     * After the first page this field refers to the parsed list, which is also the adapter's data.
     */
    private List<HomeBean.Result.PostBean> homeBean = new ArrayList<>();
    private List<UserModel> userModels = new ArrayList<>();
    private AttentionAdapter attentionAdapter;
    /**
     * Page number sent with each request. It starts at 1, is raised before each load-more and is
     * lowered again when a request fails.
     */
    private int page = 1;
    private Gson gson = new GsonBuilder().create();
    /**
     * Captures List<PostBean> for Gson so the postList array parses into typed beans.
     */
    private Type postType = new TypeToken<List<HomeBean.Result.PostBean>>() {
    }.getType();//这个类似于a.class
    Random random = new Random();

    /**
     * Passes the ids through the arguments Bundle, so they survive when the system recreates the
     * fragment.
     */
    public static PostListFragment newInstance(String user_id, String post_num) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_USERID, user_id);
        args.putString(BUNDLE_POST, post_num);
        PostListFragment fragment = new PostListFragment();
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
        // Without arguments, user_id and post_num stay null and the count text reads "(null)".
        if (getArguments() != null) {
            user_id = arguments.getString(BUNDLE_USERID);
            post_num = arguments.getString(BUNDLE_POST);
        }
        // Showing the count row and hiding the hot-comment label turns the shared list layout into
        // a plain post list.
        allLl.setVisibility(View.VISIBLE);
        userCommentHotTv.setVisibility(View.GONE);
        allNumTv.setText("全部帖子(" + post_num + ")");
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);

        homeListAdapter = new HomeListAdapter(homeBean, false);
        recyclerview.setHasFixedSize(true);
        homeListAdapter.openLoadAnimation();
        //设置加载动画的效果 ScaleIn
        homeListAdapter.openLoadAnimation(2);
        recyclerview.setAdapter(homeListAdapter);
        recyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 10), false));
        // With refresh off, new data comes only from the first load and from load-more.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before fetching so the request asks for the next page; onError undoes the
                // step if the request fails.
                page++;
                new Thread(taskGetData).start();
            }
        });
    }

    @Override
    protected void initData() {
        // The first fetch uses page 1 and runs after the views are set up.
        new Thread(taskGetData).start();
    }



    /**
     * The host is read from Hawk on every run, so a changed "new_ip" is picked up by the next page
     * load.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "cache.server.example");
            getPostData("http://" + curDomain + ":8088/zk5ei/auth/post");
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in initView. The callbacks rely on the nulled
        // smartrefreshlayout to stop.
        unbinder.unbind();
    }

    /**
     * Sends the query as JSON in the form field "data". On code 200 it reads data.postList. Other
     * codes, bad JSON and failed requests end both spinners and show a toast.
     */
    private void getPostData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 0);
            jsonObject.put("page", page);
            // userid comes from UserUtils and by_id from the fragment arguments.
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", user_id);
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
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);


                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        // Undoes the load-more step so the same page is requested again. If page 3
                        // fails, page falls back to 2 and the next pull-up asks for 3 once more.
                        // Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // The request can outlive the view, and the layout is null after unbind.
                        if (smartrefreshlayout != null) {
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Skips all UI work once the views are unbound.
                        if (smartrefreshlayout == null) {
                            return;
                        }

                        //解析json数据
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                JSONArray jsonObject_data = jsonObject1.getJSONArray("postList");
                                List<HomeBean.Result.PostBean> tempDatas = new ArrayList<>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(), postType);
                                // Page 1 replaces everything; later pages are appended.
                                if (page == 1) {
                                    homeBean.clear();
                                    // An empty first page turns off load-more, so the user cannot
                                    // page past nothing, and shows an empty view with 50 dp top
                                    // padding.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        smartrefreshlayout.setEnableLoadMore(false);
                                        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) recyclerview.getParent(), false);
                                        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        emptyView.setPadding(0, ConvertUtils.dp2px(getActivity(), 50), 0, 0);
                                        TextView view = (TextView) emptyView.findViewById(R.id.empty_text);
                                        homeListAdapter.setEmptyView(emptyView);
                                        homeListAdapter.setHeaderAndEmpty(true);
                                        homeListAdapter.notifyDataSetChanged();

                                    } else {
                                        homeBean = tempDatas;
                                        homeListAdapter.setNewData(homeBean);
                                    }
                                    smartrefreshlayout.finishRefresh();
                                } else {//上拉加载更多
                                    // An empty later page only shows a toast. page keeps its
                                    // raised value, so after page 4 comes back empty the next
                                    // pull-up asks for page 5.
                                    if (tempDatas == null || tempDatas.size() == 0) {

                                        ToastUtils.showToast(getActivity(), "没有更多数据了");
                                    } else {

                                        // Appends the new page after the rows already shown.
                                        homeListAdapter.addData(tempDatas);
                                    }
                                    smartrefreshlayout.finishLoadMore();

                                }

                            } else {
                                // A non-200 code leaves page unchanged and shows the server's
                                // "msg" text.
                                smartrefreshlayout.finishRefresh();
                                smartrefreshlayout.finishLoadMore();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing key ends up here and is reported as a
                            // network error.
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Binds the view returned by the base class and keeps that binding in rootUnbinder, separate
     * from the one initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
