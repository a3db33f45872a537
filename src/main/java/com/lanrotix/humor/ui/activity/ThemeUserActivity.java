/*
 * Shows a paged list of members for a topic whose id and name come from the launching intent.
 * initView wires the list and the pull-to-refresh layout: refresh resets page to 1, load-more
 * increments it, and both, like the first load, start taskGetData on a new thread, which builds
 * the endpoint from a stored host and calls getUserData. getUserData posts the page and topic id
 * as JSON text in a "data" form field. Its callback replaces the list for page 1 or appends for
 * later pages, then ends the matching refresh or load-more indicator. The shared page field is
 * read when the body is built and again in the callback, so it must be set before the thread
 * starts.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.UserAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeUserActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.user_recyclerview)
    RecyclerView userRecyclerview;
    @BindView(R.id.user_smartrefreshlayout)
    SmartRefreshLayout userSmartrefreshlayout;
    private LinearLayoutManager linearLayoutManager;
    private UserAdapter userAdapter;
    /**
     * Backing list first handed to the adapter; a page-1 result with rows replaces this reference
     * with the parsed list and passes it on through setNewData.
     */
    private List<UserModel> userModels = new ArrayList<>();
    private String topic_id;
    /**
     * One-based page number sent to the server; for example, after two load-mores it is 3, and if
     * that request fails onError drops it back to 2, so the next load-more asks for 3 again.
     */
    private int page = 1;
    private Gson gson = new GsonBuilder().create();
    /**
     * Captures the generic type List<UserModel> so Gson can build a typed list from the memberList
     * array; a plain List.class would lose the element type.
     */
    private Type userType = new TypeToken<List<UserModel>>() {
    }.getType();
    private String topic_name;



    @Override
    protected int layout() {
        return R.layout.activity_theme_user;
    }

    @Override
    protected void initView() {
        // If topic_id is absent, the request carries no topic_id key, since JSONObject.put with a
        // null value removes the name.
        topic_id = getIntent().getStringExtra("topic_id");
        topic_name = getIntent().getStringExtra("topic_name");
        headTitle.setText(topic_name);
        linearLayoutManager = new LinearLayoutManager(this);
        userRecyclerview.setLayoutManager(linearLayoutManager);
        userAdapter = new UserAdapter(userModels, 0);
        userAdapter.openLoadAnimation();
        userAdapter.openLoadAnimation(4);
        userRecyclerview.setAdapter(userAdapter);
        userSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onResponse take the replace branch, which clears the
                // old rows.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        userSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the thread starts so getUserData sends the next page; onError
                // undoes the increment.
                page++;
                new Thread(taskGetData).start();
            }
        });
        // First fill, with page still at its initial value of 1.
        initData();
    }

    private void initData() {
        new Thread(taskGetData).start();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires btn_pre to onViewClicked through the generated
        // binding class.
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }


    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // Host comes from the Hawk key "new_ip", with a built-in default when nothing is
            // stored; the port and path are fixed.
            String curDomain = Hawk.get("new_ip", "api.backend.example");
            String path = "http://" + curDomain + ":8088" + "/zk5ei/topic/member";
            getUserData(path);
        }
    };

    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        finish();
    }

    private void getUserData(final String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The whole request is one form field, "data", whose value is this object's JSON text;
            // for example, page 2 of topic "7" sends a page of 2 and a topic_id of "7".
            jsonObject.put("page", page);
            jsonObject.put("topic_id",topic_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                        // Undoes the load-more increment so that page is not skipped; a failed
                        // page-1 request leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        // Both indicators are finished because the callback cannot tell which
                        // gesture started the request; any exception from these calls is printed
                        // and swallowed.
                        try {
                            userSmartrefreshlayout.finishRefresh();
                            userSmartrefreshlayout.finishLoadMore();
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 counts as success; any other code finishes both
                            // indicators and shows the server's msg.
                            if (jsonObject.getInt("code") == 200) {
                                // A missing data object or memberList array makes these getters
                                // throw JSONException, which the catch below handles.
                                JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("memberList");
                                List<UserModel> tempDatas = new ArrayList<>();

                                // An empty memberList parses to an empty list; the null check
                                // below also covers a null result.
                                tempDatas = gson.fromJson(jsonObject_data.toString(), userType);

                                // Page 1 replaces the list; later pages append to it.
                                if (page==1){
                                    userModels.clear();
                                    if (tempDatas==null||tempDatas.size()==0){
                                        // An empty first page turns off load-more, so no further
                                        // pages are requested until a later page-1 refresh returns
                                        // rows and turns it back on.
                                        userSmartrefreshlayout.setEnableLoadMore(false);
                                        // Inflated against the RecyclerView's parent for layout
                                        // params but not attached (false); the adapter then shows
                                        // it through setEmptyView.
                                        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) userRecyclerview.getParent(), false);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        emptyView.setLayoutParams(layoutParams);
                                        // The 50dp top padding is converted to pixels for the
                                        // screen density, for example 150 px at 3x.
                                        emptyView.setPadding(0, ConvertUtils.dp2px(ThemeUserActivity.this, 50f), 0, 0);
                                        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
                                        textView.setText("暂无数据");
                                        userAdapter.setEmptyView(emptyView);
                                        userAdapter.setHeaderAndEmpty(true);
                                        userAdapter.notifyDataSetChanged();
                                    }else {
                                        userSmartrefreshlayout.setEnableLoadMore(true);
                                        userModels = tempDatas;
                                        userAdapter.setNewData(userModels);
                                    }
                                    userSmartrefreshlayout.finishRefresh();
                                }else {
                                    // An empty later page leaves the list as it is and only shows
                                    // a toast.
                                    if(tempDatas==null||tempDatas.size()==0){
                                        ToastUtils.showToast(ThemeUserActivity.this, "没有更多数据了");
                                    }else {
                                        userAdapter.addData(tempDatas);
                                    }
                                    userSmartrefreshlayout.finishLoadMore();
                                }

                            } else {
                                userSmartrefreshlayout.finishRefresh();
                                userSmartrefreshlayout.finishLoadMore();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Both indicators end here too, so a malformed body never leaves a
                            // spinner running.
                            userSmartrefreshlayout.finishRefresh();
                            userSmartrefreshlayout.finishLoadMore();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
