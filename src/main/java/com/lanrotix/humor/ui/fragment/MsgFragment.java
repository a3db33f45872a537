/*
 * Shows the logged-in user's conversation list in a swipeable RecyclerView with pull-to-refresh
 * and load-more paging. Each load starts taskMsgData on a new thread. That task posts the user id
 * and the current page as a JSON "data" form field to the receive endpoint. The response callback
 * either replaces the list (page 1) or appends to it (later pages), and it drives the refresh
 * layout's indicators and load-more switch. The shared page field is set by onResume and by the
 * refresh and load-more listeners before each request. Deleting a conversation, from the right
 * swipe menu or from a MsgEvent on EventBus, first fills the shared msgModel and then runs
 * taskDeleteData, whose success handler removes the matching rows from the adapter.
 */
package com.lanrotix.humor.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.lanrotix.humor.event.MsgEvent;
import com.lanrotix.humor.model.MsgModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.MsgDetailActivity;
import com.lanrotix.humor.ui.adapter.MsgListAdapter;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ToastUtils;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最终的消息fragment
 */

public class MsgFragment extends BaseNewFragment {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.fragment_recyclerview)
    SwipeRecyclerView fragmentRecyclerview;
    @BindView(R.id.fragment_smartrefreshlayout)
    SmartRefreshLayout fragmentSmartrefreshlayout;
    @BindView(R.id.fragment_ll) LinearLayout fragmentLl;
    /**
     * unbinder is set by initView and released in onDestroyView.
     */
    Unbinder unbinder,unbinder1;

    private MsgListAdapter msgListAdapter;
    /**
     * Handed to MsgListAdapter at construction. Item clicks and swipe deletes look up rows here by
     * adapter position. Page-1 responses clear this list and add to it, while later pages go
     * through msgListAdapter.addData instead.
     */
    private List<MsgModel> msgModels=new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * 1-based page number sent with each list request. onResume and pull-to-refresh reset it to 1,
     * and load-more increments it. onError decrements it when above 1, so a failed page 3 returns
     * it to 2 and the next load-more asks for page 3 again.
     */
    private int page=1;
    private Gson gson=new GsonBuilder().create();
    /**
     * Gson needs this reified generic type to turn the "data" array into a List<MsgModel>, because
     * a parameterized class literal cannot be written.
     */
    private Type msgType=new TypeToken<List<MsgModel>>(){}.getType();

    @Override
    protected int layout() {
        return R.layout.fragment_recyclerview;
    }

    /**
     * Fetches only when a user is logged in; otherwise no request is made and the list keeps
     * whatever it shows.
     */
    @Override
    protected void initData() {
        if (UserUtils.isUserLogin()) {
            new Thread(taskMsgData).start();
        }
    }

    /**
     * Fires when this page becomes visible in the parent ViewPager. It does not reset page, so it
     * requests whatever page is current.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * Resets to the first page before fetching, so returning to the screen clears and refills the
     * list in onResponse.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserUtils.isUserLogin()) {
            page=1;
            new Thread(taskMsgData).start();
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        // Binds the view fields first, because every later step and the network callbacks read
        // them.
        unbinder= ButterKnife.bind(this,view);
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Left padding of 10dp, converted to pixels for the current screen density.
        fragmentLl.setPadding(ConvertUtils.dp2px(getActivity(),10),0,0,0);
        titleFramelayout.setVisibility(View.GONE);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        fragmentRecyclerview.setLayoutManager(linearLayoutManager);
        fragmentRecyclerview.setSwipeMenuCreator(swipeMenuCreator);
        // Passes the tapped row's nickname, avatar and friend id in a Bundle to MsgDetailActivity
        // through toLogin. The position indexes msgModels, so that list must hold the row being
        // shown.
        fragmentRecyclerview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("user_name",msgModels.get(position).getNickname());
                bundle.putString("user_avatar",msgModels.get(position).getAvatar());
                bundle.putString("friend_id",msgModels.get(position).getFriend_id());
                toLogin(MsgDetailActivity.class,bundle);

            }
        });
        fragmentRecyclerview.setOnItemMenuClickListener(mItemMenuClickListener);
        msgListAdapter=new MsgListAdapter(msgModels);
        fragmentRecyclerview.setAdapter(msgListAdapter);

        //设置刷新的监听
        fragmentSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, so onResponse clears the list before
                // adding the results.
                page=1;
                new Thread(taskMsgData).start();
            }
        });

        fragmentSmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances page before the request; onError undoes the increment if the
                // call fails.
                page++;
                new Thread(taskMsgData).start();
            }
        });
    }

    /**
     * Closes the swipe menu, then handles only the right side, the only side swipeMenuCreator
     * gives an item. It records the swiped row in msgModel and deletes it on a new thread.
     */
    OnItemMenuClickListener mItemMenuClickListener=new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // 右侧菜单：删除该会话
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // Overwrites the shared msgModel with the swiped row. getDeleteMsg sends this
                // row's friend_id, and the success handler matches rows by its userid and
                // friend_id.
                msgModel=msgModels.get(position);
                new Thread(taskDeleteData).start();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, so later callbacks must check
        // fragmentSmartrefreshlayout before using it. EventBus registration is undone here to pair
        // with the register in initView.
        super.onDestroyView();
        //反注册eventbus
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the server host from Hawk key "new_ip", falling back to the default in code. It builds
     * the receive URL on port 8088, and each run is started on its own new thread.
     */
    Runnable taskMsgData=new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.server.example");
            getMsgList("http://"+curDomain+":8088/zk5ei/message/receive");
        }
    };
    /**
     * Builds {"userid": ..., "page": n} and posts it as the single form field "data"; for example,
     * page 2 sends "page":2. Success and failure are handled in the callback below.
     */
    private void getMsgList(String path) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data",data)
                .url(path).build().execute(new StringCallback() {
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
                // Rolls back the load-more increment so the same page is retried; page 1 is never
                // decremented below 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(AppUtils.getAppContext(),"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
                // The layout field is null once the view has been unbound, and the catch swallows
                // the resulting exception.
                try {
                    fragmentSmartrefreshlayout.finishLoadMore();
                    fragmentSmartrefreshlayout.finishRefresh();
                }catch (Exception throwable){
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onResponse(String response, int id) {
                // Stops when the fragment is detached or its views are unbound, so nothing below
                // touches a null view.
                if (getActivity() == null || fragmentSmartrefreshlayout == null) {
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only code 200 counts as success; any other code finishes both indicators and
                    // shows the server's "msg" text.
                    if (jsonObject.getInt("code")==200){
                        //获取成功
                        List<MsgModel> temps = new ArrayList<>();
                        // A missing or non-array "data" makes getJSONArray throw JSONException,
                        // which the catch handles by finishing both indicators.
                        temps = gson.fromJson(jsonObject.getJSONArray("data").toString(), msgType);
                        if (page==1){
                            msgModels.clear();
                            // An empty first page disables load-more and shows an empty view in
                            // place of rows.
                            if (temps==null||temps.size()==0){
                                fragmentSmartrefreshlayout.setEnableLoadMore(false);
                                // Inflated against the list's parent for layout params but not
                                // attached. It is then set to full width with 150dp of top
                                // padding.
                                LinearLayout emptyView= (LinearLayout) (getActivity().getLayoutInflater().inflate(R.layout.empty_video_layout,
                                        (ViewGroup) fragmentRecyclerview.getParent(),false));
                                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                                emptyView.setPadding(0, ConvertUtils.dp2px(getActivity(),150),0,0);
                                TextView emptyText=emptyView.findViewById(R.id.empty_text);
                                emptyText.setText("您还没有跟别人聊天");
                                msgListAdapter.setEmptyView(emptyView);
                                msgListAdapter.setHeaderAndEmpty(true);
                                msgListAdapter.notifyDataSetChanged();
                            }else {
                                // A non-empty first page fills the list and re-enables load-more,
                                // which an earlier empty page or the last-page check may have
                                // turned off.
                                msgModels.addAll(temps);
                                msgListAdapter.setNewData(msgModels);
                                fragmentSmartrefreshlayout.setEnableLoadMore(true);
                            }
                            fragmentSmartrefreshlayout.finishRefresh();
                        }else {
                            // Later pages finish the load-more spinner first. An empty page leaves
                            // page at that number but disables load-more, so only a refresh, which
                            // resets page, can fetch again.
                            fragmentSmartrefreshlayout.finishLoadMore();
                            if (temps==null||temps.size()==0){
                                fragmentSmartrefreshlayout.setEnableLoadMore(false);
                                ToastUtils.showToast(getActivity(),"没有更多数据了");
                            }
                            else {
                                // Appends only the new page's rows through the adapter.
                                msgListAdapter.addData(temps);
                            }
                        }
                    }else {
                        fragmentSmartrefreshlayout.finishRefresh();
                        fragmentSmartrefreshlayout.finishLoadMore();
                        Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragmentSmartrefreshlayout.finishRefresh();
                    fragmentSmartrefreshlayout.finishLoadMore();
                }
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one right-side delete item of the dimen_60dp width at full row height.
            // No left items are added, so only right swipes show a menu.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_60dp);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.colorAccent)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * The conversation to delete, shared by the swipe menu, onDeleteMsg and getDeleteMsg. It is
     * written before each delete thread starts.
     */
    MsgModel msgModel=new MsgModel();

    /**
     * 接收删除的event消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMsg(MsgEvent event){
        // Only DELETE_EVENT is handled. It fills msgModel with the current user id and the friend
        // id stored in Hawk under "friend_id", then starts the delete.
        if (event.getMsg_type().equals(MsgEvent.DELETE_EVENT)){
            msgModel.setUserid(UserUtils.getUserId());
            msgModel.setFriend_id(Hawk.get("friend_id"));
            new Thread(taskDeleteData).start();
        }
    }
    Runnable taskDeleteData=new Runnable() {
        @Override
        public void run() {
            // Uses the same host lookup as taskMsgData, but the delete path.
            String curDomain = Hawk.get("new_ip", "api.server.example");
            getDeleteMsg("http://"+curDomain+":8088/zk5ei/message/delete");
        }
    };

    /**
     * Posts {"userid": ..., "type": 1, "friend_id": ...} as the "data" form field; the friend_id
     * comes from whatever msgModel holds when the thread runs.
     */
    private void getDeleteMsg(String path){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("type",1);
            jsonObject.put("friend_id",msgModel.getFriend_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data",data)
                .url(path).build().execute(new StringCallback() {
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
                // On failure the list is left unchanged and only a network-error toast is shown.
                Toast.makeText(AppUtils.getAppContext(),"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        // On success, removes each adapter row whose userid and friend_id both
                        // equal msgModel's. TextUtils.equals treats two nulls as equal.
                        for (int i=0;i<msgModels.size();i++){
                            if (TextUtils.equals(msgModels.get(i).getUserid(),msgModel.getUserid())&&
                                    TextUtils.equals(msgModels.get(i).getFriend_id(),msgModel.getFriend_id())){
                                msgListAdapter.remove(i);
                            }
                        }
                    }else {
                        Toast.makeText(AppUtils.getAppContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
