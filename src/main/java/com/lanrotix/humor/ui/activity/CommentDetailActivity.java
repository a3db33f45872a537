/*
 * Shows one top-level comment with its paged replies, and lets the user reply, like the top
 * comment or recommend it. initView reads comment_id and post_id from the launching intent, sets
 * up the list, its header and the input box, then starts the first fetch. Each network action is a
 * Runnable started on a new Thread; it builds a URL from a cached host and posts a JSON string as
 * one "data" form field. The detail response fills commentFather, which the header, the praise
 * toggle, the recommend action and the reply target all read later. The fields type and to_user_id
 * decide whom a sent reply is addressed to.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.model.CommentSon;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.CommentDetailAdapter;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:评论详情
 */
public class CommentDetailActivity extends BaseActivity {


    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.comment_smartrefreshlayout)
    SmartRefreshLayout commentSmartrefreshlayout;
    @BindView(R.id.comment_content_et)
    EditText commentContentEt;
    @BindView(R.id.comment_send_tv)
    TextView commentSendTv;
    @BindView(R.id.comment_recyclerview)
    RecyclerView commentRecyclerview;
    /**
     * Built over commentSons, the same list the item-click handler indexes by position.
     */
    private CommentDetailAdapter commentAdapter;
    /**
     * Header-row views, looked up from the inflated header in initView and filled by initdata.
     */
    private ImageView comment_avatar,comment_god_img;
    private TextView comment_name,comment_time,comment_content,comment_praise;
    private ImageView comment_add_hot;
    private LinearLayoutManager linearLayoutManager;
    /**
     * 1-based page sent with every detail request; 1 means the list is replaced, higher values
     * mean rows are appended.
     */
    private int page = 1;
    private Gson gson = new GsonBuilder().create();//解析json数据
    /**
     * Gson type tokens: the "data" object becomes a CommentFather, and its "commentReply" array
     * becomes a List of CommentSon.
     */
    private Type fatherType = new TypeToken<CommentFather>(){}.getType();
    private Type sonType = new TypeToken<List<CommentSon>>(){}.getType();
    private List<CommentSon> commentSons = new ArrayList<>();


    private String comment_id;//这条评论的ID
    private String post_id;//该帖子ID
    /**
     * Sent as to_user_id when publishing; initdata and the TextWatcher set it to the top comment's
     * author, and a tapped reply sets it to that reply's author.
     */
    private String to_user_id;//要问为谁回复评论
    /**
     * Starts empty and is replaced by each successful detail response, so the header and praise
     * fields read defaults until the first load returns.
     */
    private CommentFather commentFather = new CommentFather();
    /**
     * Sent as "type" in the publish request; value 1 goes with the top comment's author as
     * to_user_id, value 2 with a tapped reply's author.
     */
    private int type = 1;//评论类型   (1为对主评论最近的评论(用户ID为主评论用户ID) 2是为评论的评论)

    @Override
    protected int layout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initView() {
        headTitle.setText("评论详情");
        comment_id = getIntent().getStringExtra("comment_id");
        post_id = getIntent().getStringExtra("post_id");

        // Only users whose level is above 0 get the recommend button in the title bar; for
        // everyone else it is removed from the layout.
        if (UserUtils.getUserInfo().getLevel() > 0){
            headRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_comment_add_hot_selector, 0);
            headRight.setVisibility(View.VISIBLE);
        }else{
            headRight.setVisibility(View.GONE);
        }

        linearLayoutManager = new LinearLayoutManager(this);
        commentRecyclerview.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentDetailAdapter(commentSons);
        commentRecyclerview.setAdapter(commentAdapter);
        // Adds a 0.5 dp spacing decoration between rows, converted to pixels for this screen.
        commentRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this,0.5f),true));

        commentRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping a reply switches the reply target to that reply's author and puts the
                // author's nickname in the input hint.
                type = 2;
                to_user_id = commentSons.get(position).getFrom().getUser_id();
                commentContentEt.setHint("回复  " + commentSons.get(position).getFrom().getNickname() + ":");
                // Shows the keyboard 100 ms after the tap, not during the click callback itself.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppTool.showInputMethod(CommentDetailActivity.this,commentContentEt);
                    }
                },100);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            // Clearing the input drops a targeted reply: with trimmed text empty, the next send
            // goes back to type 1 addressed to the top comment's author. A successful send clears
            // the box, so it also lands here.
            @Override
            public void afterTextChanged(Editable editable) {
                if (commentContentEt.getText().toString().trim().equals("")){
                    type = 1;
                    to_user_id = commentFather.getUserid();
                }
            }
        };
        commentContentEt.addTextChangedListener(textWatcher);

        // The header is inflated against the RecyclerView without attaching it, so it gets that
        // parent's layout params, then handed to the adapter as its header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.comment_detail_item,commentRecyclerview,false);
        commentAdapter.addHeaderView(headView);

        LinearLayout comment_ll = headView.findViewById(R.id.comment_ll);
        comment_ll.setBackgroundColor(getResources().getColor(com.luck.picture.lib.R.color.white));
        comment_god_img = headView.findViewById(R.id.comment_god_img);
        comment_avatar = headView.findViewById(R.id.comment_avatar);
        comment_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are ignored when TimeUtils.isFastDoubleClick() returns true;
                // otherwise the profile of the top comment's author is opened.
                if (!TimeUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(CommentDetailActivity.this, UserInformationActivity.class);
                    intent.putExtra("user_id", commentFather.getUserid());
                    startActivity(intent);
                }
            }
        });
        comment_name = headView.findViewById(R.id.comment_name);
        comment_time = headView.findViewById(R.id.comment_time);
        comment_praise = headView.findViewById(R.id.comment_praise);
        comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastDoubleClick()) {
                    // Like/unlike runs off the UI thread through taskPraiseData; getPraise decides
                    // the direction from the current is_praise.
                    new Thread(taskPraiseData).start();
                }
            }
        });
        comment_add_hot = headView.findViewById(R.id.comment_add_hot);
        comment_content = headView.findViewById(R.id.comment_content);

        // The first fetch starts only after every header view above has been looked up, because
        // its response calls initdata, which writes into them.
        new Thread(taskGetData).start();

        commentSmartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; if that request fails, finishFailedLoad steps
                // page back so the same page is requested again.
                page ++;
                new Thread(taskGetData).start();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1, which makes initComment replace the
                // list instead of appending.
                page = 1;
                new Thread(taskGetData).start();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this,true);
    }

    /**
     * Handles the back arrow, the recommend button and the send button.
     */
    @OnClick({R.id.btn_pre, R.id.head_right, R.id.comment_send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.head_right://推荐
                if (!TimeUtils.isFastDoubleClick()) {
                    new Thread(taskRecommendData).start();
                }
                break;
            case R.id.comment_send_tv:
                // A blank or whitespace-only reply is rejected with a toast before any request is
                // made.
                if (commentContentEt.getText().toString().trim().equals("")){
                    Toast.makeText(CommentDetailActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(taskCommentData).start();
                break;
        }
    }


    private void initdata() {
        if (type == 1) { // every page's answer lands here: a reply being written keeps its addressee
            to_user_id = commentFather.getUserid();
        }
        // Fills the header from commentFather. It runs on every successful page load, not only the
        // first, so like and recommend state shown here is refreshed from the server each time.
        ImageLoadUtil.loadImageView(commentFather.getAvatar(), comment_avatar, R.mipmap.ic_launcher);
        comment_name.setText(commentFather.getNickname());
        comment_time.setText(commentFather.getMc_created());
        comment_content.setText(commentFather.getMc_text());
        comment_praise.setText(commentFather.getPraise_num()+"");
        // is_praise and is_god are compared as the strings "1"; any other value counts as not set.
        // These calls throw if the field is null.
        if (commentFather.getIs_praise().equals("1")){
            comment_praise.setSelected(true);
        }else{
            comment_praise.setSelected(false);
        }

        if (commentFather.getIs_god().equals("1")){
            comment_god_img.setVisibility(View.VISIBLE);
            // The title-bar recommend button's selected state follows is_god here, while
            // getRecommend selects it from is_recommend.
            headRight.setSelected(true);
        }else{
            comment_god_img.setVisibility(View.GONE);
            headRight.setSelected(false);
        }

    }


    private void initComment(List<CommentSon> sons) {
        // Page 1 replaces commentSons with the new rows. An empty first page installs an empty
        // view instead, with setHeaderAndEmpty(true) so the top comment header stays visible above
        // the message.
        if (page ==1){
            commentSons.clear();
            commentSons.addAll(sons);
            if (sons == null || sons.size() == 0){
                commentSmartrefreshlayout.setEnableLoadMore(true);
                LinearLayout emptyView = (LinearLayout)getLayoutInflater().inflate(R.layout.empty_video_layout,(ViewGroup)commentRecyclerview.getParent(),false);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Pushes the empty message 150 dp down from the top of its container.
                emptyView.setPadding(0, ConvertUtils.dp2px(this,150),0,0);
                TextView emptytext = (TextView)emptyView.findViewById(R.id.empty_text);
                emptytext.setText("这条评论还没有人回复哦!");
                commentAdapter.setEmptyView(emptyView);
                commentAdapter.setHeaderAndEmpty(true);
                commentAdapter.notifyDataSetChanged();
            }else{
                commentAdapter.setNewData(sons);
            }
            commentSmartrefreshlayout.finishRefresh();
        }else{
            commentSons.addAll(sons);
            commentSmartrefreshlayout.finishLoadMore();
            if (sons == null || sons.size() == 0){
                ToastUtils.showToast(this,"没有更多数据了");
            }else{
                commentAdapter.addData(sons);
            }
        }
    }


    /**
     * Each task reads the host from Hawk under "new_ip" at run time, with a fixed fallback, so a
     * changed host takes effect on the next request.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "cache.app-host.example");
            getCommentData("http://"+curDomain+":8088/zk5ei/comment/detail");
        }
    };

    Runnable taskCommentData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "cache.app-host.example");
            getCommentSend("http://"+curDomain+":8088/zk5ei/comment/publish");
        }
    };

    Runnable taskPraiseData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "cache.app-host.example");
            getPraise("http://"+curDomain+":8088/zk5ei/comment/praise");
        }
    };


    Runnable taskRecommendData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "cache.app-host.example");
            getRecommend("http://"+curDomain+":8088/zk5ei/comment/recommend");
        }
    };


    /**
     * 获取该评论信息
     */
    private void getCommentData(String path) {
        // Request body: comment_id, the current page and the user id, sent as one JSON string in
        // the "data" parameter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id",comment_id);
            jsonObject.put("page",page);
            jsonObject.put("userid", UserUtils.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data", data)
                .getParams().url(path)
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
                        finishFailedLoad();
                        Toast.makeText(AppUtils.getAppContext(),
                                e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            // json为服务器返回的String
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                CommentFather tempData = new CommentFather();

                                // commentFather must be replaced before initdata runs, since
                                // initdata reads only that field. Replies are parsed from the same
                                // "data" object's "commentReply" array afterwards.
                                tempData = (CommentFather) gson.fromJson(jsonObject_data.toString(), fatherType);
                                commentFather = tempData;

                                initdata();

                                List<CommentSon> commentDatas = new ArrayList<>();
                                commentDatas = (List<CommentSon>)gson.fromJson(jsonObject_data.getJSONArray("commentReply").toString(),sonType);
                                initComment(commentDatas);
                            }else{
                                // Non-200 code: the load is rolled back as a failure and the
                                // server's "msg" is shown. A response missing "code", "data" or
                                // "commentReply" takes the JSONException path below, with the same
                                // rollback.
                                finishFailedLoad();
                                Toast.makeText(AppUtils.getAppContext(),
                                        jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishFailedLoad();
                            Toast.makeText(AppUtils.getAppContext(),
                                    "数据异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Stops whichever spinner the failed request started. On a later page it also undoes the
     * page++ from onLoadMore; for example, a failed page 3 sets page back to 2, so the next
     * load-more requests 3 again.
     */
    private void finishFailedLoad() {
        if (page > 1) {
            page--;
            commentSmartrefreshlayout.finishLoadMore();
        } else {
            commentSmartrefreshlayout.finishRefresh();
        }
    }



    /**
     * 评论或者回复评论
     */
    private void getCommentSend(String path) {
        // Publish payload: the current type and to_user_id, and reply_id always set to the top
        // comment's id, whether the reply targets it or one of its replies.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", post_id);
            jsonObject.put("type", type);
            jsonObject.put("reply_id", comment_id);
            jsonObject.put("to_user_id", to_user_id);
            jsonObject.put("content", commentContentEt.getText().toString().trim());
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
                        Toast.makeText(AppUtils.getAppContext(),
                                e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // json为服务器返回的String
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // Clearing the text also fires the TextWatcher, so type returns to
                                // 1 and to_user_id to the top comment's author. The list is not
                                // reloaded, and the toast says the reply awaits review.
                                commentContentEt.setText("");
                                AppTool.hideKeyboard(commentContentEt);
                                Toast.makeText(CommentDetailActivity.this, "评论成功，请等待审核通过", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(CommentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }




    /**
     * 点赞
     */
    private void getPraise(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("comment_id", comment_id);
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
                        // The progress indicator is posted through handler instead of being shown
                        // directly from onBefore.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgress();
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The indicator shown in onBefore is closed on both error and response.
                        setCloseProgress();
                        Toast.makeText(AppUtils.getAppContext(),
                                "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            // json为服务器返回的String
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {

                                // The toggle direction comes from local is_praise, not from the
                                // response body. For example, with is_praise "1" and 5 likes,
                                // success sets is_praise to "0" and shows 4.
                                if (commentFather.getIs_praise().equals("1")){
                                    comment_praise.setSelected(false);
                                    commentFather.setIs_praise("0");
                                    commentFather.setPraise_num(commentFather.getPraise_num()-1);
                                    Toast.makeText(CommentDetailActivity.this,"取消点赞成功", Toast.LENGTH_SHORT).show();
                                }else{
                                    commentFather.setPraise_num(commentFather.getPraise_num() + 1);
                                    commentFather.setIs_praise("1");
                                    comment_praise.setSelected(true);
                                    Toast.makeText(CommentDetailActivity.this,"点赞成功", Toast.LENGTH_SHORT).show();
                                }
                                comment_praise.setText(commentFather.getPraise_num() + "");
                            }else{
                                Toast.makeText(CommentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * that thread's looper; onBefore in getPraise and getRecommend uses it.
     */
    Handler handler = new Handler();


    /**
     * 推荐
     */
    private void getRecommend(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("comment_id", comment_id);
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
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgress();
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setCloseProgress();
                        Toast.makeText(AppUtils.getAppContext(),
                                "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            // json为服务器返回的String
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {

                                // Recommending only turns the flag on: when is_recommend is
                                // already "1", a successful response changes nothing and shows no
                                // toast.
                                if (commentFather.getIs_recommend().equals("0")){
                                    commentFather.setIs_recommend("1");
                                    headRight.setSelected(true);
                                    Toast.makeText(CommentDetailActivity.this,"推荐成功", Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(CommentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
