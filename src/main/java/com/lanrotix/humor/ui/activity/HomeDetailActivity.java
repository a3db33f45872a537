/*
 * Shows one post with its comment thread: the post is drawn in a header view above a RecyclerView
 * of comments, and a single request returns both the post and one page of its comments. initView
 * wires every listener and starts taskGetData. Each task Runnable builds an endpoint from the host
 * stored in Hawk and calls a get* method, which posts a JSON "data" form parameter through
 * OkHttpUtils. Replies with code 200 update the shared postBean and the views. The fields page and
 * type (sort order) are shared by refresh, load-more and both sort toggles, and finishFailedLoad
 * rolls page back when a load fails. HomeVideoClickListener and PopReportClickListener call back
 * into getVideoNum and getPostDelete.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.DeleteEvent;
import com.lanrotix.humor.model.ADSModel;
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.CommentAdapter;
import com.lanrotix.humor.ui.adapter.HomeAdsAdapter;
import com.lanrotix.humor.uitls.JumpUtils;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.TopSmoothScroller;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.multiimageview.ColorFilterImageView;
import com.lanrotix.humor.widget.multiimageview.MultiImageView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.utils.Logger;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.GoodView;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

public class HomeDetailActivity extends BaseActivity {
    /**
     * Comment page sent with every post request. Page 1 means a fresh load whose comments replace
     * the list; any higher page appends. Refresh and both sort toggles reset it to 1, load-more
     * increments it, and finishFailedLoad decrements it again when that page fails.
     */
    private int page = 1;
    /**
     * Holds commentFathers plus the post header view, so adapter position 0 is always the header
     * and comments start at 1.
     */
    private CommentAdapter commentAdapter;
    private ImageView home_item_avatar;
    private TextView home_item_name, home_item_time;
    private TextView home_item_collection, home_item_comment, home_item_praise;
    private MultiImageView home_item_multiImageView;
    private RelativeLayout home_item_img_rl;
    RelativeLayout home_item_video_rl;
    private LinearLayoutManager linearLayoutManager;
    private TextView home_item_content;
    private TextView home_item_theme;
    private ColorFilterImageView video_img;
    private TextView home_detail_comment;
    private Gson gson = new GsonBuilder().create();
    /**
     * The anonymous TypeToken subclasses keep the generic type at runtime, so Gson builds a
     * PostBean and a List of CommentFather objects instead of plain maps.
     */
    private Type postType = new TypeToken<HomeBean.Result.PostBean>() {
    }.getType();
    private Type commentType = new TypeToken<List<CommentFather>>() {
    }.getType();
    /**
     * Post id from the launching intent. It is sent with the post, comment, praise and collect
     * requests, while delete, report and video-watch use postBean.getId() instead.
     */
    private String post_id;
    /**
     * Latest post from the server, replaced whole on every successful getPostData. It starts as an
     * empty bean, so listeners that fire before the first reply read default values instead of a
     * null reference. The praise, collect and black callbacks change it in place to mirror the
     * toggled state.
     */
    HomeBean.Result.PostBean postBean = new HomeBean.Result.PostBean();
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_hot)
    TextView headHot;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.home_detail_ry)
    RecyclerView homeDetailRy;
    @BindView(R.id.home_detail_rl)
    SmartRefreshLayout homeDetailRl;
    /**
     * Backing list handed to commentAdapter; page 1 replaces the adapter data through setNewData
     * and later pages add to it.
     */
    private List<CommentFather> commentFathers = new ArrayList<>();
    @BindView(R.id.comment_content_et)
    EditText commentContentEt;
    @BindView(R.id.comment_send_tv)
    TextView commentSendTv;
    @BindView(R.id.head_right)
    TextView headRight;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted through it
     * run on the main looper; the onBefore callbacks use it to show progress.
     */
    Handler handler = new Handler();
    Random random = new Random();
    /**
     * Comment sort order sent as "type": 0 goes with the 最热 (hottest) label and 1 with 最新
     * (latest). Both the header button and headHot flip it.
     */
    private int type = 0;
    private RecyclerView home_detail_ads_rv;
    private HomeAdsAdapter homeAdsAdapter;
    private List<ADSModel> listAds = new ArrayList<>();
    /**
     * One-shot flag: when true, the next initComment scrolls to position 1, the first comment
     * below the header, and then clears it. It is set from the "comment" intent extra and by the
     * headHot toggle.
     */
    boolean aBoolean = false;
    private LinearLayout praise_ll;
    private TextView attention_tv;

    @Override
    protected int layout() {
        return R.layout.activity_home_detail;
    }

    @Override
    protected void initView() {
        headTitle.setText("帖子详情");
        headRight.setVisibility(View.VISIBLE);
        // The spinner is shown before the first request; setCloseProgress in getPostData's
        // callbacks hides it on success or network error.
        setProgress();
        post_id = getIntent().getStringExtra("post_id");
        // A caller passes "comment" as true to land on the comment list instead of the top of the
        // post once the first page arrives.
        aBoolean = getIntent().getBooleanExtra("comment", false);
        linearLayoutManager = new LinearLayoutManager(this);
        homeDetailRy.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter(commentFathers, post_id);
        homeDetailRy.setAdapter(commentAdapter);
        homeDetailRy.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this, 1), true));
        // headHot in the title bar works as a floating sort toggle: it is hidden while position 0,
        // the post header, is the first visible row, and it appears once the header scrolls away.
        homeDetailRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    headHot.setVisibility(View.GONE);
                } else {
                    headHot.setVisibility(View.VISIBLE);
                    headHot.setText("最热");
                }

            }
        });
        // Content is blocked during refresh and load-more, so taps can't change page or type while
        // a list request is running.
        homeDetailRl.setDisableContentWhenRefresh(true);
        homeDetailRl.setDisableContentWhenLoading(true);
        // Pull-to-refresh reloads the post and the first comment page. Load-more asks for the next
        // page. Both end through initComment or finishFailedLoad.
        homeDetailRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                new Thread(taskGetData).start();
            }
        });
        homeDetailRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                new Thread(taskGetData).start();
            }
        });
        // The post is shown as an adapter header, so the views below are looked up inside headView
        // and filled later by initdata.
        View headView = LayoutInflater.from(this).inflate(R.layout.home_detail_head, homeDetailRy, false);
        commentAdapter.addHeaderView(headView);
        home_item_avatar = headView.findViewById(R.id.home_item_avatar);
        home_item_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeDetailActivity.this, UserInformationActivity.class);
                intent.putExtra("user_id", postBean.getUser_id() + "");
                startActivity(intent);
            }
        });
        attention_tv = headView.findViewById(R.id.attention_tv);
        // One button serves two actions chosen by postBean.is_black: 0 follows or unfollows the
        // author, anything else removes the author from the blacklist. This matches the label that
        // initdata picked.
        attention_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postBean.getIs_black() == 0) {
                    new Thread(taskAttentionData).start();
                } else {
                    new Thread(taskBlackData).start();
                }
            }
        });
        home_item_name = headView.findViewById(R.id.home_item_name);
        home_item_time = headView.findViewById(R.id.home_item_time);
        home_item_content = headView.findViewById(R.id.home_item_content);
        home_item_video_rl = headView.findViewById(R.id.home_item_video_rl);
        home_item_video_rl.setOnClickListener(new HomeVideoClickListener(this));
        video_img = headView.findViewById(R.id.video_img);
        home_item_img_rl = headView.findViewById(R.id.home_item_img_rl);
        home_item_multiImageView = headView.findViewById(R.id.home_item_multiImageView);
        // Opens ItemBigImgActivity with the whole thumb list as a Serializable extra plus the
        // tapped index. isFastDoubleClick drops a rapid second tap, so one tap opens one viewer.
        home_item_multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (TimeUtils.isFastDoubleClick()) {
                    return;
                }
                ArrayList<String> url = new ArrayList<>();
                for (int i = 0; i < postBean.getThumb().size(); i++) {
                    url.add(postBean.getThumb().get(i).getMi_image());
                }
                Intent bigPhotoIntent = new Intent(HomeDetailActivity.this, ItemBigImgActivity.class);
                bigPhotoIntent.putExtra("item", (Serializable) postBean.getThumb());
                bigPhotoIntent.putExtra("position", position);
                startActivity(bigPhotoIntent);
            }
        });
        home_item_theme = headView.findViewById(R.id.home_item_theme);
        // The topic link requires login; logged-out users are sent to LoginActivity instead of the
        // topic page.
        home_item_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastDoubleClick()) {
                    return;
                }
                if (!UserUtils.isUserLogin()) {
                    startActivity(new Intent(HomeDetailActivity.this, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(HomeDetailActivity.this, ThemeDetailActivity.class);
                intent.putExtra("topic_id", postBean.getSubject_id() + "");
                startActivity(intent);
            }
        });
        praise_ll = headView.findViewById(R.id.praise_ll);
        home_item_praise = headView.findViewById(R.id.home_item_praise);
        // Praise and collect taps just start the request; the icon, count and toast change in the
        // callbacks once the server answers with code 200.
        home_item_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastDoubleClick()) {
                    return;
                }
                new Thread(taskPraiseData).start();
            }
        });
        home_item_comment = headView.findViewById(R.id.home_item_comment);
        home_item_collection = headView.findViewById(R.id.home_item_collection);
        home_item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtils.isFastDoubleClick()) {
                    return;
                }
                new Thread(taskCollectData).start();
            }
        });
        home_detail_comment = headView.findViewById(R.id.home_detail_comment);
        // Switches the sort order and reloads from page 1. The whole post is fetched again with
        // the new type, and headHot's label is kept in step with this button.
        home_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                if (type == 0) {
                    type = 1;
                    home_detail_comment.setText("最新");
                    headHot.setText("最新");
                } else {
                    type = 0;
                    home_detail_comment.setText("最热");
                    headHot.setText("最热");
                }
                new Thread(taskGetData).start();
            }
        });
        home_detail_ads_rv = headView.findViewById(R.id.home_detail_ads_rv);
        LinearLayoutManager linearLayoutManagerads = new LinearLayoutManager(this);
        home_detail_ads_rv.setLayoutManager(linearLayoutManagerads);
        homeAdsAdapter = new HomeAdsAdapter(listAds);
        home_detail_ads_rv.setAdapter(homeAdsAdapter);
        home_detail_ads_rv.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(this, 5f), true));
        homeAdsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(postBean.getAdArr().get(position).getAndroid_url())) {
                    //正则表达式，判断是否以“协议://”开头
                    String pattern = "[a-zA-z]+://[^\\s]*";
                    if (Pattern.matches(pattern, postBean.getAdArr().get(position).getAndroid_url())) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(postBean.getAdArr().get(position).getAndroid_url()));
                        startActivity(intent);
                    }
                }
            }
        });
        // Initial load, which takes the same path as pull-to-refresh because page starts at 1.
        new Thread(taskGetData).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an instance that was never registered with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Copies postBean into the header views. It runs after every successful getPostData, including
     * load-more pages, so the header counts are refreshed each time.
     */
    private void initdata() {
        ImageLoadUtil.loadImageView(postBean.getAvatar(), home_item_avatar, R.mipmap.ic_launcher);
        home_item_name.setText(postBean.getNickname());
        home_item_time.setText(postBean.getUpdate_at());
        // The follow button is hidden on the user's own post, compared as text (user id "7"
        // matches author 7). Otherwise a blacklisted author shows 取消拉黑 (remove from blacklist),
        // and for anyone else the label follows is_attention: 0 gives +关注, any other value 已关注.
        if (UserUtils.getUserId().equals(postBean.getUser_id() + "")) {
            attention_tv.setVisibility(View.GONE);
        } else {
            attention_tv.setVisibility(View.VISIBLE);
            if (postBean.getIs_black() == 0) {
                if (postBean.getIs_attention() == 0) {
                    attention_tv.setText("+关注");
                } else {
                    attention_tv.setText("已关注");
                }
            } else {
                attention_tv.setText("取消拉黑");
            }
        }
        if (!TextUtils.isEmpty(postBean.getContent())) {
            home_item_content.setText(postBean.getContent());
        } else {
            home_item_content.setVisibility(View.GONE);
        }

        // Ads arrive with the post and replace the ad adapter's data on each load.
        homeAdsAdapter.setNewData(postBean.getAdArr());

        home_item_theme.setText("#" + postBean.getSubject_name());
        home_item_theme.setVisibility(View.VISIBLE);
        praise_ll.setVisibility(View.VISIBLE);
        // The praise count is shown as text; getPraise later adjusts this number locally by one
        // instead of refetching.
        home_item_praise.setText(postBean.getPraise_num() + "");
        if (postBean.getIs_praise() == 1) {
            home_item_praise.setSelected(true);
        } else {
            home_item_praise.setSelected(false);
        }
        home_item_comment.setText(postBean.getComment_num());
        home_item_comment.setSelected(true);
        // The collect counter shows trample_num, and getCollect adjusts that same field.
        home_item_collection.setText(postBean.getTrample_num() + "");
        if (postBean.getIs_collect() == 1) {
            home_item_collection.setSelected(true);
        } else {
            home_item_collection.setSelected(false);
        }
        // Type 2 is a video post showing a cover image and type 1 an image post; any other type
        // leaves both areas as the layout set them.
        if (postBean.getType() == 2) {
            home_item_video_rl.setVisibility(View.VISIBLE);
            // Sizing is skipped when the width is empty or "0", which leaves the layout's default
            // cover size.
            if (!TextUtils.isEmpty(postBean.getVideoArr().getVideo_width()) && !postBean.getVideoArr().getVideo_width().equals("0")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_img.getLayoutParams();
                // With integer division the quotient is 0 exactly when width < height (for
                // positive values), so this branch picks portrait videos. For example 720/1280 = 0
                // gives a cover half the screen wide and 4/5 of the screen width tall, 540x864 on
                // a 1080 px screen. 1280/720 = 1, or a square video, takes full width and 170dp
                // height.
                if (Integer.valueOf(postBean.getVideoArr().getVideo_width()) / Integer.valueOf(postBean.getVideoArr().getVideo_height()) <= 1 && Integer.valueOf(postBean.getVideoArr().getVideo_width()) / Integer.valueOf(postBean.getVideoArr().getVideo_height()) != 1) {
                    layoutParams.width = JokeApp.getScreenWidth() / 2;
                    layoutParams.height = JokeApp.getScreenWidth() - (JokeApp.getScreenWidth() / 5);
                } else {
                    layoutParams.width = JokeApp.getScreenWidth();
                    layoutParams.height = ConvertUtils.dp2px(this, 170f);
                }
                video_img.setLayoutParams(layoutParams);
            }
            ImageLoadUtil.loadImageView(postBean.getVideoArr().getVideo_img(), video_img, R.drawable.share_bg);
            home_item_img_rl.setVisibility(View.GONE);
        } else if (postBean.getType() == 1) {
            home_item_video_rl.setVisibility(View.GONE);
            home_item_img_rl.setVisibility(View.VISIBLE);
            // The image grid gets the thumb list itself; the big-image viewer reads the same list
            // on tap.
            home_item_multiImageView.setList(postBean.getThumb());
        }
    }

    /**
     * Applies one page of comments. Page 1 replaces the list, or installs an empty view when the
     * page has no comments. Later pages append, or show a "no more data" toast when empty.
     */
    private void initComment(List<CommentFather> commentFather) {
        if (page == 1) {
            if (commentFather == null || commentFather.size() == 0) {
                homeDetailRl.setEnableLoadMore(true);
                LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.empty_video_layout, (ViewGroup) homeDetailRy.getParent(), false);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                emptyView.setPadding(0, ConvertUtils.dp2px(this, 50f), 0, 0);
                TextView emptyText = emptyView.findViewById(R.id.empty_text);
                emptyText.setText("沙发空缺中!");
                commentAdapter.setEmptyView(emptyView);
                // setHeaderAndEmpty(true) keeps the post header visible together with the empty
                // view, so an uncommented post still shows its content.
                commentAdapter.setHeaderAndEmpty(true);
                commentAdapter.notifyDataSetChanged();
            } else {
                commentAdapter.setNewData(commentFather);
            }
            // Any exception from ending the refresh is printed and the method goes on, so the
            // pending scroll below still runs.
            try {
                homeDetailRl.finishRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                homeDetailRl.finishLoadMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (commentFather == null || commentFather.size() == 0) {
                ToastUtils.showToast(HomeDetailActivity.this, "没有更多数据了");
            } else {
                commentAdapter.addData(commentFather);
            }
        }
        // The scroll runs after the data is in place. Target 1 is the first comment, because
        // position 0 is the header.
        if (aBoolean) {
            aBoolean = false;
            TopSmoothScroller s = new TopSmoothScroller(this);
            s.setTargetPosition(1);
            linearLayoutManager.startSmoothScroll(s);
        }
    }

    /**
     * The request body is one form field "data" holding JSON with post_id, page, userid and type;
     * for example page 2 with type 1 asks for the second page of latest-sorted comments for this
     * post.
     */
    private void getPostData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", post_id);
            jsonObject.put("page", page);
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("type", type);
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
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }


                    // A network failure shows a toast, hides the spinner and rolls the page
                    // counter back through finishFailedLoad.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                        finishFailedLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Logger.d(jsonObject.toString());
                            // Code 200 carries the post in data and its comment page in
                            // data.comment. The bean is replaced before initdata, and initComment
                            // runs after it. If data has no comment array, getJSONArray throws and
                            // the catch ends the refresh, with the header already updated.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                HomeBean.Result.PostBean postBean = new HomeBean.Result.PostBean();
                                postBean = gson.fromJson(jsonObject_data.toString(), postType);
                                HomeDetailActivity.this.postBean = postBean;
                                initdata();
                                List<CommentFather> commentDatas = new ArrayList<>();
                                commentDatas = gson.fromJson(jsonObject_data.getJSONArray("comment").toString(), commentType);
                                initComment(commentDatas);
                            } else {
                                finishFailedLoad();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishFailedLoad();
                        }
                    }
                });

    }

    /**
     * Ends whichever indicator is active. Page 1 means a refresh. A higher page means load-more,
     * and page-- undoes onLoadMore's increment: failing on page 3 leaves page at 2, so the next
     * load-more asks for 3 again.
     */
    private void finishFailedLoad() {
        if (page == 1) {
            homeDetailRl.finishRefresh();
        } else {
            page--;
            homeDetailRl.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    /**
     * Each task reads the server host saved in Hawk under "new_ip", falls back to a built-in
     * default when none is stored, and passes the full endpoint to its request method. The tasks
     * start on new threads, and each request method hands the call to OkHttpUtils.execute with a
     * callback.
     */
    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "content-server.example");
            getPostData("http://" + curDomain + ":8088/zk5ei/post/content");
        }
    };
    Runnable taskCommentData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "content-server.example");
            getCommentSend("http://" + curDomain + ":8088/zk5ei/comment/publish");
        }
    };
    Runnable taskPraiseData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "content-server.example");
            getPraise("http://" + curDomain + ":8088/zk5ei/post/praise");
        }
    };
    Runnable taskCollectData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "content-server.example");
            getCollect("http://" + curDomain + ":8088/zk5ei/post/collect");
        }
    };
    Runnable taskAttentionData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "content-server.example");
            getAttentionData("http://" + curDomain + ":8088/zk5ei/attention/index");
        }
    };
    Runnable taskBlackData = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "content-server.example");
            getBlackData("http://" + curDomain + ":8088/zk5ei/blacklist/index");
        }
    };

    /**
     * Publishes a top-level comment (type 0) addressed to the post's author. On 200 it clears the
     * input and hides the keyboard, and leaves the list as it is; the toast says the comment must
     * pass review first.
     */
    private void getCommentSend(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("to_user_id", postBean.getUser_id());
            jsonObject.put("post_id", post_id);
            jsonObject.put("type", 0);
            jsonObject.put("content", commentContentEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                commentContentEt.setText("");
                                AppTool.hideKeyboard(commentContentEt);
                                Toast.makeText(HomeDetailActivity.this, "评论成功，请等待审核通过", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Handles the title-bar and input-bar clicks that ButterKnife binds by view id.
     */
    @OnClick({R.id.btn_pre, R.id.head_right, R.id.head_hot, R.id.comment_send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.head_right:
                // The popup layout depends on ownership: the author gets delete_pop, everyone else
                // report_pop. Whichever layout is used, pop_report_tv goes to
                // PopReportClickListener, which repeats the ownership check to choose delete or
                // report. The trailing true on each withClick dismisses the popup after the tap,
                // which is all the empty cancel handler relies on.
                int id = R.layout.report_pop;
                if (UserUtils.getUserId().equals(postBean.getUser_id() + "")) {
                    id = R.layout.delete_pop;
                }
                QuickPopupBuilder.with(HomeDetailActivity.this)
                        .contentView(id)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 300))
                                .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 300))
                                .withClick(R.id.pop_report_tv, new PopReportClickListener(this), true)
                                .withClick(R.id.pop_share_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(HomeDetailActivity.this, ShareActivity.class);
                                        startActivity(intent);
                                    }
                                }, true)
                                .withClick(R.id.cancel_Tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true))
                        .show();
                break;
            case R.id.head_hot:
                // A toggle during load-more is refused because page and type are shared with that
                // running request. Unlike the header button, this toggle also sets aBoolean, so
                // after the reload the list scrolls down to the first comment.
                if (homeDetailRl.getState() == RefreshState.Loading) {
                    Toast.makeText(HomeDetailActivity.this, "数据正在加载，请等待数据加载完成在进行此操作!", Toast.LENGTH_SHORT).show();
                    return;
                }
                page = 1;
                if (type == 0) {
                    type = 1;
                    home_detail_comment.setText("最新");
                    headHot.setText("最新");
                } else {
                    type = 0;
                    home_detail_comment.setText("最热");
                    headHot.setText("最热");
                }
                aBoolean = true;
                new Thread(taskGetData).start();
                break;
            case R.id.comment_send_tv:
                // Blank or whitespace-only input is rejected before any request; getCommentSend
                // trims the text the same way before sending.
                if (commentContentEt.getText().toString().trim().equals("")) {
                    Toast.makeText(HomeDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(taskCommentData).start();
                break;
        }
    }

    /**
     * Package-private so HomeVideoClickListener can call it. It reports the watch to the server
     * and opens the player with the video URL, cover image and tapped layout after code 200; any
     * other code shows the server's msg and does not play.
     */
    final void getVideoNum(String path, HomeBean.Result.PostBean item, RelativeLayout view) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JumpUtils.goToVideoPlayer(HomeDetailActivity.this,
                                        view, item.getVideoArr().getVideo(), item.getVideoArr().getVideo_img());
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Like and unlike use the same request. On code 200 the local state flips based on the current
     * is_praise: praised with 10 likes becomes unpraised with 9 and a "-1" GoodView bubble, and
     * unpraised becomes praised with 11 and a "+1" bubble.
     */
    private void getPraise(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", post_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                if (postBean.getIs_praise() == 1) {
                                    //取消点赞
                                    GoodView goodView = new GoodView(HomeDetailActivity.this);
                                    goodView.setTextInfo("-" + String.valueOf(1),
                                            Color.parseColor("#FEDA01"), 16);
                                    goodView.show(home_item_praise);
                                    home_item_praise.setSelected(false);
                                    postBean.setIs_praise(0);
                                    postBean.setPraise_num(postBean.getPraise_num() - 1);
                                    Toast.makeText(HomeDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    //点赞
                                    GoodView goodView = new GoodView(HomeDetailActivity.this);
                                    goodView.setTextInfo("+" + String.valueOf(1),
                                            Color.parseColor("#FEDA01"), 16);
                                    goodView.show(home_item_praise);
                                    postBean.setIs_praise(1);
                                    home_item_praise.setSelected(true);
                                    postBean.setPraise_num(postBean.getPraise_num() + 1);
                                    Toast.makeText(HomeDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                                // The label is rewritten from the updated bean for both branches,
                                // so it always matches postBean.getPraise_num().
                                home_item_praise.setText(postBean.getPraise_num() + "");
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flip pattern as getPraise, applied to the collect state. The label is written from the
     * new count before trample_num itself is updated: collected with 5 becomes "4" and the field
     * becomes 4.
     */
    private void getCollect(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", post_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                if (postBean.getIs_collect() == 1) {
                                    //取消收藏
                                    home_item_collection.setSelected(false);
                                    postBean.setIs_collect(0);
                                    home_item_collection.setText(postBean.getTrample_num() - 1 + "");
                                    postBean.setTrample_num(postBean.getTrample_num() - 1);
                                    Toast.makeText(HomeDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    //收藏
                                    postBean.setIs_collect(1);
                                    home_item_collection.setSelected(true);
                                    home_item_collection.setText(postBean.getTrample_num() + 1 + "");
                                    postBean.setTrample_num(postBean.getTrample_num() + 1);
                                    Toast.makeText(HomeDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Package-private for PopReportClickListener. On success it posts a DeleteEvent carrying the
     * current postBean for EventBus subscribers, then closes this screen before showing the toast.
     */
    final void getPostDelete(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", postBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                EventBus.getDefault().post(new DeleteEvent(HomeDetailActivity.this.postBean));
                                finish();
                                Toast.makeText(HomeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Follows or unfollows the post's author, sent as by_id. The reply's data.is_attention picks
     * the label: "3" means unfollowed, "2" followed, "1" mutual; any other value leaves the label
     * unchanged.
     */
    private void getAttentionData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", postBean.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner is shown through handler, which is bound to the main looper;
                        // onError and onResponse both close it.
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
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // data is read in its own try, so a reply without it keeps an empty
                            // object. With code 200 the getString below then throws, and the outer
                            // catch ends the callback without touching the label.
                            JSONObject jsonObject_data = new JSONObject();
                            try {
                                jsonObject_data = jsonObject.getJSONObject("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject.getInt("code") == 200) {
                                String relation = jsonObject_data.getString("is_attention");
                                if (relation.equals("3")) {
                                    attention_tv.setText("+关注");
                                    Toast.makeText(HomeDetailActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                } else if (relation.equals("2")) {
                                    attention_tv.setText("已关注");
                                    Toast.makeText(HomeDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                } else if (relation.equals("1")) {
                                    attention_tv.setText("互相关注");
                                    Toast.makeText(HomeDetailActivity.this, "互相关注", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Flips the blacklist state from the local is_black. 0 becomes 1. Otherwise it goes back to 0,
     * and the follow label is restored from is_attention (0 gives +关注, else 已关注). The spinner is
     * handled as in getAttentionData.
     */
    private void getBlackData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id", postBean.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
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
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                if (postBean.getIs_black() == 0) {
                                    postBean.setIs_black(1);
                                    Toast.makeText(HomeDetailActivity.this, "拉黑成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (postBean.getIs_attention() == 0)
                                        attention_tv.setText("+关注");
                                    else
                                        attention_tv.setText("已关注");
                                    postBean.setIs_black(0);
                                    Toast.makeText(HomeDetailActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HomeDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
