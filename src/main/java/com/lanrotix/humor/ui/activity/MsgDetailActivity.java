/*
 * Chat screen for one conversation: it reads the friend's name, avatar and id from the launch
 * bundle, loads the whole message history by HTTP POST and shows it in a RecyclerView under a
 * header with the friend's avatar and name. Fetched messages get type 2 when their userid matches
 * the current user and type 1 otherwise. Sending adds a local MsgModel at once with send_static 2,
 * then a worker thread posts it. The reply callback sets send_static to 1 and error_static to 1 on
 * success or 2 on failure. The fields content_str and send_model carry the text and the target
 * model from the click handler to that thread, so they must be set before the thread starts.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanrotix.humor.model.MsgModel;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.MsgDetailAdapter;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天
 */
public class MsgDetailActivity extends BaseActivity {


    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_hot)
    TextView headHot;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.msg_recyclerview)
    RecyclerView msgRecyclerview;
    @BindView(R.id.comment_content_et)
    EditText commentContentEt;
    @BindView(R.id.comment_send_tv)
    TextView commentSendTv;
    @BindView(R.id.msg_smartrefreshlayout)
    SmartRefreshLayout msgSmartrefreshlayout;
    @Override
    protected int layout() {
        return R.layout.activity_msg;
    }
    /**
     * Backing list shared with msgDetailAdapter; each successful fetch clears and refills it.
     */
    private List<MsgModel> msgModels=new ArrayList<>();
    /**
     * Starts at 1 and each pull-down refresh increments it. It is not part of the request; it only
     * decides whether the list jumps to the newest message after loading.
     */
    private int page=1;
    private Gson gson=new GsonBuilder().create();
    /**
     * A TypeToken captures List<MsgModel> so Gson can build typed elements despite generic
     * erasure.
     */
    private Type msgType=new TypeToken<List<MsgModel>>(){}.getType();
    private MsgDetailAdapter msgDetailAdapter;
    /**
     * Taken from the launch bundle; friend_id goes into every fetch and send request.
     */
    private String user_name,user_avatar,friend_id;

    private ImageView msg_user_avatar;
    private TextView msg_user_name;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initView() {
        // The progress shown here is closed by setCloseProgress in both fetch callbacks.
        setProgress();
        Bundle bundle=getBundle();
        // Without a bundle nothing is set up and no load starts.
        if (bundle==null){
            return;
        }
        user_name=bundle.getString("user_name");
        user_avatar=bundle.getString("user_avatar");
        friend_id=bundle.getString("friend_id");
        headTitle.setText(user_name);
        linearLayoutManager=new LinearLayoutManager(this);
        msgRecyclerview.setLayoutManager(linearLayoutManager);
        msgDetailAdapter=new MsgDetailAdapter(msgModels);
        msgRecyclerview.setAdapter(msgDetailAdapter);
        msgRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this,10),true));
        // Only child clicks are handled; a plain item tap does nothing.
        msgRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()){
                    // Tapping an avatar opens that message author's profile, passing the author's
                    // userid as "user_id".
                    case R.id.msg_avatar_img:
                        //个人中心
                        Intent intent=new Intent(MsgDetailActivity.this,UserInformationActivity.class);
                        intent.putExtra("user_id",msgModels.get(position).getUserid());
                        startActivity(intent);
                        break;
                    // Tapping the error icon resends the message. It is marked as sending
                    // (send_static 2, error_static 1) before the request so the row updates at
                    // once.
                    case R.id.msg_error_img:
                        // Ignores rapid repeat taps so one failed message is not posted twice.
                        if (!TimeUtils.isFastDoubleClick()) {
                            MsgModel errorModel=msgModels.get(position);
                            errorModel.setError_static(1);
                            errorModel.setSend_static(2);
                            msgDetailAdapter.notifyDataSetChanged();
                            // content_str and send_model must be set before the thread starts,
                            // because getSendMsg reads both fields.
                            content_str=errorModel.getContent();
                            send_model=errorModel;
                            new Thread(taskSendMsgData).start();
                        }
                        break;
                }

            }
        });
         // 输入法跳出时,自动滚动到最下面
         msgRecyclerview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The view's bottom shrinks when the soft keyboard opens. After 100 ms the list
                // scrolls to its last adapter position, which counts the header too.
                if(bottom < oldBottom)
                {
                    msgRecyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            msgRecyclerview.scrollToPosition(msgDetailAdapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });
        commentContentEt.setHint("说点什么");
        // The header is inflated with the RecyclerView as parent but not attached (false), so the
        // adapter places it.
        View view= LayoutInflater.from(this).inflate(R.layout.msg_user,msgRecyclerview,false);
        msgDetailAdapter.addHeaderView(view);
        msg_user_avatar=view.findViewById(R.id.msg_user_avatar);
        ImageLoadUtil.loadImageView(user_avatar,msg_user_avatar,R.mipmap.ic_launcher);
        msg_user_name=view.findViewById(R.id.msg_user_name);
        msg_user_name.setText(user_name);
        // Older messages come only from pull-down refresh; load-more at the bottom is turned off.
        msgSmartrefreshlayout.setEnableLoadMore(false);
        msgSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh bumps page and refetches the full history. Once page is above 1 the
                // reload no longer scrolls to the bottom.
                page++;
                new Thread(taskMsgData).start();
            }
        });
        new Thread(taskMsgData).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @OnClick({R.id.btn_pre, R.id.head_right, R.id.comment_send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.head_right:
                break;
            // Blank or whitespace-only input is rejected by a toast before any model is built.
            case R.id.comment_send_tv:
                content_str = commentContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content_str)){
                    Toast.makeText(this, "发送内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppTool.hideKeyboard(commentContentEt);
                long l= System.currentTimeMillis();
                Date date =new Date(l);
                MsgModel msgModel=new MsgModel();
                msgModel.setType(2);
                // The display time is the local hour and minute, for example "14:05".
                msgModel.setTime(com.lanbevik.library.utils.TimeUtils.date2String(date,new SimpleDateFormat("HH:mm", Locale.getDefault())));
                // create_at is whole seconds: integer division drops the milliseconds, so 90,500
                // ms becomes 90.
                msgModel.setCreate_at((com.lanbevik.library.utils.TimeUtils.date2Millis(date))/1000);
                msgModel.setFriend_id(friend_id);
                msgModel.setUserid(UserUtils.getUserId());
                msgModel.setContent(content_str);
                // Avatar and nickname come from the UserModel stored in Hawk under "user".
                msgModel.setAvatar(((UserModel)Hawk.get("user")).getAvatar());
                msgModel.setNickname(((UserModel)Hawk.get("user")).getNickname());
                // send_static 2 marks the message as in flight until a send callback sets it to 1.
                msgModel.setSend_static(2);
                // Inserting at getData().size() appends the new message after all existing ones.
                msgDetailAdapter.addData(msgDetailAdapter.getData().size(),msgModel);
                // Handed to getSendMsg through the field so the callback updates this row.
                send_model=msgModel;
                new Thread(taskSendMsgData).start();
                // The input is cleared right after the send starts, while content_str still holds
                // the text.
                commentContentEt.setText("");
                break;
        }
    }

    Handler handler=new Handler();
    /**
     * Runs on its own thread; reads the server host from Hawk key "new_ip" (falling back to a
     * default) and builds the URL on port 8088.
     */
    Runnable taskMsgData=new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.server.example");
            getMsgList("http://"+curDomain+":8088/zk5ei/message/info");
        }
    };
    /**
     * Same host lookup as taskMsgData, but targets the send endpoint.
     */
    Runnable taskSendMsgData=new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "api.server.example");
            getSendMsg("http://"+curDomain+":8088/zk5ei/message/send");
        }
    };
    /**
     * Posts {userid, friend_id} as JSON in the form field "data" and replaces the shown list with
     * the reply.
     */
    private void getMsgList(String path) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("friend_id",friend_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data",data)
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
                        // On network failure, progress, refresh and load-more are all ended; the
                        // view is null-checked before use.
                        setCloseProgress();
                        Toast.makeText(MsgDetailActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        if (msgSmartrefreshlayout!=null){
                            msgSmartrefreshlayout.finishRefresh();
                            msgSmartrefreshlayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        JSONObject jsonObject;
                        try {
                            jsonObject=new JSONObject(response);
                            int code=jsonObject.getInt("code");
                            if (code==200){
                                // finishRefresh is called in every reply branch, including the
                                // JSON error, so the spinner always stops.
                                msgSmartrefreshlayout.finishRefresh();
                                List<MsgModel> temps=new ArrayList<>();
                                // The "data" array is re-serialized and parsed with msgType into
                                // MsgModel objects.
                                temps=gson.fromJson(jsonObject.getJSONArray("data").toString(),msgType);
                                for (int i=0;i<temps.size();i++){
                                    // Ownership sets the row type: 2 for messages by the current
                                    // user, 1 for the friend's.
                                    if (temps.get(i).getUserid().equals(UserUtils.getUserId())){
                                        temps.get(i).setType(2);
                                    }else {
                                        temps.get(i).setType(1);
                                    }
                                }
                                msgModels.clear();
                                msgModels.addAll(temps);
                                // The adapter gets the same msgModels list that was just refilled.
                                msgDetailAdapter.setNewData(msgModels);
                                if (page==1){
                                    // On the first load only, the list moves to position
                                    // msgModels.size(). The header sits at adapter position 0, so
                                    // with 5 messages the last one is at position 5.
                                    MoveToPosition(linearLayoutManager,msgRecyclerview,msgModels.size());
                                }

                            }else {
                                msgSmartrefreshlayout.finishRefresh();
                                Toast.makeText(MsgDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msgSmartrefreshlayout.finishRefresh();
                        }
                    }
                });
    }
    /**
     * Written on the UI thread before taskSendMsgData starts and read by getSendMsg on the worker
     * thread.
     */
    String content_str="";
    MsgModel send_model;
    private void getSendMsg(String path){
        // Copied into a final local so the callbacks update the model that was sent, even if
        // send_model is reassigned by a later send.
        final MsgModel sendingModel=send_model;
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("friend_id",friend_id);
            // The content comes from the shared field, not from sendingModel.
            jsonObject.put("content",content_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data",data)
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

                    // Any failure ends the sending state (send_static 1) and flags the row as
                    // failed (error_static 2), which lets the user resend it by tapping the error
                    // icon.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast uses the application context and shows the exception's text.
                        Toast.makeText(AppUtils.getAppContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        sendingModel.setError_static(2);
                        sendingModel.setSend_static(1);
                        msgDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject=new JSONObject(response);
                            int code=jsonObject.getInt("code");
                            // Success clears both flags to 1 so the row shows as delivered.
                            if (code==200){
                                sendingModel.setSend_static(1);
                                sendingModel.setError_static(1);
                                msgDetailAdapter.notifyDataSetChanged();
                                Toast.makeText(MsgDetailActivity.this, "发送成功", Toast.LENGTH_SHORT).show();

                            }else {
                                // A non-200 reply is treated like a network error, plus the
                                // server's "msg" is shown.
                                sendingModel.setError_static(2);
                                sendingModel.setSend_static(1);
                                msgDetailAdapter.notifyDataSetChanged();
                                Toast.makeText(MsgDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // An unparsable reply also marks the message as failed, but shows no
                            // toast.
                            e.printStackTrace();
                            sendingModel.setError_static(2);
                            sendingModel.setSend_static(1);
                            msgDetailAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
             //滑动一点距离 就点下 消除底部差距
            public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {

                // Chooses how to bring adapter position n into view from the current visible
                // range.
                int firstItem = manager.findFirstVisibleItemPosition();
                int lastItem = manager.findLastVisibleItemPosition();
                // If n is at or above the first visible row, or (in the else branch) below the
                // last visible one, a plain scrollToPosition brings it on screen.
                if (n <= firstItem) {
                    mRecyclerView.scrollToPosition(n);
                } else if (n <= lastItem) {
                    // When n is already visible, its child index is n - firstItem. Scrolling by
                    // that child's top moves it to the top edge. Example: firstItem 3, lastItem 8,
                    // n 5 takes child 2 and scrolls by its top offset.
                    int top = mRecyclerView.getChildAt(n - firstItem).getTop();
                    mRecyclerView.scrollBy(0, top);
                } else {
                    mRecyclerView.scrollToPosition(n);

                }

            }

}
