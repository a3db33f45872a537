/*
 * Shows the current user's blacklist as a paged list and lets the user remove entries from it.
 * initView wires pull-to-refresh, which resets page to 1, and load-more, which increments page, to
 * taskGetData. That task posts the page number and user id to blacklist/list, then replaces or
 * extends the rows with the UserModel list that Gson parses. Tapping an item's remove control
 * saves its index in position, and after the user confirms, taskBlackData posts that user's id to
 * blacklist/index and drops the row on code 200. The fields page, position and userModels and the
 * adapter are shared between the UI callbacks and these requests, so position must be set before
 * taskBlackData runs.
 */
package com.lanrotix.humor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class BlackActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    private LinearLayoutManager linearLayoutManager;

    private UserAdapter userAdapter;

    /**
     * This is the 1-based number of the page to request next. A refresh sets it to 1, a load-more
     * increments it before sending, and a failed load-more steps it back.
     */
    private int page = 1;

    private Gson gson = new GsonBuilder().create();
    /**
     * The TypeToken captures the generic List<UserModel> type, so Gson builds a list of UserModel
     * objects instead of untyped maps.
     */
    private Type userType = new TypeToken<List<UserModel>>() {
    }.getType();

    /**
     * This list is handed to the adapter at creation and replaced by the parsed list when a
     * non-empty first page arrives. getBlackData reads the row to remove from it by index.
     */
    private List<UserModel> userModels = new ArrayList<>();
    /**
     * Holds the adapter index of the row whose remove control was tapped most recently. Both the
     * removal request and its success handler read it.
     */
    private int position;

    @Override
    protected int layout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        headTitle.setText("黑名单");

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        userAdapter = new UserAdapter(userModels, 1);
        recyclerview.setAdapter(userAdapter);

        // Tapping the item itself does nothing; only the child view item_black_tv reacts.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                super.onItemChildClick(adapter, view, pos);
                switch (view.getId()) {
                    case R.id.item_black_tv:
                        // The index is saved before the dialog opens so the removal request can
                        // find the row later. A second tap before confirming overwrites it.
                        BlackActivity.this.position = pos;
                        new AlertDialog.Builder(BlackActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("您确定要将此人移除黑名单吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming starts the removal on a new thread, while
                                        // cancelling only closes the dialog.
                                        new Thread(taskBlackData).start();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                }
            }
        });

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler clear the list and replace it
                // rather than append to it.
                page = 1;
                new Thread(taskGetData).start();
            }
        });

        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, and onError rolls it back if
                // the request fails.
                page++;
                new Thread(taskGetData).start();
            }
        });

        // The first page loads as soon as the views are set up, because page starts at 1.
        new Thread(taskGetData).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler, and those
        // fields stay null until this call has run.
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @OnClick(R.id.btn_pre)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
        }
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host comes from the Hawk key "new_ip" and falls back to the built-in default
            // when that key is absent.
            String curDomain = Hawk.get("new_ip", "api.host.example");
            String path = "http://" + curDomain + ":8088/zk5ei/blacklist/list";
            getUserData(path);
        }
    };

    private void getUserData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page number and user id are serialised together and sent as the single "data"
            // form field.
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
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
                        // A failed load-more undoes its increment so the next attempt asks for the
                        // same page. For example, if page 3 fails, page goes back to 2 and the
                        // next load-more requests 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        // Both indicators are finished because this handler does not know whether
                        // a refresh or a load-more started the request.
                        try {
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On code 200 the rows are read from the "blacklist" array inside the
                            // "data" object.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject mData = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = mData.getJSONArray("blacklist");

                                List<UserModel> tempDatas = new ArrayList<>();

                                // Gson parses the array text into the typed list, and the
                                // null-or-empty checks below handle a missing or empty result.
                                tempDatas = gson.fromJson(jsonArray.toString(), userType);

                                // For the first page the old rows are always cleared, and the page
                                // then shows either the new rows or an empty placeholder.
                                if (page == 1) {
                                    userModels.clear();

                                    // For an empty first page, load-more is turned off and a
                                    // placeholder with 150dp of top padding becomes the adapter's
                                    // empty view. setHeaderAndEmpty(true) lets that view show
                                    // together with any header.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        smartrefreshlayout.setEnableLoadMore(false);

                                        LinearLayout emptyFrameView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) recyclerview.getParent(), false);
                                        emptyFrameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        emptyFrameView.setPadding(0, ConvertUtils.dp2px((BlackActivity.this), 150), 0, 0);
                                        TextView empty_tv = (TextView) emptyFrameView.findViewById(R.id.empty_text);
                                        empty_tv.setText("暂无数据");
                                        userAdapter.setEmptyView(emptyFrameView);
                                        userAdapter.setHeaderAndEmpty(true);
                                        userAdapter.notifyDataSetChanged();
                                    } else {
                                        // userModels now points to the same parsed list given to
                                        // the adapter, so later index lookups by position match
                                        // the displayed rows. Load-more is turned back on.
                                        userModels = tempDatas;
                                        userAdapter.setNewData(tempDatas);
                                        smartrefreshlayout.setEnableLoadMore(true);
                                    }

                                    smartrefreshlayout.finishRefresh();

                                } else {

                                    // An empty later page keeps the rows already shown, turns
                                    // load-more off and tells the user there is no more data.
                                    if (tempDatas == null || tempDatas.size() == 0) {
                                        smartrefreshlayout.setEnableLoadMore(false);
                                        ToastUtils.showToast(BlackActivity.this, "没有更多数据了");
                                    } else {
                                        userAdapter.addData(tempDatas);
                                    }

                                    smartrefreshlayout.finishLoadMore();
                                }


                            } else {
                                // Any code other than 200 stops both indicators, leaves the list
                                // unchanged and shows the server's "msg".
                                smartrefreshlayout.finishRefresh();
                                smartrefreshlayout.finishLoadMore();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed only stops the indicators, and the
                            // rows stay as they were.
                            e.printStackTrace();
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                        }
                    }
                });

    }

    Runnable taskBlackData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.host.example");
            // The host is resolved the same way as the list request, but the request goes to the
            // blacklist/index endpoint to remove one entry.
            String path = "http://" + curDomain + ":8088/zk5ei/blacklist/index";
            getBlackData(path);
        }
    };

    private void getBlackData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            // The removed user's id is read from userModels at the saved position, so userModels
            // must hold the same rows in the same order as the adapter.
            jsonObject.put("by_id", userModels.get(position).getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data", data)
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
                        // The progress display is closed on failure, and the removal itself is not
                        // retried.
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = new JSONObject();
                            if (jsonObject.getInt("code") == 200) {
                                // On success the row is removed locally without reloading the
                                // list, and position must still point at that row.
                                userAdapter.remove(position);
                                // If that removal empties the list, the same empty placeholder
                                // used for an empty first page is installed and load-more is
                                // turned off.
                                if (userAdapter.getData().size() == 0) {
                                    smartrefreshlayout.setEnableLoadMore(false);

                                    LinearLayout emptyFrameView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) recyclerview.getParent(), false);
                                    emptyFrameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    emptyFrameView.setPadding(0, ConvertUtils.dp2px((BlackActivity.this), 150), 0, 0);
                                    TextView empty_tv = (TextView) emptyFrameView.findViewById(R.id.empty_text);
                                    empty_tv.setText("暂无数据");
                                    userAdapter.setEmptyView(emptyFrameView);
                                    userAdapter.setHeaderAndEmpty(true);
                                    userAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(BlackActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code leaves the row in place and shows the server's
                                // "msg".
                                Toast.makeText(BlackActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
