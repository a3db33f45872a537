/*
 * Shows a feed of posts in a RecyclerView, picking one of three row layouts and holders from each
 * post's type: 1 for pictures, 2 for video and anything else for text only. Each holder's bind
 * fills in the author, time, counts, content with its subject tag, the praise and bury buttons and
 * the follow button, and reports taps to the listener with a click type. Follow, praise and bury
 * taps call the server through JokeClient. On success the PostBean in the adapter data is changed
 * and the row is refreshed, either by rebinding it or by redrawing only the affected views. The
 * RecyclerView kept from onAttachedToRecyclerView lets follow changes reach rows already on
 * screen.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.lanbevik.common.entity.HomeBean;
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
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.SecretActivity;

import java.util.Locale;

/**
 * 主页帖子
 */

public class HomePostAdapter extends BaseRecyclerAdapter<HomeBean.Result.PostBean, BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Receives taps from every row. While it is null, taps on items, avatars, share and content do
     * nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set when the adapter is attached. attention() looks up on-screen holders through it, so
     * attention() must not run before attachment.
     */
    private RecyclerView mRecyclerView;


    public interface OnItemClickListener {
        /**
         * clickType as the holders send it: 1 for the row, content or images, 2 for share and 3
         * for the avatar. position is the adapter position captured at bind time.
         */
        void onItemClick(int clickType, int position, HomeBean.Result.PostBean postBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        HomeBean.Result.PostBean postBean = getItem(position);
        // The post type doubles as the view type, so getLayoutByType and createViewHolder below
        // must use the same mapping. For example, a post of type 0 or 5 falls into the text-only
        // branch of both.
        return postBean.getType();
    }

    @Override
    protected int layout() {
        // Returns 0. The row layouts come from getLayoutByType instead.
        return 0;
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

    @Override
    @NonNull
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Each holder must be paired with the layout chosen for the same view type. Its binding
        // requires ids such as miv_images or lyt_player to be present in the row and throws
        // otherwise.
        if (viewType == 1) {
            return new PicViewHolder(view);
        } else if (viewType == 2) {
            return new VideoViewHolder(view);
        } else {
            return new ViewHolder(view);
        }
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
        @BindView(R.id.tv_attention)
        TextView mTvAttention;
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

        ViewHolder(View itemView) {
            super(itemView);
            // Returning true consumes long presses on the content text, so they go no further than
            // this listener.
            mTvContent.setOnLongClickListener(v -> true);
        }

        @Override
        public void bind() {
            // The position and post are read once here and captured by every listener set below. A
            // tap therefore reports the row's data as of this bind, not as of the tap.
            final int adapterPosition = getAdapterPosition();
            final HomeBean.Result.PostBean postBean = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(postBean.getComment_num()));
            mTvShare.setText(String.valueOf(postBean.getShare_num()));
            String nickname = postBean.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                // Posts without a nickname show a name built from the user id. For example, user
                // id 42 gives "用户42".
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", postBean.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }
            // create_at is shown as its raw value, with no date formatting.
            mTvStamp.setText(String.valueOf(postBean.getCreate_at()));
            GlideLoader.load(mContext, postBean.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head)).into(mCivPoster);
            setContent(mTvContent, postBean, adapterPosition);
            initPraise(postBean, mTvPraise, mItemBury, adapterPosition);
            // Row taps report click type 1, the same as taps on the content text set up in
            // setContent.
            AppTool.setViewClick(itemView, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(1, adapterPosition, postBean);
                }
            });
            initAttention(postBean, mTvAttention);
            // Avatar taps use a plain click listener and report type 3. Share taps go through
            // AppTool.setViewClick and report type 2.
            mCivPoster.setOnClickListener(v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(3, adapterPosition, postBean);
                }
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(2, adapterPosition, postBean);
                }
            });
        }

        private HomePostAdapter getOuter() {
            return HomePostAdapter.this;
        }
    }

    class PicViewHolder extends BaseViewHolder {
        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
        @BindView(R.id.tv_attention)
        TextView mTvAttention;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.miv_images)
        MultiImageView mMivImages;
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
            mTvContent.setOnLongClickListener(v -> true);
        }

        @Override
        public void bind() {
            final int adapterPosition = getAdapterPosition();
            final HomeBean.Result.PostBean postBean = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(postBean.getComment_num()));
            mTvShare.setText(String.valueOf(postBean.getShare_num()));
            String nickname = postBean.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", postBean.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }
            mTvStamp.setText(String.valueOf(postBean.getCreate_at()));
            GlideLoader.load(mContext, postBean.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head)).into(mCivPoster);
            setContent(mTvContent, postBean, adapterPosition);
            initPraise(postBean, mTvPraise, mItemBury, adapterPosition);

            AppTool.setViewClick(itemView, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(1, adapterPosition, postBean);
                }
            });
            // The image grid gets the thumbnail list. A tap on one image and a tap on the grid
            // itself both report type 1 with the whole post, and the index of the tapped image is
            // dropped.
            mMivImages.setData(postBean.getThumb());
            mMivImages.setOnItemClickListener(position -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(1, adapterPosition, postBean);
                }
            });
            AppTool.setViewClick(mMivImages, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(1, adapterPosition, postBean);
                }
            });
            initAttention(postBean, mTvAttention);
            mCivPoster.setOnClickListener(v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(3, adapterPosition, postBean);
                }
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(2, adapterPosition, postBean);
                }
            });
        }

        private HomePostAdapter getOuter() {
            return HomePostAdapter.this;
        }
    }

    public class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
        @BindView(R.id.tv_attention)
        TextView mTvAttention;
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
         * The same tag is used for every video row. Rows are told apart by the play position set
         * in bind.
         */
        public static final String TAG = "HomeVideoPlayer";
        /**
         * The thumbnail view and option builder are made once per holder from mContext and reused
         * on each bind. Every option is set again each time, so nothing from the previous post
         * carries over through them.
         */
        ImageView imageView;
        GSYVideoOptionBuilder gsyVideoOptionBuilder;

        VideoViewHolder(View itemView) {
            super(itemView);
            mTvContent.setOnLongClickListener(v -> true);
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        public void bind() {
            final int adapterPosition = getAdapterPosition();
            final HomeBean.Result.PostBean postBean = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(postBean.getComment_num()));
            mTvShare.setText(String.valueOf(postBean.getShare_num()));

            String nickname = postBean.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", postBean.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }
            mTvStamp.setText(String.valueOf(postBean.getCreate_at()));
            GlideLoader.load(mContext, postBean.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_round_head)
                    .error(R.mipmap.default_round_head)).into(mCivPoster);
            setContent(mTvContent, postBean, adapterPosition);

            initPraise(postBean, mTvPraise, mItemBury, adapterPosition);
            AppTool.setViewClick(itemView, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(1, adapterPosition, postBean);
                }
            });
            // The cover image loads into the reused view before that view is handed to the player.
            PicassoLoader.load(postBean.getVideo_img()).into(imageView);
            // On a rebind the thumbnail may still sit in the player from the last bind, so it is
            // detached first. Android will not add a view that already has a parent.
            if (imageView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                viewGroup.removeView(imageView);
            }
            // build applies all these options to mLytPlayer. setPlayPosition ties the player to
            // the adapter position captured at the start of bind.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)//设置缩略图
                    .setUrl(postBean.getVideo())//设置视频地址
                    .setVideoTitle("")//设置视频标题
                    .setCacheWithPlay(false)//设置是否边播边缓存
                    .setRotateViewAuto(true)//设置是否自动旋转
                    .setLockLand(true)
                    .setPlayTag(VideoViewHolder.TAG)//用于在列表里面，防止错位播放的标志位
                    .setMapHeadData(null)
                    .setShowFullAnimation(true)//是否使用全屏动画效果
                    .setNeedLockFull(true)//是否需要全屏锁定屏幕功能
                    .setPlayPosition(adapterPosition)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Entering full screen turns muting off and sets the full-screen
                            // player's title to the first callback argument, cast to String.
                            GSYVideoManager.instance().setNeedMute(false);
                            VideoViewHolder.this.mLytPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(mLytPlayer);
            // Inline rows hide the title and back button. Full screen is opened only through the
            // full-screen button.
            mLytPlayer.getTitleTextView().setVisibility(View.GONE);
            mLytPlayer.getBackButton().setVisibility(View.GONE);
            mLytPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(VideoViewHolder.this.mLytPlayer));
            // Tapping the thumbnail does not play the video inline. It opens HomeDetailsActivity
            // through toLogin with the post id and type, plus the video URL and cover image when
            // the type is 2.
            mLytPlayer.getCurrentPlayer().getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", postBean.getId());
                    bundle.putInt("type", postBean.getType());
                    if (postBean.getType() == 2) {
                        bundle.putString("video_url", postBean.getVideo());
                        bundle.putString("video_img", postBean.getVideo_img());
                    }
                    toLogin(HomeDetailsActivity.class, bundle);
                }
            });
            // The start button is routed to the same details screen, so a tap on it opens the
            // details instead of starting playback in the row.
            mLytPlayer.getCurrentPlayer().getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", postBean.getId());
                    bundle.putInt("type", postBean.getType());
                    if (postBean.getType() == 2) {
                        bundle.putString("video_url", postBean.getVideo());
                        bundle.putString("video_img", postBean.getVideo_img());
                    }
                    toLogin(HomeDetailsActivity.class, bundle);
                }
            });

            initAttention(postBean, mTvAttention);
            mCivPoster.setOnClickListener(v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(3, adapterPosition, postBean);
                }
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (getOuter().mOnItemClickListener != null) {
                    getOuter().mOnItemClickListener.onItemClick(2, adapterPosition, postBean);
                }
            });
        }

        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            // Opens this row's player in full screen using the adapter's context.
            standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
        }

        private HomePostAdapter getOuter() {
            return HomePostAdapter.this;
        }
    }

    /**
     * Hides the follow button on the viewer's own posts by comparing the cached user id with the
     * poster's id. is_attention 0 gives the follow style and 1 the followed style. Any other value
     * leaves whatever style the recycled view last had, though the button is still shown. The
     * value is captured for the click, so after a follow change attention() must call this again
     * to rebind the listener.
     */
    private void initAttention(@NonNull final HomeBean.Result.PostBean postBean, TextView tvAttention) {
        final int is_attention = postBean.getIs_attention();
        if (CacheUserUtils.getId() == postBean.getUser_id()) {
            tvAttention.setVisibility(View.GONE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
            if (0 == is_attention) {
                tvAttention.setBackgroundResource(R.drawable.homeattentiontv_shape);
                tvAttention.setText("+ 关注");
                tvAttention.setTextColor(Color.parseColor("#ffdd02"));
            } else if (1 == is_attention) {
                tvAttention.setBackgroundResource(R.drawable.unhomeattentiontv_shape);
                tvAttention.setText("已关注");
                tvAttention.setTextColor(Color.WHITE);
            }
            // A tap sends a save when not followed and a delete when followed, each only through
            // toLogin. For any other value the tap does nothing.
            AppTool.setViewClick(tvAttention, v -> {
                if (0 == is_attention) {
                    toLogin(() -> attentionSave(postBean));
                } else if (1 == is_attention) {
                    toLogin(() -> attentionDelete(postBean));
                }
            });
        }
    }

    /**
     * Praise (type 1) and bury (type 2) exclude each other. For is_praise 1 and is_step 0: praise
     * is selected, and bury is first disabled, then re-enabled below with a listener that only
     * toasts "已赞过", while a praise tap calls cancelPraise(1). With both at 0, each tap goes
     * through toLogin to praise with its own type.
     */
    private void initPraise(@NonNull final HomeBean.Result.PostBean postBean, final TextView tvPraise, final TextView itemBury, final int adapterPosition) {
        final int is_praise = postBean.getIs_praise();
        final int is_step = postBean.getIs_step();
        boolean isPraised = 1 == is_praise;
        tvPraise.setSelected(isPraised);
        boolean isStep = 1 == is_step;
        itemBury.setSelected(isStep);
        itemBury.setEnabled(!isPraised);
        tvPraise.setEnabled(!isStep);
        itemBury.setText(String.valueOf(postBean.getTrample_num()));
        tvPraise.setText(String.valueOf(postBean.getPraise_num()));
        // itemBury.isSelected() equals isStep here. The button disabled above is enabled again so
        // a tap shows a toast instead of being ignored.
        if (itemBury.isSelected()) {
            tvPraise.setEnabled(true);
            AppTool.setViewClick(tvPraise, (v) -> {
                ToastWrapper.show("已踩过");
            });
        } else {
            AppTool.setViewClick(tvPraise, v -> {
                // Cancelling skips toLogin, while a new praise or bury is wrapped in it.
                if (isPraised) {
                    cancelPraise(1, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> praise(1, adapterPosition, tvPraise, itemBury));
                }
            });
        }
        if (tvPraise.isSelected()) {
            itemBury.setEnabled(true);
            AppTool.setViewClick(itemBury, v -> {
                ToastWrapper.show("已赞过");
            });
        } else {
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
     * Builds the text as an optional "#subject#" prefix followed by the emoji-parsed content.
     * Empty content hides the view even when there is a subject.
     */
    private void setContent(TextView tvContent, final HomeBean.Result.PostBean postBean, final int adapterPosition) {
        final String content = EmojiParser.getExpressionString(postBean.getContent());
        final String subject_name = postBean.getSubject_name();
        final String subject;
        if (TextUtils.isEmpty(subject_name)) {
            subject = "";
        } else {
            subject = "#" + subject_name + "#";
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // The clickable span covers only the subject string. The content is appended
            // afterwards, so the body lies outside the span. With no subject the span has length
            // 0.
            final SpannableString span = new SpannableString(subject);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (1 == postBean.getSubject_status()) {//审核通过--->跳转专题页
                        Bundle bundle = new Bundle();
                        bundle.putInt("subject_id", postBean.getSubject_id());
                        toActivity(SecretActivity.class, bundle);
                    } else if (2 == postBean.getSubject_status()) {//审核中
                        ToastWrapper.show("专题正在审核");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {//改变点击事件的样式（下划线,color）
                    super.updateDrawState(ds);
                    ds.setColor(subjectColor(postBean.getSubject_status()));
                    ds.setUnderlineText(false);
                }
            }, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod delivers taps to the ClickableSpan. Without it the subject is
            // drawn but not clickable.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(span);
            tvContent.append(content);
            // The text view itself reports click type 1, like a row tap.
            AppTool.setViewClick(tvContent, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, postBean);
                }
            });
        }
    }

    /**
     * Status 1 draws the tag in 0xff7d9ec0 and any other status in grey 0xff999999. This matches
     * onClick, where only status 1 opens the subject.
     */
    private int subjectColor(int subject_states) {
        if (1 == subject_states) {
            return 0xff7d9ec0;
        } else {
            return 0xff999999;
        }
    }

    /**
     * 关注用户
     */
    private void attentionSave(final HomeBean.Result.PostBean postBean) {
        // The body carries the cached viewer id as user_id and the poster as by_id. The server's
        // message is toasted whatever the code, and only code 1 marks every post by that poster as
        // followed.
        String attentionJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", postBean.getUser_id()).json();
        JokeClient.getInstance().postAsync("/api/Attention/save", attentionJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                int code = result.getCode();
                ToastWrapper.show(result.getMessage());
                if (1 == code) {
                    final int userId = postBean.getUser_id();
                    attention(userId, 1);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void attentionDelete(final HomeBean.Result.PostBean postBean) {
        // Same body as attentionSave. On code 1, all posts by the poster are marked unfollowed.
        String attentionJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", postBean.getUser_id()).json();
        JokeClient.getInstance().postAsync("/api/Attention/delete", attentionJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                int code = result.getCode();
                ToastWrapper.show(result.getMessage());
                if (1 == code) {
                    final int userId = postBean.getUser_id();
                    attention(userId, 0);
                }
            }
        });
    }

    /**
     * 通过关注结果刷新列表
     */
    public void attention(final int userId, final int attention) {
        // Runs on the main thread and posts each view update through AppTool.post. Rows without a
        // holder keep only the new is_attention value and show it when next bound.
        AppTool.post(() -> {
            // Every post by userId is updated, not just the tapped one, so all of that poster's
            // rows agree.
            for (int i = 0; i < mData.size(); i++) {
                HomeBean.Result.PostBean bean = mData.get(i);
                if (bean.getUser_id() == userId) {
                    bean.setIs_attention(attention);
                    mData.set(i, bean);
                    // 得到ViewHolder
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    // The three holder classes extend BaseViewHolder separately and none extends
                    // another, so the order of these checks does not matter.
                    if (viewHolder instanceof HomePostAdapter.PicViewHolder) {
                        AppTool.post(() -> initAttention(bean, ((PicViewHolder) viewHolder).mTvAttention));
                    } else if (viewHolder instanceof HomePostAdapter.VideoViewHolder) {
                        AppTool.post(() -> initAttention(bean, ((VideoViewHolder) viewHolder).mTvAttention));
                    } else if (viewHolder instanceof HomePostAdapter.ViewHolder) {
                        AppTool.post(() -> initAttention(bean, ((ViewHolder) viewHolder).mTvAttention));
                    }
                }
            }
        });
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for attention(). Only the last RecyclerView attached is stored.
        mRecyclerView = recyclerView;
    }

    /**
     * 取消点赞
     */
    private void cancelPraise(final int type, final int adapterPosition, final TextView tvPraise, final TextView itemBury) {
        // The post is taken at the position known when the tap was bound. The callback looks it up
        // again with indexOf, since rows may have moved by the time the server answers. A result
        // of -1 means the post left the list, and then only the toast is shown.
        final HomeBean.Result.PostBean postBean = getItem(adapterPosition);
        String deleteCodeJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", postBean.getId())
                .json();

        JokeClient.getInstance().postAsync("/api/Praise/delete", deleteCodeJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    final int position = getData().indexOf(postBean);
                    if (type == 1) {
                        postBean.setIs_praise(0);
                        // For example, praise_num 10 becomes 9 and is_praise 1 becomes 0. The bury
                        // branch does the same to trample_num and is_step.
                        postBean.setPraise_num(postBean.getPraise_num() - 1);
                        if (position >= 0) getData().set(position, postBean);
                    } else {
                        postBean.setIs_step(0);
                        postBean.setTrample_num(postBean.getTrample_num() - 1);
                        if (position >= 0) getData().set(position, postBean);
                    }
                    ToastWrapper.show(result.getMessage());
                    if (position < 0) {
                        return;
                    }
                    // Video posts redraw only the two buttons. notifyItemChanged would run bind
                    // again and rebuild the player setup for the row.
                    if (postBean.getType() == 2) {
                        initPraise(postBean, tvPraise, itemBury, position);
                        return;
                    }
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 保存点赞结果
     */
    private void praise(final int type, final int adapterPosition, final TextView tvPraise, final TextView itemBury) {
        // Created before the request so the callback can show the floating "1" over the tapped
        // button.
        final GoodView goodView = new GoodView(mContext);
        final HomeBean.Result.PostBean postBean = getItem(adapterPosition);
        String fabulousJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", postBean.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/save", fabulousJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    ToastWrapper.show(result.getMessage());
                    final int position = getData().indexOf(postBean);
                    if (type == 1) {
                        // A pink "1" at size 16 floats up from the praise button, and the count
                        // rises, for example from 10 to 11.
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(tvPraise);
                        postBean.setIs_praise(1);
                        postBean.setPraise_num(postBean.getPraise_num() + 1);
                        if (position >= 0) getData().set(position, postBean);
                    } else {
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(itemBury);
                        postBean.setIs_step(1);
                        postBean.setTrample_num(postBean.getTrample_num() + 1);
                        if (position >= 0) getData().set(position, postBean);
                    }
                    if (position < 0) {
                        return;
                    }
                    // As in cancelPraise, video rows are refreshed in place and other rows are
                    // rebound.
                    if (postBean.getType() == 2) {
                        initPraise(postBean, tvPraise, itemBury, position);
                        return;
                    }
                    notifyItemChanged(position);
                }
            }
        });
    }
}
