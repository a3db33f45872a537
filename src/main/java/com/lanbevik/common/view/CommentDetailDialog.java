/*
 * Builds a slide-up panel that shows one comment with its replies, lets a logged-in user like or
 * unlike that comment, and posts text or picture replies. setViewId stores the post, comment and
 * commenter ids and starts initData(1). The response to that request fills the header and then
 * triggers initData(2), which loads and sorts the reply list. Reply input runs through a
 * ReplyContentDialog that calls back into onDialogCancel or onSend; these copy its text and chosen
 * pictures into this view before reply routes them either to a JSON request or to an encrypted
 * multipart upload. show and hide slide the panel with a translation animation guarded by
 * isAnimation, and report each phase, plus praise and reply events, to an optional
 * OnVisibleChangeListener.
 */
package com.lanbevik.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.picker.PictureSelectorActivity;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.entity.ReplyBean;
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
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.library.view.GoodView;
import com.lanbevik.mvp.activitys.ItemBigImgActivity;
import com.lanbevik.mvp.activitys.ToLoginActivity;
import com.lanbevik.mvp.adapters.CommentImageAdapter;
import com.lanbevik.mvp.adapters.ReplyAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
 * 自定义评论全屏界面
 */
public class CommentDetailDialog extends RelativeLayout implements ReplyContentDialog.CommentListener {
    /**
     * Shows the comment's like count. Its selected state marks whether the current user has liked
     * the comment, and its click listener switches between praise and cancelPraise after each
     * successful request.
     */
    @BindView(R.id.tv_comment_praise_detail)
    TextView mTvCommentPraise;
    @BindView(R.id.tv_comment_content_detail)
    TextView mTvCommentContent;
    @BindView(R.id.tv_commenter_detail)
    TextView mTvCommenter;
    @BindView(R.id.tv_comment_time_detail)
    TextView mTvCommentTime;
    /**
     * Grid of the images attached to the main comment; it is hidden when the comment has none.
     */
    @BindView(R.id.miv_images_comment_detail)
    MultiImageView mCommentImages;

    /**
     * Header holding the number of loaded replies; it is set only when the reply list request
     * (type 2) returns.
     */
    @BindView(R.id.tv_comment_reply_number)
    TextView mTvReplyNumber;
    @BindView(R.id.rcy_reply_reply)
    RecyclerView mRcyReply;
    @BindView(R.id.reply_appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.lyt_no_data)
    LinearLayout mLytNoData;
    @BindView(R.id.civ_commenter_detail)
    CircleImageView mCivCommenter;
    @BindView(R.id.lyt_comment_content)
    RelativeLayout mLytCommentContent;
    /**
     * Holds the draft reply text copied from the input dialog. Tapping it opens that dialog, and
     * tv_send_reply sends whatever text it currently shows.
     */
    @BindView(R.id.tv_to_reply)
    TextView mTvToReply;
    @BindView(R.id.tv_send_reply)
    TextView mTvSend;
    /**
     * Index of this comment in the caller's list. It is passed back unchanged through onPraise and
     * onComment so the caller can update that row.
     */
    int position;
    /**
     * Local like count. It is changed by one after each successful praise or cancel instead of
     * being fetched again.
     */
    int mPraiseNumber;
    /**
     * 1 when the current user has liked the comment, 0 after a cancel.
     */
    int mIsPraise;

    /**
     * Horizontal strip that previews the pictures chosen for the pending reply. It is hidden
     * whenever the chosen pictures are cleared.
     */
    @BindView(R.id.rcy_img_reply)
    RecyclerView mRcyImgReply;

    /**
     * Adapter for the reply list. It is reset with the sorted mData after each reply load, and its
     * item clicks set the @ reply target.
     */
    ReplyAdapter replyAdapter = new ReplyAdapter();
    OnVisibleChangeListener mOnVisibleChangeListener;
    /**
     * Id of the main comment. It is sent as comment_id in every request and is the target of type
     * 1 replies.
     */
    private int comment_id;
    private int post_id;
    /**
     * Author id of the reply last tapped in the list; it becomes to_user_id when a message starts
     * with the @ prefix.
     */
    private int fromUserId;
    private String text;
    private String from_username;
    /**
     * Id of the reply last tapped in the list; it is the reply_id target of type 2 replies.
     */
    private int commend_id_two;
    /**
     * Author of the main comment, sent as to_user_id for type 1 replies.
     */
    private int replay_UserId;
    private CommentImageAdapter mReplyImgAdapter = new CommentImageAdapter();
    /**
     * Pictures picked for the pending reply. This list is kept index-aligned with mReplyImgAdapter
     * and with the input dialog's own list.
     */
    private ArrayList<PictureSelectorActivity.PicItem> mediaBeans = new ArrayList<>();
    /**
     * File paths copied from mediaBeans just before an image upload; replayImage reads them to
     * build the multipart files.
     */
    List<String> imgurl = new ArrayList<>();
    /**
     * Reply entries gathered across the latest load; only initData(1) clears them.
     */
    ArrayList<ReplyBean.Result.DataBean> mData = new ArrayList<>();
    /**
     * True while a show or hide animation runs, so a second call returns at once instead of
     * starting a competing animation.
     */
    private boolean isAnimation = false;
    private boolean isShowing;
    private float mLastY;
    private float mLastX;
    /**
     * Latest AppBarLayout offset. It is 0 when the header is fully expanded and negative as the
     * header collapses, so onTouchEvent allows swipe-to-close only at the top.
     */
    private int mVerticalOffset;
    /**
     * Panel height, eight ninths of the screen height. It is also the off-screen translation that
     * show and hide animate from and to.
     */
    private int contentHeight;
    private ReplyContentDialog mCommentContentDialog;

    public CommentDetailDialog(Context context) {
        this(context, null);
    }

    public CommentDetailDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public CommentDetailDialog(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_comment_detail_view, this);
        ButterKnife.bind(this);
        // Uses integer math: a 1920 px screen gives 1920 * 8 / 9 = 1706 px.
        contentHeight = JokeApp.getScreenHeight() * 8 / 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLytCommentContent.setLayoutParams(params);
        // Starts the panel shifted down by its full height, so it stays hidden until show animates
        // it to 0.
        mLytCommentContent.setTranslationY(contentHeight);

        // The dialog gets this view as its CommentListener, so its cancel and send events arrive
        // in onDialogCancel and onSend.
        mCommentContentDialog = new ReplyContentDialog(context, this);
        mRcyReply.setLayoutManager(new LinearLayoutManager(context));
        final int dp10 = SizeUtils.dp2px(context, 10);
        mRcyReply.addItemDecoration(new DefaultItemDecoration(Color.WHITE, dp10, dp10));
        mRcyReply.setAdapter(replyAdapter);

        mRcyImgReply.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcyImgReply.setAdapter(mReplyImgAdapter);
        // Clicks of type 1 do nothing. Other types remove the picture at that index from the
        // adapter, from mediaBeans and from the dialog together, so the three lists keep matching
        // indices.
        mReplyImgAdapter.setOnItemClickListener((position, type) -> {
            if (1 != type) {
                mReplyImgAdapter.deleteItem(position);
                mediaBeans.remove(position);
                mCommentContentDialog.deleteItem(position);
                if (mediaBeans.size() == 0) {
                    mRcyImgReply.setVisibility(GONE);
                }
            }
        });
        // Tapping a reply records its author and id and pre-fills the input with an @name: prefix.
        // A reply whose from_user_id is 0 still updates commend_id_two but opens no input.
        replyAdapter.setOnItemClickListener((position, item) -> {
            fromUserId = item.getFrom_user_id();
            commend_id_two = item.getId();
            if (fromUserId != 0) {
                from_username = item.getFrom_username();
                if (TextUtils.isEmpty(from_username)) {
                    // When the user name is empty, the label falls back to a fixed prefix followed
                    // by the user id.
                    from_username = "用户" + item.getFrom_user_id();
                }
                text = "@" + from_username + ":";

                mCommentContentDialog.showAtUser(text);
            }
        });
        // Keeps the latest app bar offset for the swipe-down check in onTouchEvent.
        mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> mVerticalOffset = verticalOffset);
    }

    /**
     * Routes clicks on the bound views. Every action except closing and sending first goes through
     * toLogin.
     */
    @OnClick({R.id.iv_close, R.id.iv_img_reply, R.id.tv_comment_content_detail, R.id.tv_send_reply, R.id.tv_to_reply, R.id.iv_like_reply, R.id.iv_gif_reply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                hide();
                break;

            case R.id.tv_comment_content_detail:
                toLogin(() -> showInputDialog());
                break;
            case R.id.iv_img_reply:
                // Picking images or GIFs first discards any pictures already chosen, so a new pick
                // replaces the old one instead of adding to it. The flag is false for the image
                // button and true for the GIF button.
                toLogin(() -> {
                    mediaBeans.clear();
                    mReplyImgAdapter.clear();
                    mRcyImgReply.setVisibility(GONE);
                    mCommentContentDialog.showSelectImg(false);
                });
                break;
            case R.id.iv_gif_reply:
                toLogin(() -> {
                    mediaBeans.clear();
                    mReplyImgAdapter.clear();
                    mRcyImgReply.setVisibility(GONE);
                    mCommentContentDialog.showSelectImg(true);
                });
                break;
            case R.id.tv_send_reply:
                // Sends the text shown in tv_to_reply together with mediaBeans; reply itself
                // rejects empty text that has no pictures.
                reply(mTvToReply.getText().toString());
                break;
            case R.id.tv_to_reply:
                toLogin(() -> showInputDialog());
                break;
            default:

                break;
        }
    }


    /**
     * For a logged-in user, posts the action to the view's message queue with no delay, so it runs
     * after the current click handling returns. Otherwise opens the login screen and drops the
     * action.
     */
    private void toLogin(Runnable runnable) {
        if (CacheUserUtils.isLogin()) {
            postDelayed(runnable, 0);
        } else {
            getContext().startActivity(new Intent(getContext(), ToLoginActivity.class));
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Clears any chosen pictures before opening the text input, so a reply started this way
     * carries no images unless new ones are picked.
     */
    final void showInputDialog() {
        mediaBeans.clear();
        mReplyImgAdapter.clear();
        mRcyImgReply.setVisibility(GONE);
        mCommentContentDialog.showInput();
    }

    /**
     * Loads in two stages. Type 1 clears the list, fetches the main comment and issues type 2 from
     * its response. Type 2 appends the replies to mData and renders the count and the list. Both
     * requests ask for page 1.
     */
    final void initData(final int type) {
        if (type == 1) {
            mData.clear();
            replyAdapter.clear();
        }
        String replyJson = new SimpleRequest()
                .add("reply_type", type)
                .add("post_id", post_id)
                .add("page", 1)
                .add("user_id", CacheUserUtils.getId())
                .add("comment_id", comment_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Comment/reply", replyJson, new UICallBack<ReplyBean>() {
            @Override
            public void onResponse(@NonNull ReplyBean replyBean) {
                // On a type 1 response, fills the header from the comment and then chains the
                // reply list request.
                if (type == 1) {
                    ReplyBean.Result.CommentBean comment = replyBean.getData().getComment();
                    GlideLoader.load(getContext(), comment.getAvatar()).into(mCivCommenter);
                    String userName = comment.getUser_name();
                    if (!TextUtils.isEmpty(userName)) {
                        mTvCommenter.setText(userName);
                    } else {
                        mTvCommenter.setText(String.format(Locale.getDefault(), "用户%d", comment.getUser_id()));
                    }
                    mTvCommentTime.setText(comment.getCreate_at());
                    String content = EmojiParser.getExpressionString(comment.getContent());
                    if (TextUtils.isEmpty(content)) {
                        mTvCommentContent.setVisibility(GONE);
                    } else {
                        mTvCommentContent.setVisibility(VISIBLE);
                        mTvCommentContent.setText(content);
                        // Tapping the comment text or its images also opens the reply input.
                        mTvCommentContent.setOnClickListener(v -> showInputDialog());
                    }
                    List<String> comment_image = comment.getComment_image();
                    if (comment_image != null && comment_image.size() != 0) {
                        AppTool.setViewClick(mCommentImages, v -> showInputDialog());
                        mCommentImages.setVisibility(VISIBLE);
                        mCommentImages.setData(comment_image);
                        // Opens the full-size viewer with the tapped index and the whole image
                        // list in a bundle.
                        mCommentImages.setOnItemClickListener(position -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putStringArrayList("item", mCommentImages.getData());
                            getContext().startActivity(new Intent(getContext(), ItemBigImgActivity.class).putExtra("bundle", bundle));
                        });
                    } else {
                        mCommentImages.setVisibility(GONE);
                    }

                    mPraiseNumber = comment.getPraise();
                    mTvCommentPraise.setText(String.valueOf(mPraiseNumber));
                    mIsPraise = comment.getIs_praise();
                    // An is_praise value of 1 means liked; any other value counts as not liked.
                    boolean isPraised = mIsPraise == 1;
                    mTvCommentPraise.setSelected(isPraised);
                    // The listener captures the liked state at load time. praise and cancelPraise
                    // replace it on success, so the next tap toggles the right way.
                    final boolean z = isPraised;
                    mTvCommentPraise.setOnClickListener(v -> {
                        if (z) {
                            cancelPraise();
                        } else {
                            praise();
                        }
                    });
                    // 初始化回复列表
                    initData(2);
                }
                // Entries from the response are appended for both types. So after a type 1 load,
                // mData holds the entries of that response plus those of the chained type 2
                // request.
                List<ReplyBean.Result.DataBean> data = replyBean.getData().getData();
                if (data != null) {
                    mData.addAll(data);
                }
                // Only the reply list request renders. The header count is mData's size after
                // appending; for example, 3 entries give a count of 3.
                if (type == 2) {
                    mTvReplyNumber.setText(String.format(Locale.getDefault(), "全部评论(%d)", mData.size()));
                    if (mData.isEmpty()) {
                        mLytNoData.setVisibility(VISIBLE);
                    } else {
                        mLytNoData.setVisibility(GONE);
                        // Sorting uses DataBean's natural ordering, and then the adapter is reset
                        // with the full list.
                        Collections.sort(mData);
                        replyAdapter.reset(mData);
                    }
                }
            }
        });
    }

    /**
     * Sends an unlike request for comment_id. Only on code 1 does it lower the local count, clear
     * the selected state, bind the next click to praise and notify the listener with this
     * comment's position.
     */
    final void cancelPraise() {
        String deleteCodeJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("comment_id", comment_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/praise_cancel", deleteCodeJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                String message = result.getMessage();
                if (result.getCode() == 1) {
                    -- mPraiseNumber;
                    mIsPraise = 0;
                    mTvCommentPraise.setSelected(false);
                    mTvCommentPraise.setText(String.valueOf(mPraiseNumber));
                    mTvCommentPraise.setOnClickListener(v -> praise());
                    ToastWrapper.show(message);
                    if (mOnVisibleChangeListener != null) {
                        mOnVisibleChangeListener.onPraise(false, position);
                    }
                }
            }
        });
    }

    final void praise() {
        // The floating +1 view is built before the request but shown only after the server returns
        // code 1.
        final GoodView goodView = new GoodView(getContext().getApplicationContext());
        String fabulousJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("comment_id", comment_id)
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/comment_praise", fabulousJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    // On success the count goes up by one (12 becomes 13, for example), the view
                    // is marked selected and the next click is bound to cancelPraise.
                    goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                    goodView.show(mTvCommentPraise);
                    ++ mPraiseNumber;
                    mIsPraise = 1;
                    mTvCommentPraise.setSelected(true);
                    mTvCommentPraise.setText(String.valueOf(mPraiseNumber));
                    mTvCommentPraise.setOnClickListener(v -> cancelPraise());
                    if (mOnVisibleChangeListener != null) {
                        mOnVisibleChangeListener.onPraise(true, position);
                    }
                    ToastWrapper.show(result.getMessage());
                }
            }
        });
    }

    /**
     * Entry point for a new comment. Stores the ids and the position used by all later requests,
     * then starts the two-stage load with initData(1), which also clears the previous list.
     */
    public void setViewId(int postId, int commentId, int commenterId, int position) {
        post_id = postId;
        comment_id = commentId;
        replay_UserId = commenterId;
        this.position = position;
        initData(1);
    }

    /**
     * A plain override, so that onTouchEvent can call it on ACTION_DOWN as the
     * ClickableViewAccessibility lint check expects.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                float fx = x - mLastX;
                float fy = y - mLastY;

                // 列表在顶部时下滑关闭
                if (mVerticalOffset >= 0 && fy > 30 && fx < fy) {
                    hide();
                }
                break;
            default:
                break;
        }
        // The event still goes to the default handling, whose return value decides whether the
        // later events of the gesture arrive here.
        return super.onTouchEvent(event);
    }


    @Override
    public void onDialogCancel(String content, ArrayList<PictureSelectorActivity.PicItem> mediaBeans, String text) {
        mTvToReply.setText(content);
        if (!mediaBeans.isEmpty()) {
            this.mediaBeans.clear();
            this.mediaBeans.addAll(mediaBeans);
            mReplyImgAdapter.reset(this.mediaBeans);
            mRcyImgReply.setVisibility(VISIBLE);
        }
        // Send is enabled for text that differs from the @ prefix, or for empty text with
        // pictures. Text equal to the prefix, such as only "@A:", keeps send disabled even when
        // pictures exist.
        if (!TextUtils.isEmpty(content)) {
            if (content.equals(text)) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }
        } else if (!mediaBeans.isEmpty()) {
            mTvSend.setEnabled(true);
        } else {
            mTvSend.setEnabled(false);
        }

    }

    @Override
    public void onSend(String content, ArrayList<PictureSelectorActivity.PicItem> mediaBeans, String text) {
        mTvToReply.setText(content);
        this.mediaBeans.clear();
        this.mediaBeans.addAll(mediaBeans);

        if (!TextUtils.isEmpty(content)) {
            if (content.equals(text)) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }
        } else if (!mediaBeans.isEmpty()) {
            mTvSend.setEnabled(true);
        } else {
            mTvSend.setEnabled(false);
        }
        reply(content);
    }

    private void reply(String message) {
        if (message.isEmpty() && mediaBeans.isEmpty()) {
            ToastWrapper.show("没有回复内容");
            return;
        }
        Log.d("mediaBean11s", mediaBeans.size() + "");
        if (!mediaBeans.isEmpty()) {
            Log.d("mediaBeans", mediaBeans.get(0).getUri());
            imgurl.clear();
            for (int i = 0; i < mediaBeans.size(); i++) {
                imgurl.add(mediaBeans.get(i).getUri());
            }
            if (text != null && message.startsWith(text)) {
                replayImage(2, commend_id_two, fromUserId, message);
            } else {
                replayImage(1, comment_id, replay_UserId, message);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                if (text != null && message.startsWith(text)) {
                    replyContent(2, commend_id_two, fromUserId, message);
                } else {
                    replyContent(1, comment_id, replay_UserId, message);
                }
            }

        }

    }

    /**
     * Posts a text reply as JSON. id fills both comment_id and reply_id, and the content is
     * trimmed and passed through EmojiParser.parseEmoji first. On code 1 it clears the dialog, the
     * pictures and the draft, disables send, notifies the listener and reloads with initData(1).
     * The server message is shown whatever the code.
     */
    private void replyContent(final int type, final int id, final int from_user_id, String content) {
        String commentContent = EmojiParser.parseEmoji(content.trim());
        String addJson = new SimpleRequest()
                .add("comment_id", id)
                .add("post_id", post_id)
                .add("reply_id", id)  //  回复谁的评论
                .add("reply_type", type)
                .add("content", commentContent)
                .add("to_user_id", from_user_id)
                .add("from_user_id", CacheUserUtils.getId())
                .json();

        JokeClient.getInstance().postAsync("/api/Comment/reply_save", addJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (1 == result.getCode()) {
                    mCommentContentDialog.reset();
                    if (mOnVisibleChangeListener != null) {
                        mOnVisibleChangeListener.onComment(position);
                    }
                    mediaBeans.clear();
                    mTvToReply.setText("");
                    mTvSend.setEnabled(false);
                    initData(1);
                }
                ToastWrapper.show(result.getMessage());
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
            }
        });


    }

    /**
     * Uploads a reply with pictures as a multipart form. The reply fields are put into JSON,
     * encrypted with AesUtils and sent as one data parameter, and each file in imgurl goes under
     * image[]. comment_id is always the main comment, while reply_id and to_user_id come from the
     * caller.
     */
    private void replayImage(int replayType, int replyId, int fromUserId, String comment) {
        // 带图片的回复：加密参数与图片一起以表单上传
        String url;
        // The upload host comes from the up_ip value stored in Hawk, with a built-in default when
        // that value is empty.
        if ("".equals(Hawk.get("up_ip", ""))) {
            url = "http://upload-host.example:8089/api/Comment/replyed";
        } else {
            url = "http://" + Hawk.get("up_ip", "") + ":8089/api/Comment/replyed";
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", post_id);
            jsonObject.put("content", comment);
            jsonObject.put("comment_id", comment_id);
            jsonObject.put("reply_id", replyId);
            jsonObject.put("reply_type", replayType);
            jsonObject.put("to_user_id", fromUserId);
            jsonObject.put("from_user_id", CacheUserUtils.getId());
            jsonObject.put("user_id", CacheUserUtils.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, File> imageFiles = new HashMap<>();
        for (int i = 0; i < imgurl.size(); i++) {
            // Each file is keyed by a random UUID plus the path's extension. A path ending in
            // photo.jpg, for example, gets a key like <uuid>.jpg, so two pictures with the same
            // file name don't collide in the map.
            imageFiles.put(UUID.randomUUID().toString() + imgurl.get(i).substring(imgurl.get(i).lastIndexOf(".")), new File(imgurl.get(i)));
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        Log.d("url====", url);
        // The connect, read and write timeouts are each 60000 ms, that is one minute.
        OkHttpUtils.post()
                .addParams("data", data)
                .files("image[]", imageFiles)
                .headers(headers)
                .getParams()
                .url(url).build().connTimeOut(60000)
                .readTimeOut(60000).writeTimeOut(60000).execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastWrapper.show("网络异常,评论失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The response body is decrypted before parsing, and this endpoint reports
                    // success as code 0. A JSON error is only printed, which leaves the view
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                    if (jsonObject.getInt("code") == 0) {

                        mRcyImgReply.setVisibility(GONE);
                        mCommentContentDialog.reset();
                        mediaBeans.clear();
                        mReplyImgAdapter.clear();
                        initData(1);
                        mTvToReply.setText("");
                        mTvSend.setEnabled(false);
                        if (mOnVisibleChangeListener != null) {
                            mOnVisibleChangeListener.onComment(position);
                        }
                        ToastWrapper.show("评论成功,审核中");

                    } else {
                        // Otherwise shows the server's message through the application context.
                        Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Slides the panel up from contentHeight to 0 over 300 ms. onStartShow fires before start, and
     * isAnimation blocks new calls until the end callback. That callback sets isShowing, removes
     * the listeners and calls onEndShow.
     */
    public void show() {
        if (isAnimation) {
            return;
        }
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(mLytCommentContent, "translationY", contentHeight, 0);
        translationY.setDuration(300);
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                translationY.removeAllListeners();
                isShowing = true;
                isAnimation = false;
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onEndShow();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimation = true;
            }
        });
        if (mOnVisibleChangeListener != null) {
            mOnVisibleChangeListener.onStartShow();
        }
        translationY.start();
    }

    /**
     * Works like show in reverse. It resets the input dialog first, then slides the panel down to
     * contentHeight, reporting onStartHide and onEndHide around the animation.
     */
    public void hide() {
        if (isAnimation) {
            return;
        }
        mCommentContentDialog.reset();
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(mLytCommentContent, "translationY", 0, contentHeight);
        translationY.setDuration(300);
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShowing = false;
                isAnimation = false;
                translationY.removeAllListeners();
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onEndHide();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimation = true;
            }
        });
        if (mOnVisibleChangeListener != null) {
            mOnVisibleChangeListener.onStartHide();
        }
        translationY.start();
    }

    /**
     * Only one listener is held: a new one replaces the old one, and null turns all callbacks off.
     */
    public void setOnVisibleChangeListener(OnVisibleChangeListener onVisibleChangeListener) {
        mOnVisibleChangeListener = onVisibleChangeListener;
    }

    /**
     * Receives the slide phases from show and hide, plus praise and reply events that carry the
     * position given to setViewId.
     */
    public interface OnVisibleChangeListener {
        void onStartHide();

        void onEndHide();

        void onEndShow();

        void onStartShow();

        /**
         * 当评论
         *
         * @param actualPosition 的条目index
         */
        void onComment(int actualPosition);

        /**
         * 当点赞或者取消点赞的时候
         *
         * @param isPraise       是否点赞
         * @param actualPosition 的条目index
         */
        void onPraise(boolean isPraise, int actualPosition);
    }
}
