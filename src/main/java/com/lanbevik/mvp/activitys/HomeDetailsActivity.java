/*
 * Shows one post in detail. initView reads post_id and type from the launch bundle and asks the
 * server for the post. The answer fills in the poster header, the follow, praise and bury buttons
 * and the counters. It then shows an image list for type 1, a cached video player for type 2 or
 * plain text for type 3, and finally loads the first page of comments. Follow, praise, bury,
 * collect, sort and comment actions each post to the API. On success they update the local
 * counters and copy them into mResult, which is returned as the activity result on back. Video is
 * played through a local proxy cache; when the cache is complete the file becomes shareable.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hy.picker.PictureSelectorActivity;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.CommentDetailBean;
import com.lanbevik.common.entity.DetailBean;
import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.utils.video.VideoInfoUtils;
import com.lanbevik.common.view.CommentContentDialog;
import com.lanbevik.common.view.CommentDetailDialog;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.common.view.VerticalScrollView;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.library.view.GoodView;
import com.lanbevik.mvp.adapters.CommentImageAdapter;
import com.lanbevik.mvp.adapters.CommentListAdapter;
import com.lanbevik.mvp.adapters.HomeDetailsItemAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the cache progress listener for the video proxy, the item listener for both popup menus,
 * and the callback target of the comment input dialog.
 */
public class HomeDetailsActivity extends BaseActivity implements CacheListener, PopupMenu.OnMenuItemClickListener, CommentContentDialog.CommentListener {

    @BindView(R.id.detail_status)
    View mDetailStatus;
    @BindView(R.id.lyt_title_bar)
    RelativeLayout mLytTitleBar;
    @BindView(R.id.scrollView)
    VerticalScrollView mScrollView;
    @BindView(R.id.lyt_player)
    StandardGSYVideoPlayer mLytPlayer;
    @BindView(R.id.lyt_load_detail)
    PtrClassicFrameLayout mLytLoad;
    @BindView(R.id.lyt_bottom)
    LinearLayout lytBottom;
    @BindView(R.id.lyt_detail_video_content)
    LinearLayout lytDetailVideoContent;
    @BindView(R.id.lyt_video_content)
    LinearLayout lytVideoContent;
    @BindView(R.id.civ_poster)
    CircleImageView mCivPoster;
    @BindView(R.id.tv_poster)
    TextView mTvPoster;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_post_num)
    TextView mTvPostNum;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.tv_post_content)
    TextView mTvPostContent;

    @BindView(R.id.tv_praise_post)
    TextView mTvPraise;
    @BindView(R.id.tv_bury_post)
    TextView mTvBury;
    @BindView(R.id.tv_comment_post)
    TextView mTvComment;
    @BindView(R.id.tv_share_post)
    TextView mTvShare;

    @BindView(R.id.tv_to_comment)
    TextView mTvToComment;
    @BindView(R.id.tv_send_comment)
    TextView mTvSendComment;
    @BindView(R.id.iv_no_comments)
    ImageView mIvNoComment;

    @BindView(R.id.window_bg)
    View mWindowBg;
    @BindView(R.id.lyt_root)
    FrameLayout mLytRoot;

    @BindView(R.id.rcy_comments)
    RecyclerView mRcyComments;
    @BindView(R.id.rcy_img_list)
    RecyclerView mRcyImgList;
    @BindView(R.id.rcy_img_comment)
    RecyclerView mRcyImgComment;
    @BindView(R.id.tv_sort)
    TextView mTvSort;

    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.share_wx)
    ImageView shareWx;
    @BindView(R.id.share_qq)
    ImageView shareQq;

    /**
     * Shared option builder; initVideo configures it and builds it onto mLytPlayer once the video
     * size is known.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Thumbnail view handed to the player; it is reused across initVideo calls.
     */
    private ImageView imageView;

    /**
     * Holds the proxy URL after getDetail rewrites it, not the server URL; it stays null for posts
     * that are not type 2.
     */
    String video;
    String video_img;

    /**
     * Post id from the launch bundle; it is sent with every request on this screen.
     */
    private int post_id;
    /**
     * 1-based comment page. It is advanced before a load-more request and stepped back if that
     * request fails.
     */
    private int page = 1;
    /**
     * Comment sort order sent to the server: 1 for ordinary, 2 for hot.
     */
    private int commentType = 1;

    /**
     * Post kind from the bundle: 1 is images, 2 is video, 3 is text only.
     */
    int type;
    /**
     * Collect state: 0 not collected, 1 collected; it also picks the collect menu title.
     */
    int is_collect;
    int is_attention;
    int user_id;

    /**
     * Local copies of the server counters. Each successful action changes them by one and writes
     * them into mResult.
     */
    int mPraiseNum;
    int mTrampleNum;
    int mCommentNum;
    int mShareNum;
    int mIs_praise;
    int mIs_step;
    /**
     * Playing state saved in onPause, so that onResume restarts only a video that was playing.
     */
    private boolean isPlay;

    /**
     * Inline player size in pixels, computed from the video aspect ratio. tinyWindow compares
     * scroll offsets against height.
     */
    float height;
    float width;
    int dp5;

    DialogLoding dialogLoding;
    /**
     * Result intent that collects every changed value, returned with RESULT_OK in onBackPressed.
     */
    Intent mResult;
    /**
     * Content URI for sharing. It is set only once the video is fully cached: either the proxy URL
     * at load time or the cache file later.
     */
    Uri share_uri;

    HttpProxyCacheServer httpProxyCacheServer;
    private CommentDetailDialog mDialogView;
    private CommentContentDialog mCommentContentDialog;

    /**
     * Comment list. Page 1 replaces its items, and later pages append to them.
     */
    private CommentListAdapter adapter = new CommentListAdapter();
    private CommentImageAdapter mCommentImageAdapter = new CommentImageAdapter();
    /**
     * Images picked for the comment being written; this list must stay index-aligned with
     * mCommentImageAdapter and the dialog's own list.
     */
    private ArrayList<PictureSelectorActivity.PicItem> mediaBeans = new ArrayList<>();
    /**
     * File paths collected from mediaBeans by send and read by uploadImage.
     */
    List<String> imgurl = new ArrayList<>();
    private HomeDetailsItemAdapter homeDetailsItemAdapter = new HomeDetailsItemAdapter();

    @Override
    protected int layout() {
        return R.layout.activity_home_detail;
    }

    /**
     * Sets up layout insets, adapters, the comment detail dialog and pull-to-load, and starts the
     * detail request.
     */
    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        mCommentContentDialog = new CommentContentDialog(this, this);
        dp5 = SizeUtils.dp2px(this, 5);
        httpProxyCacheServer = JokeApp.getProxy(JokeApp.getApp());
        // Replaces the whole flag set with translucent status, so content is drawn under the
        // status bar; the views below pad for it.
        getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        int statusHeight = AppTool.getStatusBarHeight(this);
        // The status placeholder matches the bar height. For example, a 72px bar and 40dp = 120px
        // gives a title bar of 192px, and the same value is used as the content's top margin.
        mDetailStatus.getLayoutParams().height = statusHeight;
        mLytTitleBar.getLayoutParams().height = statusHeight + SizeUtils.dp2px(this, 40);
        // 顶部内距 用于留出状态栏和标题栏位置
        ((FrameLayout.LayoutParams) lytDetailVideoContent.getLayoutParams()).topMargin = statusHeight + SizeUtils.dp2px(this, 40);
        dialogLoding = new DialogLoding(this);
        mResult = new Intent();
        Bundle bundle = getBundle();
        // Without a bundle the method returns here, so no detail is loaded and none of the
        // adapters, dialogs or listeners below are created.
        if (bundle == null) {
            return;
        }
        this.post_id = bundle.getInt("post_id");
        this.type = bundle.getInt("type");
        // The request starts before the rest of the setup. Its response handler uses imageView,
        // gsyVideoOptionBuilder, mDialogView and the adapters created below.
        getDetail();
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Only image posts use mRcyImgList, so only they get its layout manager and adapter.
        if (this.type == 1) {
            mRcyImgList.setHasFixedSize(true);
            mRcyImgList.setNestedScrollingEnabled(false);
            mRcyImgList.setLayoutManager(new LinearLayoutManager(this));
            mRcyImgList.setAdapter(homeDetailsItemAdapter);
        }
        tinyWindow();
        // Tapping a comment points the detail dialog at that comment and its list position, then
        // shows it after login. The position lets onPraise and onComment update the right row
        // later.
        adapter.setOnItemClickListener((position, item) -> {
            mDialogView.setViewId(post_id, item.getId(), item.getUser_id(), position);
            toLogin(() -> mDialogView.show());
        });
        mRcyComments.setHasFixedSize(true);
        mRcyComments.setNestedScrollingEnabled(false);
        mRcyComments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRcyComments.setAdapter(adapter);

        // The dialog is a child view of mLytRoot, not a window. Its show and hide toggle the dim
        // overlay mWindowBg, and tapping the overlay hides it again.
        mDialogView = new CommentDetailDialog(this);
        mDialogView.setOnVisibleChangeListener(new CommentDetailDialog.OnVisibleChangeListener() {
            @Override
            public void onStartShow() {
                mWindowBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEndShow() {
            }

            @Override
            public void onStartHide() {
                mWindowBg.setVisibility(View.GONE);
            }

            @Override
            public void onEndHide() {

            }

            @Override
            public void onPraise(boolean praise, int index) {
                // Mirrors a praise done inside the dialog. For example, praise 5 becomes 6 with
                // is_praise 1, or 4 with is_praise 0 when it is withdrawn.
                CommentDetailBean.CommentResult.CommentBean item = adapter.getItem(index);
                item.setIs_praise(praise ? 1 : 0);
                item.setPraise(item.getPraise() + (praise ? 1 : -1));
                adapter.changeItem(index, item);
            }

            @Override
            public void onComment(int index) {
                CommentDetailBean.CommentResult.CommentBean item = adapter.getItem(index);
                // A reply sent from the dialog raises that row's reply count by one.
                item.setReply_num(item.getReply_num() + 1);
                adapter.changeItem(index, item);
            }
        });
        // Only load-more is handled; pull-to-refresh does nothing. For example, page 2 becomes 3
        // before the request, and falls back to 2 if the request fails.
        mLytLoad.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                commentList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        mWindowBg.setOnClickListener(v -> mDialogView.hide());
        mLytRoot.addView(mDialogView);

        // Items of type 1 ignore taps. Any other type removes the same index from the adapter, the
        // dialog and mediaBeans so the three stay aligned, and hides the strip when nothing is
        // left.
        mCommentImageAdapter.setOnItemClickListener((index, type1) -> {
            if (1 != type1) {
                mCommentImageAdapter.deleteItem(index);
                mCommentContentDialog.deleteItem(index);
                mediaBeans.remove(index);
                if (mediaBeans.size() == 0) {
                    mRcyImgComment.setVisibility(View.GONE);
                }
            }
        });
        mRcyImgComment.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        mRcyImgComment.setAdapter(mCommentImageAdapter);
    }

    /**
     * 初始化视频
     */
    final void initVideo() {
        // A view can have only one parent, so the reused thumbnail is detached from the previous
        // player before the builder attaches it again.
        if (imageView.getParent() != null) {
            ViewGroup vg = (ViewGroup) (imageView.getParent());
            vg.removeView(imageView);
        }
        Glide.with(getApplicationContext())
                .load(video_img)
                .into(imageView);
        // Builds the inline player with touch gestures off, auto-rotation on and the fullscreen
        // lock enabled; video is already the proxy URL set in getDetail.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(video)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setMapHeadData(null)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        // Unmutes in fullscreen and copies the first callback argument into the
                        // fullscreen title; this relies on that argument being a String.
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        mLytPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(mLytPlayer);
        // The inline player shows no title or back button, and its fullscreen button goes through
        // resolveFullBtn.
        mLytPlayer.getTitleTextView().setVisibility(View.GONE);
        mLytPlayer.getBackButton().setVisibility(View.GONE);
        mLytPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(mLytPlayer));
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // The two true flags ask the library to hide the action bar and the status bar while in
        // fullscreen.
        standardGSYVideoPlayer.startWindowFullscreen(this, true, true);
    }

    /**
     * 根据专题状态返回颜色
     */
    public int subjectColor(int subject_states) {
        // Used by the subject span's draw state: status 1 gets the first colour, and any other
        // status gets the second.
        if (1 == subject_states) {
            return Color.parseColor("#7D9EC0");
        } else {
            return Color.parseColor("#FF999999");
        }
    }

    /**
     * 评论列表
     */
    final void commentList() {
        // Requests the current page in the current sort order. The response also carries the sort
        // the server applied, which updates the sort label.
        String fabulousJson = new SimpleRequest().add("post_id", post_id).add("page", page).add("user_id", CacheUserUtils.getId()).add("type", commentType).json();
        JokeClient.getInstance().postAsync("/api/Comment/index", fabulousJson, new UICallBack<CommentDetailBean>() {
            @Override
            public void onResponse(@NonNull CommentDetailBean commentDetailBean) {
                // This also ends the loading dialog that getDetail shows, because a successful
                // detail load does not dismiss it itself.
                dialogLoding.dismiss();
                mLytLoad.refreshComplete();
                List<CommentDetailBean.CommentResult.CommentBean> datas = commentDetailBean.getData().getData();
                int sortType = commentDetailBean.getData().getSort_type();
                if (1 == sortType) {
                    mTvSort.setText(R.string.ordinary_sort);
                } else if (2 == sortType) {
                    mTvSort.setText(R.string.hot_sort);
                }
                // An empty page 1 clears the list and shows the empty-state image. An empty later
                // page returns without changes and leaves page at its advanced value.
                if (datas.size() == 0) {
                    if (page == 1) {
                        adapter.clear();
                        mIvNoComment.setVisibility(View.VISIBLE);
                        mIvNoComment.setImageResource(R.mipmap.ic_sofa);
                    }
                    return;
                }
                mIvNoComment.setVisibility(View.GONE);
                // Page 1 replaces the list, so re-sorting or reloading after a new comment does
                // not duplicate rows.
                if (1 == page) {
                    adapter.reset(datas);
                } else {
                    adapter.addData(datas);
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                dialogLoding.dismiss();
                mLytLoad.refreshComplete();
                // Rolls back the increment made by load-more, so the next attempt asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 视频小窗口
     */
    private void tinyWindow() {
        // Moves the player between the inline container and the floating container at the top as
        // the user scrolls.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 播放的时候才需要小窗口
            if (!TextUtils.isEmpty(video)) {
                ViewParent parent = mLytPlayer.getParent();
                // For example, with height 600 and width 1000, scrolling past 600px while playing
                // moves the player to the floating container at 333x555 and hides its start and
                // fullscreen buttons.
                if (oldScrollY > height && GSYVideoManager.instance().isPlaying()) {
                    // The parent checks make each move happen once; without them every scroll
                    // event would remove and re-add the player.
                    if (parent != lytDetailVideoContent) {
                        lytVideoContent.removeView(mLytPlayer);
                        ViewGroup.LayoutParams layoutParams = mLytPlayer.getLayoutParams();
                        layoutParams.height = (int) (height * 5 / 9);
                        layoutParams.width = (int) (width * 5 / 9);
                        mLytPlayer.getStartButton().setVisibility(View.GONE);
                        mLytPlayer.getFullscreenButton().setVisibility(View.GONE);
                        lytDetailVideoContent.addView(mLytPlayer);
                    }
                } else {
                    // Scrolling back above the player, or stopping playback, restores full size
                    // and the buttons inside lytVideoContent.
                    if (parent != lytVideoContent) {
                        ViewGroup.LayoutParams layoutParams = mLytPlayer.getLayoutParams();
                        layoutParams.height = (int) height;
                        layoutParams.width = (int) width;
                        lytDetailVideoContent.removeView(mLytPlayer);
                        mLytPlayer.getStartButton().setVisibility(View.VISIBLE);
                        mLytPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
                        lytVideoContent.addView(mLytPlayer);
                    }
                }
            }
        });
    }

    /**
     * 关注
     */
    final void attentionSave() {
        // Follows the poster. On code 1 it switches the button to the followed style and sets the
        // next tap to unfollow.
        String attentionJson = new SimpleRequest().add("user_id", CacheUserUtils.getId()).add("by_id", user_id).json();
        JokeClient.getInstance().postAsync("/api/Attention/save", attentionJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult simpleResult) {
                ToastWrapper.show(simpleResult.getMessage());
                if (1 == simpleResult.getCode()) {
                    mResult.putExtra("attention", 1);
                    is_attention = 1;
                    mTvAttention.setBackgroundResource(R.drawable.unhomeattentiontv_shape);
                    mTvAttention.setText("已关注");
                    mTvAttention.setTextColor(Color.WHITE);
                    // Replaces the listener set in getDetail; from here on, taps alternate between
                    // attentionDelete and attentionSave.
                    mTvAttention.setOnClickListener(v -> attentionDelete());
                }
            }
        });
    }

    /**
     * 取消关注
     */
    final void attentionDelete() {
        String attentionJson = new SimpleRequest().add("user_id", CacheUserUtils.getId()).add("by_id", user_id).json();
        // Unfollows the poster. On code 1 it restores the follow style and sets the next tap to a
        // login-guarded attentionSave.
        JokeClient.getInstance().postAsync("/api/Attention/delete", attentionJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult deleteCode) {
                ToastWrapper.show(deleteCode.getMessage());
                if (deleteCode.getCode() == 1) {
                    mResult.putExtra("attention", 0);
                    is_attention = 0;
                    mTvAttention.setBackgroundResource(R.drawable.homeattentiontv_shape);
                    mTvAttention.setText("+ 关注");
                    mTvAttention.setTextColor(Color.parseColor("#ffdd02"));
                    mTvAttention.setOnClickListener(v -> toLogin(() -> attentionSave()));
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_to_comment, R.id.tv_share_post, R.id.tv_send_comment, R.id.tv_sort,
            R.id.iv_share, R.id.iv_comment_gif, R.id.iv_comment_img, R.id.share_wx, R.id.share_qq})
    public void onClick(View view) {
        // Every entry except back, send and the popup menus runs behind toLogin.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_to_comment:
                toLogin(() -> {
                    // Opening a new comment discards the images picked for any earlier draft.
                    mediaBeans.clear();
                    mCommentImageAdapter.clear();
                    mRcyImgComment.setVisibility(View.GONE);
                    mCommentContentDialog.showInput();
                });
                break;
            case R.id.tv_share_post:
                toLogin(ShareNewActivity.class);
                break;
            case R.id.tv_send_comment:
                // Sends the text held in the preview field, which onDialogCancel fills from the
                // input dialog.
                send(mTvToComment.getText().toString());
                break;
            case R.id.tv_sort:
                // Both popup menus report to onMenuItemClick, which tells them apart by item id.
                PopupMenu popupMenu = new PopupMenu(this, view);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.sort, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
                break;
            case R.id.iv_share:
                PopupMenu reportMenu = new PopupMenu(this, view);
                MenuInflater reprtInflater = reportMenu.getMenuInflater();
                Menu menu = reportMenu.getMenu();
                reprtInflater.inflate(R.menu.collection, menu);
                // The collect entry's title follows is_collect at the moment the menu opens.
                if (is_collect == 0) {
                    menu.findItem(R.id.menu_collect).setTitle("收藏");
                } else {
                    menu.findItem(R.id.menu_collect).setTitle("已收藏");
                }
                reportMenu.setOnMenuItemClickListener(this);
                reportMenu.show();
                break;
            case R.id.iv_comment_img:
                toLogin(() -> {
                    mediaBeans.clear();
                    mCommentImageAdapter.clear();
                    mRcyImgComment.setVisibility(View.GONE);
                    mCommentContentDialog.showSelectImg(false);
                });
                break;
            case R.id.iv_comment_gif:
                toLogin(() -> {
                    mediaBeans.clear();
                    mCommentImageAdapter.clear();
                    mRcyImgComment.setVisibility(View.GONE);
                    mCommentContentDialog.showSelectImg(true);
                });
                break;
            case R.id.share_wx://微信分享
                // Shares share_uri as a video to a fixed app component through a chooser. Read
                // permission is granted so the receiver can open the URI. The share row is visible
                // only after share_uri is set.
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为  
                share_intent.setType("video/*");//设置分享内容的类型  
                share_intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");//设置分享的包名  
                share_intent.putExtra(Intent.EXTRA_STREAM, share_uri);//添加分享内容  
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share_intent = Intent.createChooser(share_intent, "分享到");
                startActivity(share_intent);
                break;
            case R.id.share_qq://QQ分享
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.putExtra(Intent.EXTRA_STREAM, share_uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
        }
    }

    private void shareMethod() {
        // A code of 0 shows the server message. Any other code passes the returned share content
        // and post_id to FlavorsDoSomething.showShare.
        JokeClient.getInstance().postAsync("/api/User/share_friend", new UICallBack<ShareBean>() {
            @Override
            public void onResponse(@NonNull ShareBean shareBean) {
                int code = shareBean.getCode();
                String msg = shareBean.getMessage();
                if (code == 0) {
                    ToastWrapper.show(msg);
                } else {
                    ShareBean.ShareContent shareContent = shareBean.getData();
                    FlavorsDoSomething.showShare(HomeDetailsActivity.this, shareContent, post_id);
                }

            }
        });
    }

    private void uploadImage() {
        String url;
        // The upload host comes from the Hawk key up_ip; when that key is blank, a fixed default
        // host is used. Either way port 8089 is used.
        if ("".equals(Hawk.get("up_ip", ""))) {
            url = "http://upload.example:8089/api/Comment/commented";
        } else {
            url = "http://" + Hawk.get("up_ip", "") + ":8089/api/Comment/commented";
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        // Comment fields go into one JSON object, which is encrypted with AesUtils and sent as the
        // data form field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", post_id);
            // Content is read again from the preview field, so it is the raw text, not the
            // emoji-parsed string from send.
            jsonObject.put("content", mTvToComment.getText().toString());
            jsonObject.put("user_id", CacheUserUtils.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, File> fileMap = new HashMap<>();

        // Each image is keyed by a random UUID plus its original extension. For example,
        // /sdcard/a.jpg becomes a name like uuid.jpg. Every path must contain a dot, otherwise
        // lastIndexOf returns -1 and substring throws.
        for (int i = 0; i < imgurl.size(); i++) {
            fileMap.put(UUID.randomUUID().toString() + imgurl.get(i).substring(imgurl.get(i).lastIndexOf(".")), new File(imgurl.get(i)));

        }
        String data = AesUtils.encrypt(jsonObject.toString());
        // Sends a multipart POST with the images under image[] and 60-second connect, read and
        // write timeouts.
        OkHttpUtils.post()
                .addParams("data", data)
                .files("image[]", fileMap)
                .headers(headers)
                .getParams()
                .url(url)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure only closes the loading dialog and shows a toast; the
                        // draft and the picked images are kept.
                        dialogLoding.dismiss();
                        ToastWrapper.show("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoding.dismiss();
                        try {
                            // The reply is decrypted before parsing. Here code 0 means success,
                            // unlike the JokeClient endpoints, which use 1.
                            JSONObject jsonObject1 = new JSONObject(AesUtils.decrypt(response));
                            if (jsonObject1.getInt("code") == 0) {
                                // On success it clears the draft and picks, raises the comment
                                // count and reloads page 1 so the new comment can appear.
                                mCommentContentDialog.setEmpty();
                                mediaBeans.clear();
                                mCommentImageAdapter.clear();
                                mCommentNum++;
                                mResult.putExtra("comment", mCommentNum);
                                mTvComment.setText(String.valueOf(mCommentNum));
                                mTvToComment.setText("");
                                page = 1;
                                commentList();
                                ToastWrapper.show("评论成功,审核中");
                            } else {
                                Toast.makeText(JokeApp.getApp(), jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    private void contentUpLoad(String comment) {
        // Text-only comment through JokeClient. On code 1 it resets the input, raises the count
        // and reloads page 1.
        String comments = new SimpleRequest().add("post_id", post_id).add("content", comment).add("user_id", CacheUserUtils.getId()).json();
        JokeClient.getInstance().postAsync("/api/Comment/save", comments, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult commentCode) {
                ToastWrapper.show(commentCode.getMessage());
                if (1 == commentCode.getCode()) {
                    mCommentContentDialog.setEmpty();
                    page = 1;
                    mCommentNum++;
                    mResult.putExtra("comment", mCommentNum);
                    mTvComment.setText(String.valueOf(mCommentNum));
                    mTvToComment.setText("");
                    commentList();
                }
            }
        });
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // The loading dialog stays open on success until commentList finishes; it is dismissed
        // here only for code 0 and in the failure handlers.
        dialogLoding.show();
        String detailJson = new SimpleRequest().add("post_id", post_id).add("user_id", CacheUserUtils.getId()).json();
        JokeClient.getInstance().postAsync("/api/Post/detail", detailJson, new UICallBack<DetailBean>() {
            @Override
            protected void onResponse(@NonNull DetailBean detailBean) {
                DetailBean.PostDetail data = detailBean.getData();
                Log.d("detailBean", detailBean.getCode() + "");
                // Code 0 means the post cannot be shown: the bottom bar is hidden and the
                // full-screen prompt from initPop appears.
                if (detailBean.getCode() == 0) {
                    dialogLoding.dismiss();
                    lytBottom.setVisibility(View.GONE);
                    initPop();
                    return;
                }
                String content = EmojiParser.getExpressionString(data.getContent());
                String subject_name = data.getSubject_name();
                String subject;
                if (TextUtils.isEmpty(subject_name)) {
                    subject = "";
                } else {
                    // A subject name is shown wrapped in # marks in front of the post text;
                    // without one, the prefix is an empty string.
                    subject = "#" + subject_name + "#";
                }
                if (TextUtils.isEmpty(content)) {
                    mTvPostContent.setVisibility(View.GONE);
                } else {
                    mTvPostContent.setVisibility(View.VISIBLE);
                    // The clickable span covers only the subject prefix. The post text is appended
                    // afterwards, so it does not respond to taps.
                    SpannableString span = new SpannableString(subject);
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Status 1 opens the subject page with subject_id, status 2 shows a
                            // reviewing toast, and any other status does nothing.
                            if (1 == data.getSubject_status()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("subject_id", data.getSubject_id());
                                toActivity(SecretActivity.class, bundle);
                            } else if (2 == data.getSubject_status()) {
                                ToastWrapper.show("专题正在审核");
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(subjectColor(data.getSubject_status()));
                            ds.setUnderlineText(false);
                        }
                    }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvPostContent.setText(span);
                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpan.
                    mTvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
                    mTvPostContent.append(content);
                }
                user_id = data.getUser_id();
                // The follow button is hidden on the user's own posts.
                if (user_id == CacheUserUtils.getId()) {
                    mTvAttention.setVisibility(View.GONE);
                } else {
                    mTvAttention.setVisibility(View.VISIBLE);
                }
                is_collect = data.getIs_collect();
                is_attention = data.getIs_attention();
                // Values other than 0 and 1 leave the button's previous style in place.
                if (is_attention == 0) {
                    mTvAttention.setBackgroundResource(R.drawable.homeattentiontv_shape);
                    mTvAttention.setText("+ 关注");
                    mTvAttention.setTextColor(Color.parseColor("#ffdd02"));
                } else if (1 == is_attention) {
                    mTvAttention.setBackgroundResource(R.drawable.unhomeattentiontv_shape);
                    mTvAttention.setText("已关注");
                    mTvAttention.setTextColor(Color.WHITE);
                }
                // This listener reads is_attention at tap time, so it follows changes until
                // attentionSave or attentionDelete replace it.
                mTvAttention.setOnClickListener(v -> {
                    if (is_attention == 0) {
                        toLogin(() -> attentionSave());
                    } else if (1 == is_attention) {
                        attentionDelete();
                    }
                });
                GlideLoader.load(getApplicationContext(), data.getAvatar())
                        .apply(new RequestOptions().error(R.mipmap.default_round_head))
                        .into(mCivPoster);
                mIs_praise = data.getIs_praise();
                mIs_step = data.getIs_step();
                // Praise and bury exclude each other. Each button shows its own state and is
                // disabled while the other is selected.
                boolean isPraise = mIs_praise == 1;
                mTvPraise.setSelected(isPraise);
                boolean isBury = mIs_step == 1;
                mTvBury.setSelected(isBury);
                mTvPraise.setEnabled(!isBury);
                mTvBury.setEnabled(!isPraise);
                // A selected bury re-enables praise only to show a toast. For example, is_praise 0
                // and is_step 1 gives a praise tap that shows the toast and a bury tap that
                // cancels the bury.
                if (mTvBury.isSelected()) {
                    mTvPraise.setEnabled(true);
                    mTvPraise.setOnClickListener(v -> ToastWrapper.show("已踩过"));
                } else {
                    mTvPraise.setOnClickListener(v -> {
                        // isPraise is fixed when the listener is built; praise and cancelPraise
                        // install fresh listeners after each change.
                        if (isPraise) {
                            cancelPraise(1);
                        } else {
                            toLogin(() -> praise(1));
                        }
                    });
                }
                if (mTvPraise.isSelected()) {
                    mTvBury.setEnabled(true);
                    mTvBury.setOnClickListener(v -> ToastWrapper.show("已赞过"));
                } else {
                    mTvBury.setOnClickListener(v -> {
                        if (isBury) {
                            cancelPraise(2);
                        } else {
                            toLogin(() -> praise(2));
                        }
                    });
                }
                // Tapping the avatar opens the poster's profile after login.
                mCivPoster.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", data.getUser_id());
                    toLogin(PersonCenterActivity.class, bundle);
                });
                mPraiseNum = data.getPraise_num();
                mTvPraise.setText(String.valueOf(mPraiseNum));
                mTrampleNum = data.getTrample_num();
                mTvBury.setText(String.valueOf(mTrampleNum));
                mCommentNum = data.getComment_num();
                mTvComment.setText(String.valueOf(mCommentNum));
                // The share count is kept in mShareNum; collect also changes it and reports it as
                // the share extra.
                mShareNum = data.getShare_num();
                String nickname = data.getNickname();
                if (TextUtils.isEmpty(nickname)) {
                    mTvPoster.setText("用户");
                } else {
                    mTvPoster.setText(nickname);
                }
                mTvPostNum.setText(String.format(Locale.getDefault(), "%d作品", data.getPost_num()));
                mTvFansNum.setText(String.format(Locale.getDefault(), "%d粉丝", data.getFans_num()));
                // Picks the body by post type. Types 1 and 2 fill their views, type 3 shows text
                // only, and other values leave the layout as it is.
                if (1 == type) {
                    pictureView(data.getThumb());
                } else if (2 == type) {
                    // For video posts, the cache listener is registered with the server URL, and
                    // then video is replaced by the proxy URL used for playback.
                    mTvShare.setVisibility(View.GONE);
                    video = data.getVideo();
                    video_img = data.getVideo_img();
                    httpProxyCacheServer.registerCacheListener(HomeDetailsActivity.this, video);
                    video = httpProxyCacheServer.getProxyUrl(video);
                    // The cache is checked by the server URL. If the video is already cached,
                    // sharing is available at once; otherwise onCacheAvailable enables it at 100%.
                    if (httpProxyCacheServer.isCached(data.getVideo())) {
                        share_uri = Uri.parse(video);
                        shareLl.setVisibility(View.VISIBLE);
                    } else {
                        shareLl.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(video)) {
                        // Player width is the screen width minus 5dp on each side; height keeps
                        // the video's aspect ratio. For example, 1080 - 2x15 = 1050 wide and
                        // 1920x1080 video gives 1050x1080/1920 = 590.625, stored as 590.
                        new VideoInfoUtils(HomeDetailsActivity.this).url(video).getInfo((width, height, time) -> {
                            HomeDetailsActivity.this.width = JokeApp.getScreenWidth() - dp5 * 2;
                            // A zero dimension from the probe falls back to a 180dp height.
                            if (width == 0 || height == 0) {
                                HomeDetailsActivity.this.height = SizeUtils.dp2px(HomeDetailsActivity.this, 180);
                            } else {
                                HomeDetailsActivity.this.height = (int) (HomeDetailsActivity.this.width * height / width);
                            }
                            if (mLytPlayer != null) {
                                ViewGroup.LayoutParams layoutParams = mLytPlayer.getLayoutParams();
                                layoutParams.width = (int) HomeDetailsActivity.this.width;
                                layoutParams.height = (int) HomeDetailsActivity.this.height;
                                ViewGroup.LayoutParams layoutParams2 = lytVideoContent.getLayoutParams();
                                layoutParams2.height = (int) HomeDetailsActivity.this.height;
                                // Showing the player and building it are deferred through
                                // AppTool.post, after the new layout sizes are set.
                                AppTool.post(() -> {
                                    mLytPlayer.setVisibility(View.VISIBLE);
                                    initVideo();
                                });
                            }
                        });
                    }
                } else if (3 == type) {
                    mTvPostContent.setVisibility(View.VISIBLE);
                    mLytPlayer.setVisibility(View.GONE);
                    mRcyImgList.setVisibility(View.GONE);
                }
                // Comments load only after the detail succeeds; their response also closes the
                // loading dialog.
                commentList();
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                dialogLoding.dismiss();
            }

            @Override
            public void onParseError() {
                // A response that cannot be parsed is treated as a deleted post. The notice cannot
                // be dismissed except by its button, which cancels it, and the cancel listener
                // then closes the activity.
                super.onParseError();
                dialogLoding.dismiss();
                new MaterialDialog.Builder(HomeDetailsActivity.this).title("提示").content("这条内容已被删除").positiveText("确定")
                        .onPositive((dialog, which) -> dialog.cancel())
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .cancelListener(dialog -> finish())
                        .show();
            }
        });
    }

    /**
     * 取消点赞
     */
    final void cancelPraise(int type) {
        String fabulousJson = new SimpleRequest().add("user_id", CacheUserUtils.getId()).add("type", type).add("post_id", post_id).json();
        JokeClient.getInstance().postAsync("/api/Praise/delete", fabulousJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult deleteCode) {
                if (deleteCode.getCode() == 1) {
                    ToastWrapper.show(deleteCode.getMessage());
                    if (type == 1) {
                        mIs_praise = 0;
                        mPraiseNum--;
                        mResult.putExtra("is_praise", 0);
                        mResult.putExtra("praise", mPraiseNum);
                    } else {
                        mIs_step = 0;
                        mTrampleNum--;
                        mResult.putExtra("is_bury", 0);
                        mResult.putExtra("bury", mTrampleNum);
                    }
                    // Recomputes the buttons with the same exclusion rules as getDetail, with both
                    // states now up to date.
                    boolean isPraise = mIs_praise == 1;
                    mTvPraise.setSelected(isPraise);
                    boolean isBury = mIs_step == 1;
                    mTvBury.setSelected(isBury);
                    mTvPraise.setEnabled(!isBury);
                    mTvBury.setEnabled(!isPraise);
                    if (mTvBury.isSelected()) {
                        mTvPraise.setEnabled(true);
                        mTvPraise.setOnClickListener(v -> ToastWrapper.show("已踩过"));
                    } else {
                        // After a cancel, tapping the button praises or buries again, behind
                        // login.
                        mTvPraise.setOnClickListener(v -> toLogin(() -> praise(1)));
                    }
                    if (mTvPraise.isSelected()) {
                        mTvBury.setEnabled(true);
                        mTvBury.setOnClickListener(v -> ToastWrapper.show("已赞过"));
                    } else {
                        mTvBury.setOnClickListener(v -> toLogin(() -> praise(2)));
                    }
                    mTvPraise.setText(String.valueOf(mPraiseNum));
                    mTvBury.setText(String.valueOf(mTrampleNum));
                }
            }
        });
    }

    /**
     * 点赞踩
     */
    final void praise(int type) {
        // GoodView shows a floating +1 over the tapped button when the server accepts.
        final GoodView goodView = new GoodView(getApplicationContext());
        String fabulousJson = new SimpleRequest().add("user_id", CacheUserUtils.getId()).add("type", type).add("post_id", post_id).json();
        JokeClient.getInstance().postAsync("/api/Praise/save", fabulousJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult fabulous) {
                if (fabulous.getCode() == 1) {
                    ToastWrapper.show(fabulous.getMessage());
                    // On code 1, type 1 raises the praise count and type 2 raises the bury count,
                    // and each writes its extras into mResult.
                    if (type == 1) {
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(mTvPraise);
                        mIs_praise = 1;
                        mPraiseNum++;
                        mResult.putExtra("is_praise", 1);
                        mResult.putExtra("praise", mPraiseNum);
                    } else {
                        mIs_step = 1;
                        mTrampleNum++;
                        mResult.putExtra("is_bury", 1);
                        mResult.putExtra("bury", mTrampleNum);
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(mTvBury);
                    }
                    boolean isPraise = mIs_praise == 1;
                    mTvPraise.setSelected(isPraise);
                    boolean isBury = mIs_step == 1;
                    mTvBury.setSelected(isBury);
                    mTvPraise.setEnabled(!isBury);
                    mTvBury.setEnabled(!isPraise);
                    if (mTvBury.isSelected()) {
                        mTvPraise.setEnabled(true);
                        mTvPraise.setOnClickListener(v -> ToastWrapper.show("已踩过"));
                    } else {
                        // After a successful praise or bury, the same button now cancels it.
                        mTvPraise.setOnClickListener(v -> cancelPraise(1));
                    }
                    if (mTvPraise.isSelected()) {
                        mTvBury.setEnabled(true);
                        mTvBury.setOnClickListener(v -> ToastWrapper.show("已赞过"));
                    } else {
                        mTvBury.setOnClickListener(v -> cancelPraise(2));
                    }
                    mTvPraise.setText(String.valueOf(mPraiseNum));
                    mTvBury.setText(String.valueOf(mTrampleNum));
                }
            }
        });
    }

    /**
     * 图片浏览
     */
    final void pictureView(List<String> thumb) {
        // Image posts hide the player and list the thumb URLs in mRcyImgList.
        mLytPlayer.setVisibility(View.GONE);
        mRcyImgList.setVisibility(View.VISIBLE);
        homeDetailsItemAdapter.reset(thumb);
    }

    @Override
    protected void onStop() {
        // Releases whichever player is active, the fullscreen copy included.
        getCurPlay().release();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Playing state must be read before pausing, because after onVideoPause isPlaying would
        // report false.
        isPlay = GSYVideoManager.instance().isPlaying();
        getCurPlay().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes only if the video was playing when the activity paused.
        if (isPlay)
            getCurPlay().onVideoResume(false);
        super.onResume();
    }

    /**
     * In fullscreen the library plays in a separate player instance, so lifecycle calls must
     * target it instead of the inline view.
     */
    private GSYVideoPlayer getCurPlay() {
        if (mLytPlayer.getFullWindowPlayer() != null) {
            return mLytPlayer.getFullWindowPlayer();
        }
        return mLytPlayer;
    }

    @Override
    public void onBackPressed() {
        // Order matters: back first leaves video fullscreen, then closes the comment dialog, and
        // only then returns mResult and finishes.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if (mDialogView.isShowing()) {
            mDialogView.hide();
        } else {
            // mResult goes back with RESULT_OK even when no action changed anything; it may then
            // carry no extras.
            setResult(RESULT_OK, mResult);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Sorting switches commentType and reloads from page 1. Collect toggles by calling the
        // save or delete endpoint. Report opens ReportActivity with the post id after login.
        switch (item.getItemId()) {
            case R.id.menu_ordinary://普通
                commentType = 1;
                page = 1;
                commentList();
                break;
            case R.id.menu_hot://热门
                commentType = 2;
                page = 1;
                commentList();
                break;
            case R.id.menu_collect://收藏
                if (is_collect == 0) {
                    toLogin(() -> collect("/api/Collection/save"));
                } else if (1 == is_collect) {
                    collect("/api/Collection/delete");
                }
                break;
            case R.id.menu_report://举报
                Bundle bundle = new Bundle();
                bundle.putInt("post_id", post_id);
                toLogin(ReportActivity.class, bundle);
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    private void collect(String url) {
        String deleteJson = new SimpleRequest().add("post_id", post_id).add("user_id", CacheUserUtils.getId()).json();
        // The server at url either saves or deletes the collection. On code 1 the local state
        // flips and mShareNum moves by one the same way, for example 0 and 7 becomes 1 and 8.
        JokeClient.getInstance().postAsync(url, deleteJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult collect) {
                ToastWrapper.show(collect.getMessage());
                if (1 == collect.getCode()) {
                    if (is_collect == 0) {
                        is_collect = 1;
                        mShareNum++;
                    } else {
                        is_collect = 0;
                        mShareNum--;
                    }
                    mResult.putExtra("is_collect", is_collect);
                    mResult.putExtra("share", mShareNum);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result handling is forwarded to the build-flavour helper.
        FlavorsDoSomething.recommendOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // noticePop exists only after initPop ran for an unavailable post; dismissing it keeps the
        // popup window from outliving the activity.
        if (noticePop != null) {
            noticePop.dismiss();
        }
        // 可能没有播放地址为空
        if (!TextUtils.isEmpty(video)) {
            httpProxyCacheServer.unregisterCacheListener(this);
        }
        FlavorsDoSomething.recommendOnDestroy(this);
    }

    @Override
    public void onDialogCancel(String content, ArrayList<PictureSelectorActivity.PicItem> item) {
        mTvToComment.setText(content);
        // An empty pick list leaves earlier picks in mediaBeans as they were.
        if (!item.isEmpty()) {
            mediaBeans.clear();
            mediaBeans.addAll(item);
            mCommentImageAdapter.reset(mediaBeans);
            mRcyImgComment.setVisibility(View.VISIBLE);
        }
        // Sending is enabled when there is text or at least one image.
        mTvSendComment.setEnabled(!TextUtils.isEmpty(content) || !item.isEmpty());
    }

    private void send(String content) {
        // The emoji-parsed text is used only to test for emptiness. Any picked image, or non-blank
        // text, goes through uploadImage; otherwise a toast says there is nothing to send.
        toLogin(() -> {
            String comment = EmojiParser.parseEmoji(content.trim());
            Log.d("mediaBean11s", mediaBeans.size() + "");
            // imgurl is rebuilt on each send, so paths from an earlier attempt are not uploaded
            // again.
            imgurl.clear();
            if (!mediaBeans.isEmpty()) {
                Log.d("mediaBeans", mediaBeans.get(0).getUri());
                for (int i = 0; i < mediaBeans.size(); i++) {
                    imgurl.add(mediaBeans.get(i).getUri());
                }
                uploadImage();
            } else if (!TextUtils.isEmpty(comment)) {
                uploadImage();
            } else {
                ToastWrapper.show("没有回复内容");
            }
        });
    }

    @Override
    public void onSend(String content, ArrayList<PictureSelectorActivity.PicItem> mediaBean) {
        // Copies the dialog's picks and text into this activity's state first, because send and
        // uploadImage read them from here.
        mediaBeans.clear();
        mediaBeans.addAll(mediaBean);
        mTvToComment.setText(content);
        send(content);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Only a complete cache is shared. The cache file becomes share_uri, and a media scanner
        // broadcast makes it visible to other apps.
        if (percentsAvailable == 100) {
            shareLl.setVisibility(View.VISIBLE);
            share_uri = Uri.fromFile(cacheFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(cacheFile);
            intent.setData(uri);
            sendBroadcast(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Full-screen notice shown when the post cannot be displayed; it stays null otherwise.
     */
    private PopupWindow noticePop;
    private TextView notice_text;

    final void initPop() {
        // Inflated against mLytRoot without attaching, so its root layout params are resolved.
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_prompt, mLytRoot, false);
        TextView btn_cancel = popView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves through onBackPressed, which also returns mResult.
                HomeDetailsActivity.this.onBackPressed();
            }
        });
        TextView btn_to_promotion = popView.findViewById(R.id.btn_to_promotion);
        btn_to_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share page after login and then leaves this screen.
                toLogin(ShareNewActivity.class);
                onBackPressed();
            }
        });
        notice_text = popView.findViewById(R.id.notice_text);

        noticePop = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with outside touches off, so the popup holds input until one of its buttons is
        // used.
        noticePop.setFocusable(true);
        noticePop.setOutsideTouchable(false);

        // Covers the whole root view, centred, with no offset.
        noticePop.showAtLocation(mLytRoot, Gravity.CENTER, 0, 0);
        noticePop.setBackgroundDrawable(new BitmapDrawable());
    }
}
