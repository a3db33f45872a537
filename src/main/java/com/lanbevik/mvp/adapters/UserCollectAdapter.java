/*
 * Shows a user's collected posts in a RecyclerView, with three row types chosen from each post's
 * own type: 1 shows an image grid, 2 an inline video player, and any other value plain text. Each
 * holder's bind() reads the post at its position, fills in the poster, time, avatar and counts,
 * and calls the shared setContent() and initPraise(). Clicks are reported through a single
 * OnItemClickListener with an action code. Praise, step and delete requests go to the server with
 * postAsync. On success the callbacks update the post object, look up its current position again
 * and refresh the row.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.CollectionBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.PicassoLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.library.view.GoodView;
import com.lanbevik.mvp.activitys.SecretActivity;

import java.util.Locale;

public class UserCollectAdapter extends BaseRecyclerAdapter<CollectionBean.Result.PostBean, BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Returns 0 because the layout depends on the view type; getLayoutByType supplies it per type.
     */
    @Override
    protected int layout() {
        return 0;
    }

    /**
     * The post's type doubles as the view type, so createViewHolder and getLayoutByType must agree
     * on the codes 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {

        return getItem(position).getType();
    }

    @NonNull
    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Any type other than 1 or 2 gets the plain holder, matching the fallback layout in
        // getLayoutByType. For example, type 0 or type 5 both become a ViewHolder.
        if (viewType == 1) {
            return new PicViewHolder(view);
        } else if (viewType == 2) {
            return new VideoViewHolder(view);
        } else {
            return new ViewHolder(view);
        }
    }

    @Override
    protected int getLayoutByType(int viewType) {
        if (viewType == 1) {
            return R.layout.item_rcy_post_pic;
        } else if (viewType == 2) {
            return R.layout.item_rcy_post_video;
        } else {
            return R.layout.item_rcy_post_normal;
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off all click and delete callbacks,
     * because every call site checks for null.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    //一般帖子
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.item_bury)
        TextView mItemBury;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        /**
         * The fields are read right after super(itemView), so the views must already be bound by
         * then. The delete icon is forced visible whatever the layout's default is.
         */
        ViewHolder(View itemView) {
            super(itemView);
            //阻断长按事件
            mTvContent.setOnLongClickListener(v -> true);
            mIvDelete.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind() {

            // Position and item are captured once per bind and reused by every listener set below.
            // A click therefore acts on the position the row had when it was last bound.
            final int adapterPosition = getAdapterPosition();
            final CollectionBean.Result.PostBean item = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));
            //帖子发布者
            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                // With no nickname, the poster name falls back to a label built from the user id;
                // for example, user id 42 shows as 用户42.
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", item.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }
            //发布时间
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            //帖子发布者头像
            GlideLoader.load(mContext, item.getAvatar()).apply(new RequestOptions().error(R.mipmap.default_round_head)).into(mCivPoster);
            //帖子内容
            setContent(mTvContent, item, adapterPosition);
            //点赞和踩
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            //帖子详情点击
            AppTool.setViewClick(itemView, v -> {
                // Reports action code 1, the same code used by taps on the content text and the
                // image grid.
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            //用户个人页面
            mCivPoster.setOnClickListener(v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    // Action code 3 is reported only for taps on the avatar.
                    outerAdapter().mOnItemClickListener.onItemClick(3, adapterPosition, item);
                }
            });
            //分享操作
            AppTool.setViewClick(mTvShare, v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    // Action code 2 is reported for taps on the share count.
                    outerAdapter().mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });
            //删帖
            AppTool.setViewClick(mIvDelete, v -> outerAdapter().delete(adapterPosition));

        }

        /**
         * Gives the lambdas a named handle on the enclosing adapter, for its listener and
         * delete().
         */
        private UserCollectAdapter outerAdapter() {
            return UserCollectAdapter.this;
        }
    }

    //图片帖子
    class PicViewHolder extends BaseViewHolder {
        @BindView(R.id.miv_images)
        MultiImageView mMivImages;
        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.item_bury)
        TextView mItemBury;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        PicViewHolder(View itemView) {
            super(itemView);
            //阻断长按事件
            mTvContent.setOnLongClickListener(v -> true);
            mIvDelete.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind() {

            final int adapterPosition = getAdapterPosition();
            final CollectionBean.Result.PostBean item = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));
            //帖子发布者
            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", item.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }
            //发布时间
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            //帖子发布者头像
            GlideLoader.load(mContext, item.getAvatar()).apply(new RequestOptions().error(R.mipmap.default_round_head)).into(mCivPoster);

            //帖子内容
            setContent(mTvContent, item, adapterPosition);
            //点赞和踩
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            //帖子详情点击
            AppTool.setViewClick(itemView, v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            // The grid gets the post's thumb list. A tap on any image reports code 1 for the whole
            // post, so which image was tapped is not passed on.
            mMivImages.setData(item.getThumb());
            mMivImages.setOnItemClickListener(position -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            //用户个人页面
            mCivPoster.setOnClickListener(v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(3, adapterPosition, item);
                }
            });
            //分享操作
            AppTool.setViewClick(mTvShare, v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });
            //删帖
            AppTool.setViewClick(mIvDelete, v -> outerAdapter().delete(adapterPosition));

        }

        private UserCollectAdapter outerAdapter() {
            return UserCollectAdapter.this;
        }
    }

    //视频帖子
    public class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.lyt_player)
        StandardGSYVideoPlayer mLytPlayer;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.item_bury)
        TextView mItemBury;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        /**
         * One cover view per holder, reused across binds and handed to the player as its
         * thumbnail.
         */
        ImageView imageView;
        /**
         * Kept for the holder's lifetime. Each bind overwrites its settings and applies them to
         * mLytPlayer with build().
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder;

        /**
         * Play tag shared by every video row of this adapter and given to the player together with
         * the row position.
         */
        public static final String TAG = "CollectVideoPlayer";

        VideoViewHolder(View itemView) {
            super(itemView);
            //阻断长按事件
            mTvContent.setOnLongClickListener(v -> true);
            mIvDelete.setVisibility(View.VISIBLE);
            // Created in code with the adapter's context, so it has no parent until the player
            // takes it.
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        public void bind() {

            final int adapterPosition = getAdapterPosition();
            final CollectionBean.Result.PostBean item = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));
            //帖子发布者
            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", item.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }
            //发布时间
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            //帖子发布者头像
            GlideLoader.load(mContext, item.getAvatar()).
                    apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head)).
                    into(mCivPoster);

            //帖子内容
            setContent(mTvContent, item, adapterPosition);
            //点赞和踩
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            //帖子详情点击
            AppTool.setViewClick(itemView, v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });


            // The reused cover view may still be attached from the previous bind. Android will not
            // add a view that already has a parent, so it is detached first.
            if (imageView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                viewGroup.removeView(imageView);
            }
            //播放视频
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(item.getVideo())
                    .setVideoTitle("")
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setMapHeadData(null)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(adapterPosition)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        // onPrepared and onQuitFullscreen only defer to the sample callback.
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        // On entering fullscreen, sound is unmuted on the shared GSYVideoManager.
                        // The first callback argument becomes the fullscreen player's title, and
                        // it must be a String or the cast throws.
                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            //全屏不静音
                            GSYVideoManager.instance().setNeedMute(false);
                            mLytPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(mLytPlayer);

            // The list row hides its title and back button; a title is shown only in fullscreen,
            // set in onEnterFullscreen.
            mLytPlayer.getTitleTextView().setVisibility(View.GONE);
            mLytPlayer.getBackButton().setVisibility(View.GONE);

            // Set after build(), so this listener replaces the fullscreen button's previous click
            // handler and routes taps to resolveFullBtn.
            mLytPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(mLytPlayer));
            // The cover is loaded with Picasso into the reused view, while avatars are loaded with
            // Glide.
            PicassoLoader.load(item.getVideo_img()).into(imageView);
            //用户个人页面
            mCivPoster.setOnClickListener(v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(3, adapterPosition, item);
                }
            });
            //分享操作
            AppTool.setViewClick(mTvShare, v -> {
                if (outerAdapter().mOnItemClickListener != null) {
                    outerAdapter().mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });
            //删帖
            AppTool.setViewClick(mIvDelete, v -> outerAdapter().delete(adapterPosition));

        }

        /**
         * Opens the row's player in a fullscreen window. The two flags ask it to hide the action
         * bar and the status bar.
         */
        private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
            standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
        }

        private UserCollectAdapter outerAdapter() {
            return UserCollectAdapter.this;
        }
    }

    /**
     * Builds the post text as a clickable #subject# tag followed by the emoji-parsed content. For
     * example, subject Cats and content hi give #Cats#hi, with only the first six characters
     * clickable. If the parsed content is empty, the whole view is hidden even when the post has a
     * subject.
     */
    private void setContent(final TextView tvContent, final CollectionBean.Result.PostBean item, final int adapterPosition) {
        String content = EmojiParser.getExpressionString(item.getContent());
        String subject_name = item.getSubject_name();
        // With no subject the prefix is empty, so the span below covers zero characters and only
        // the content shows.
        String subject = TextUtils.isEmpty(subject_name) ? "" : "#" + subject_name + "#";
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);

            SpannableString ss = new SpannableString(subject);
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Status 1 opens SecretActivity with the subject id in the bundle. Status 2
                    // only shows a toast, and any other status leaves the tag doing nothing.
                    if (1 == item.getSubject_status()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("subject_id", item.getSubject_id());
                        toActivity(SecretActivity.class, bundle);
                    } else if (2 == item.getSubject_status()) {
                        ToastWrapper.show("专题正在审核");
                    }

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The tag color follows the same status through subjectColor, and the
                    // underline a clickable span normally draws is turned off.
                    ds.setColor(subjectColor(item.getSubject_status()));
                    ds.setUnderlineText(false);
                }
            };
            ss.setSpan(click, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(ss);
            // Appending after setText keeps the span on the subject tag only.
            tvContent.append(content);
            // A tap on the text view reports code 1, the same as a tap on the row.
            AppTool.setViewClick(tvContent, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
        }
    }

    /**
     * Only status 1 gets the accent color. Every other value, including 2 for a subject under
     * review, is grey.
     */
    private int subjectColor(int subject_states) {
        if (1 == subject_states) {
            return 0xff7d9ec0;
        } else
            return 0xff999999;
    }

    /**
     * Sets up the praise button (type 1) and the step button (type 2) from the post. Each button's
     * selected state mirrors is_praise or is_step being 1, and their texts show praise_num and
     * trample_num. Each button toggles its own vote, but if the other vote is already set it only
     * shows a toast. For example, with is_praise 1 and is_step 0, a tap on praise cancels the
     * praise, while a tap on step shows the already-praised toast. If both are 1, both buttons
     * only show toasts.
     */
    private void initPraise(final CollectionBean.Result.PostBean item, final TextView tvPraise, final TextView itemBury, final int adapterPosition) {
        int is_praise = item.getIs_praise();
        int is_step = item.getIs_step();
        final boolean isPraised = is_praise == 1;
        tvPraise.setSelected(isPraised);
        final boolean isStep = is_step == 1;
        itemBury.setSelected(isStep);
        itemBury.setEnabled(!isPraised);
        tvPraise.setEnabled(!isStep);
        itemBury.setText(String.valueOf(item.getTrample_num()));
        tvPraise.setText(String.valueOf(item.getPraise_num()));
        // This is checked after setSelected above, so the branch is taken exactly when is_step is
        // 1.
        if (itemBury.isSelected()) {
            tvPraise.setEnabled(true);
            AppTool.setViewClick(tvPraise, v -> ToastWrapper.show("已踩过"));
        } else {
            AppTool.setViewClick(tvPraise, v -> {
                if (isPraised) {
                    cancelPraise(1, adapterPosition, tvPraise, itemBury);
                } else {
                    // A new vote runs praise() through toLogin's callback, while a cancel calls
                    // cancelPraise directly.
                    toLogin(() -> praise(1, adapterPosition, tvPraise, itemBury));
                }
            });
        }
        if (tvPraise.isSelected()) {
            itemBury.setEnabled(true);
            AppTool.setViewClick(itemBury, v -> ToastWrapper.show("已赞过"));
        } else {
            // Mirrors the praise block for the step button, with type 2.
            AppTool.setViewClick(itemBury, v -> {
                if (isStep) {
                    cancelPraise(2, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> praise(2, adapterPosition, tvPraise, itemBury));
                }
            });
        }

    }

    /**
     * Asks the server to remove this post from the collection, sending the post id and the cached
     * user id. The server's message is always shown. Only code 1 removes the row at the position
     * captured at bind time and then calls onItemDelete().
     */
    private void delete(final int position) {
        final CollectionBean.Result.PostBean item = getItem(position);
        String deleteJson = new SimpleRequest()
                .add("post_id", item.getId())
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Collection/delete", deleteJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                ToastWrapper.show(result.getMessage());
                if (1 == result.getCode()) {
                    deleteItem(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemDelete();
                    }
                }
            }
        });

    }

    //取消赞和踩
    private void cancelPraise(final int type, final int adapterPosition, final TextView tvPraise, final TextView itemBury) {

        // Sends the user, the vote type (1 for praise, 2 for step) and the post id to the delete
        // endpoint.
        final CollectionBean.Result.PostBean item = getItem(adapterPosition);
        String deleteCodeJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", item.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/delete", deleteCodeJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    // The position is looked up again because rows may have moved or been removed
                    // while the request was pending. It is -1 when the post is no longer in the
                    // list.
                    final int position = getData().indexOf(item);
                    if (type == 1) {
                        item.setIs_praise(0);
                        // Counts are adjusted locally rather than re-read from the server; for
                        // example, praise_num 5 becomes 4.
                        item.setPraise_num(item.getPraise_num() - 1);
                        if (position >= 0) getData().set(position, item);
                    } else {
                        item.setIs_step(0);
                        item.setTrample_num(item.getTrample_num() - 1);
                        if (position >= 0) getData().set(position, item);
                    }
                    ToastWrapper.show(result.getMessage());
                    // A post that has left the list is still updated and its toast shown, but no
                    // row is refreshed.
                    if (position < 0) {
                        return;
                    }
                    // Video rows only rerun initPraise on the two buttons passed in, instead of
                    // notifying a change for the whole row.
                    if (item.getType() == 2) {
                        initPraise(item, tvPraise, itemBury, position);
                    } else {
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    //点赞和踩
    private void praise(final int type, final int adapterPosition, final TextView tvPraise, final TextView itemBury) {
        // After the server accepts the vote, a GoodView pops a 1 above the button that was tapped.
        final GoodView goodView = new GoodView(mContext);
        final CollectionBean.Result.PostBean item = getItem(adapterPosition);
        String fabulousJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", item.getId())
                .json();


        JokeClient.getInstance().postAsync("/api/Praise/save", fabulousJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    // The position is found again for the same reason as in cancelPraise; -1 skips
                    // the row refresh below.
                    final int position = getData().indexOf(item);
                    ToastWrapper.show(result.getMessage());
                    if (type == 1) {
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(tvPraise);
                        item.setIs_praise(1);
                        // For example, praise_num 5 becomes 6; type 2 raises trample_num in the
                        // same way.
                        item.setPraise_num(item.getPraise_num() + 1);
                        if (position >= 0) getData().set(position, item);
                    } else {
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(itemBury);
                        item.setIs_step(1);
                        item.setTrample_num(item.getTrample_num() + 1);
                        if (position >= 0) getData().set(position, item);
                    }
                    if (position < 0) {
                        return;
                    }
                    // As in cancelPraise, video rows refresh only the two buttons and other rows
                    // are notified as changed.
                    if (item.getType() == 2) {
                        initPraise(item, tvPraise, itemBury, position);
                    } else {
                        notifyItemChanged(position);
                    }
                }
            }
        });

    }

    /**
     * Receives row clicks and deletions. It stays null until setOnItemClickListener is called, and
     * every use checks for null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * viewType here is the action code, not the row type: 1 for the row, content text or image
         * grid, 2 for share, and 3 for the avatar.
         */
        void onItemClick(int viewType, int adapterPosition, CollectionBean.Result.PostBean item);

        /**
         * Called only after the server confirms a delete and the row has been removed.
         */
        void onItemDelete();
    }
}
