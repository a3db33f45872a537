/*
 * Shows a paged list of users linked to a given user through the follow relation, loaded from a
 * server with pull-to-refresh and load-more. initView reads the "type" and "user_id" extras, picks
 * the title, attaches the adapter over userModels and starts the first fetch. Each refresh or
 * load-more changes page and then runs taskGetData on a new thread. That task builds the URL from
 * a host stored in Hawk and calls getUserData. getUserData posts a JSON body, and its callback
 * replaces the list for page 1 or appends for later pages. The same callback also closes the
 * progress and refresh indicators. page is the state shared by the listeners and the callback.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.UserAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends BaseActivity {


    /**
     * Fields below are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;

    private UserAdapter userAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page 1 means the response replaces the list; any higher page is appended.
     */
    private int page =1;
    /**
     * Read from the intent: "0" selects one pair of titles and any other value the other pair; the
     * value is sent to the server unchanged.
     */
    private String type ;
    private Gson gson = new GsonBuilder().create();
    /**
     * The TypeToken keeps the generic List<UserModel> type, so Gson builds UserModel objects
     * instead of plain maps.
     */
    private Type userType = new TypeToken<List<UserModel>>(){}.getType();
    /**
     * Initial value is replaced in initView by the "user_id" intent extra.
     */
    private String user_id = UserUtils.getUserId();
    /**
     * List handed to the adapter at creation; a non-empty first page replaces this field with the
     * parsed list.
     */
    private List<UserModel> userModels = new ArrayList<UserModel>();

    @Override
    protected int layout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        // Both extras are required, because equals is called on each of them without a null check.
        type = getIntent().getStringExtra("type");
        user_id = getIntent().getStringExtra("user_id");
        if (type.equals("0")){
            // Comparing with the logged-in user's id chooses between the own-list title and the
            // title for another user's list.
            if (user_id.equals(UserUtils.getUserId())){
                headTitle.setText("关注");
            }else {
                headTitle.setText("TA关注的人");
            }
        }else {
            if (user_id.equals(UserUtils.getUserId())){
                headTitle.setText("粉丝");
            }else {
                headTitle.setText("关注TA的人");
            }
        }
        // The progress shown here is closed in both onError and onResponse.
        setProgress();
        linearLayoutManager =new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        userAdapter =new UserAdapter(userModels, 0);
        recyclerview.setAdapter(userAdapter);

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1 so the callback clears and replaces the list.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page before fetching; onError moves it back if the
                // request fails.
                page += 1;
                new Thread(taskGetData).start();
            }
        });
        // First load, with page still 1.
        new Thread(taskGetData).start();
    }
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // Host comes from the Hawk key "new_ip" with a fallback default; scheme, port 8088 and
            // path are fixed.
            String curDomain = Hawk.get("new_ip", "app-host.example");
            String path = "http://"+curDomain + ":8088/zk5ei/attention/list";
            getUserData(path);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this,true);
    }

    @OnClick(R.id.btn_pre)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_pre){
            finish();
        }
    }

    /**
     * Sends the current type, page and user_id as one JSON string in the form parameter "data",
     * e.g. {"type":"0","page":2,"userid":"15"}, and applies the reply through the callback below.
     */
    private void getUserData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",type);
            jsonObject.put("page",page);
            jsonObject.put("userid",user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data",data)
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

                    // A failed load-more is rolled back, e.g. page 3 fails, so page returns to 2
                    // and the next load-more asks for 3 again; a failed refresh leaves page at 1.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AppUtils.getAppContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        if (page > 1){
                            page -= 1;
                        }
                        // Both indicators are finished because either a refresh or a load-more may
                        // be running; the try keeps a failure here from skipping setCloseProgress.
                        try {
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Progress is closed first, whatever the response holds.
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 200 counts as success; any other code shows the server's
                            // "msg" text.
                            if (code == 200){
                                // Expects data.attentionList; if either key is missing, a
                                // JSONException goes to the catch below.
                                JSONArray jsonObject_data = jsonObject.getJSONObject("data").getJSONArray("attentionList");
                                List<UserModel> tempDatas =new ArrayList<UserModel>();
                                tempDatas = gson.fromJson(jsonObject_data.toString(), userType);
                                if (page == 1){
                                    userModels.clear();
                                    // An empty first page turns off load-more and shows an
                                    // inflated empty view with 50dp top padding instead of rows.
                                    if (tempDatas == null || tempDatas.size() == 0){
                                        smartrefreshlayout.setEnableLoadMore(false);//禁用上拉加载功能
                                        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) recyclerview.getParent(), false);
                                        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT));
                                        emptyView.setPadding(0, ConvertUtils.dp2px(UserListActivity.this,50),0,0);
                                        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
                                        textView.setText("暂无数据");
                                        userAdapter.setEmptyView(emptyView);
                                        userAdapter.setHeaderAndEmpty(true);
                                        userAdapter.notifyDataSetChanged();
                                    }else {
                                        userModels = tempDatas;
                                        userAdapter.setNewData(userModels);
                                        // Turns load-more back on, since an earlier empty first
                                        // page may have turned it off.
                                        smartrefreshlayout.setEnableLoadMore(true);
                                    }
                                    smartrefreshlayout.finishRefresh();
                                }else {
                                    // An empty later page only shows a toast; page is not moved
                                    // back, so after an empty page 3 the next load-more asks for
                                    // page 4.
                                    if (tempDatas == null || tempDatas.size() == 0){
                                        ToastUtils.showToast(UserListActivity.this,"没有更多数据了");
                                    }else {
                                        userAdapter.addData(tempDatas);
                                    }
                                    smartrefreshlayout.finishLoadMore();
                                }
                            }else {
                                // A non-200 code closes both indicators but leaves page at its
                                // advanced value.
                                smartrefreshlayout.finishRefresh();
                                smartrefreshlayout.finishLoadMore();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Any parse failure ends both indicators and shows a generic network
                            // error toast.
                            e.printStackTrace();
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                            Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
