/*
 * Shows search-result posts in a RecyclerView, choosing one of three row layouts and holders from
 * each post's type: 1 for posts with images, 2 for video posts, and anything else for text-only
 * posts. Each holder's bind fills the author, time, counters and content, then hands the shared
 * parts to setContent and initPraise and routes item and share clicks to the single
 * OnItemClickListener. Like and dislike taps go through praise or cancelPraise. These post to the
 * server and, on a success code, update the post in the data list and refresh either the whole row
 * or, for video posts, only the two buttons.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.lanbevik.common.entity.SearchResult;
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
import com.lanbevik.mvp.activitys.PersonCenterActivity;
import com.lanbevik.mvp.activitys.SecretActivity;

import java.util.Locale;

public class SearchPostAdapter
        extends BaseRecyclerAdapter<SearchResult.DataBean.PostBean, BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * getItemViewType passes the post's type here, so the holder chosen must match the layout
     * getLayoutByType picks for the same value; any value other than 1 or 2 falls through to the
     * text-only holder.
     */
    @NonNull
    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new PicViewHolder(view);
        } else if (viewType == 2) {
            return new VideoViewHolder(view);
        } else {
            return new ViewHolder(view);
        }
    }

    @Override
    protected int layout() {
        return 0;
    }

    /**
     * Holder for posts of type 1; the MultiImageView shows the post's thumbnails, and any tap on
     * it is reported as an item click.
     */
    class PicViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;

        @BindView(R.id.tv_poster)
        TextView mTvPoster;

        @BindView(R.id.tv_stamp)
        TextView mTvStamp;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        //图片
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
            // Returning true consumes long presses on the content text so they go no further.
            mTvContent.setOnLongClickListener(v -> true);
        }

        @Override
        public void bind() {
            // Position is read once per bind and captured by every click lambda below, so the
            // listener receives the position as it was at bind time.
            final int adapterPosition = getAdapterPosition();
            final SearchResult.DataBean.PostBean item = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));
            String nickname = item.getNickname();
            // Posts without a nickname show a label built from the user id; for example, user_id
            // 42 gives 用户42.
            if (TextUtils.isEmpty(nickname)){
                mTvPoster.setText(String.format(Locale.getDefault(),"用户%d",item.getUser_id()));
            }else {
                mTvPoster.setText(nickname);
            }
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions()
                    .error(R.mipmap.default_round_head))
                    .into(mCivPoster);

            setContent(mTvContent, item, adapterPosition);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            // Taps on a single image, on the grid as a whole and on the row all report type 1 with
            // the same position and post.
            mMivImages.setOnItemClickListener(position -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            mMivImages.setData(item.getThumb());
            AppTool.setViewClick(mMivImages,v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            mCivPoster.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",item.getUser_id());
                // The avatar opens PersonCenterActivity for the poster, passing user_id in the
                // bundle through the base class's toLogin.
                toLogin(PersonCenterActivity.class, bundle);
            });
            // Share taps report type 2, so the listener can tell them apart from item taps.
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });
        }

    }


    /**
     * Shows the post's text with the subject name in front as a tappable #name# link, or hides the
     * view when the parsed text is empty, even if a subject exists. Example: subject Cats and text
     * hi display #Cats#hi, with only the first six characters clickable; with no subject the span
     * is empty and only the text shows.
     */
    private void setContent(TextView tvContent,SearchResult.DataBean.PostBean item,int adapterPosition) {
        String content = EmojiParser.getExpressionString( item.getContent());
        String subject_name =item.getSubject_name();
        String subject = TextUtils.isEmpty(subject_name)?"":"#"+subject_name+"#";
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            SpannableString span = new SpannableString(subject);
            // Tapping the subject opens SecretActivity with subject_id when the status is 1, shows
            // the review notice when it is 2, and does nothing for any other status.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (1==item.getSubject_status()) {
                        //点击专区时跳转至对应的专区
                        Bundle bundle = new Bundle();
                        bundle.putInt("subject_id", item.getSubject_id());
                        toActivity(SecretActivity.class, bundle);
                    } else if (2 == item.getSubject_status()) {
                        //审核中
                        ToastWrapper.show("专题正在审核");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link color follows the same status, so a subject that can be opened
                    // looks different from one that cannot; the underline is removed.
                    ds.setColor(subjectColor(item.getSubject_status()));
                    ds.setUnderlineText(false);
                }
            }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Setting the span first and then appending the text keeps the clickable range on the
            // subject prefix only.
            tvContent.setText(span);
            tvContent.append(content);

            // A click listener on the whole text view also reports an item click of type 1.
            AppTool.setViewClick(tvContent, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
        }

    }

    /**
     * Maps a subject status to a link color: one color for status 1, which can be opened, and a
     * second for every other value.
     */
    private int subjectColor(int subject_states) {
        if (1 == subject_states) {
            return 0xff7d9ec0;
        }
        return 0xff999999;
    }

    @Override
    protected int getLayoutByType(int viewType) {
        // Must agree with createViewHolder, because the holder for a type expects the ids present
        // in that type's layout.
        if (viewType == 1) {
            return R.layout.item_rcy_post_pic;
        } else if (viewType == 2) {
            return R.layout.item_rcy_post_video;
        } else {
            return R.layout.item_rcy_post_normal;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the post's own type field, so it decides both the layout and the holder.
        return getItem(position).getType();
    }

    /**
     * Single receiver for item and share taps; each handler checks it for null, so without a
     * listener those taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param type 1 点击条目，2 点击分享
         */
        void onItemClick(int type, int position, SearchResult.DataBean.PostBean dataBean);
    }

    /**
     * Holder for posts of type 2; it embeds a video player whose cover image and option builder
     * are created once per holder and reused on every bind.
     */
    public class VideoViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;

        @BindView(R.id.tv_poster)
        TextView mTvPoster;

        @BindView(R.id.tv_stamp)
        TextView mTvStamp;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @BindView(R.id.lyt_player)
        StandardGSYVideoPlayer mLytPlayer;

        /**
         * Cover image shown by the player before playback; each bind moves it into the player
         * again.
         */
        ImageView imageView;
        GSYVideoOptionBuilder gsyVideoOptionBuilder;

        @BindView(R.id.tv_praise)
        TextView mTvPraise;

        @BindView(R.id.item_bury)
        TextView mItemBury;

        @BindView(R.id.tv_comment)
        TextView mTvComment;

        @BindView(R.id.tv_share)
        TextView mTvShare;

        /**
         * Play tag shared by every video row of this adapter; it is passed to the player together
         * with the row position.
         */
        public static final String TAG = "SearchPostPlayer";

        VideoViewHolder(View itemView) {
            super(itemView);
            mTvContent.setOnLongClickListener(v -> true);
            //增加封面
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        public void bind() {
            final int adapterPosition = getAdapterPosition();
            final SearchResult.DataBean.PostBean item = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));
            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)){
                mTvPoster.setText(String.format(Locale.getDefault(),"用户%d",item.getUser_id()));
            }else {
                mTvPoster.setText(nickname);
            }
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_round_head))
                    .into(mCivPoster);
            setContent(mTvContent, item, adapterPosition);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            // The cover loads into the same ImageView each time. A view may have only one parent,
            // so it is detached from wherever the previous bind placed it before the builder hands
            // it to the player again.
            PicassoLoader.load(item.getVideo_img()).into(imageView);
            if (imageView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                viewGroup.removeView(imageView);
            }
            // The reused builder takes this row's URL, cover and position and applies them to the
            // player in build; touch gestures are off and the video is not cached while playing.
            gsyVideoOptionBuilder

                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(item.getVideo())//播放地址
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
                            GSYVideoManager.instance().setNeedMute(false);//全屏不静音
                            // The fullscreen player's title text is set from the first callback
                            // argument, which is cast to String.
                            mLytPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })
                    .build(mLytPlayer);

            //隐藏title
            mLytPlayer.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            mLytPlayer.getBackButton().setVisibility(View.GONE);

            //设置全屏按键功能
            mLytPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(mLytPlayer));

            // Avatar and share taps are handled the same way as in the picture holder.
            mCivPoster.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",item.getUser_id());
                toLogin(PersonCenterActivity.class, bundle);
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });
        }

        /**
         * 全屏幕按键处理
         */
        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            // Opens this row's player in window fullscreen using mContext.
            standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
        }

    }

    /**
     * Sets up the like and dislike buttons so that only one can be active. Each button shows its
     * count and selected state from the post. A tap either undoes the user's own vote, casts a new
     * one through toLogin, or only shows a notice when the other vote is already cast. Example:
     * is_praise 1 and is_step 0 select the like button, whose tap cancels the like; the dislike
     * button is first disabled, then re-enabled so its tap can show the already-liked notice.
     */
    private void initPraise(SearchResult.DataBean.PostBean item, TextView tvPraise, TextView itemBury, final int adapterPosition) {
        int is_praise = item.getIs_praise();
        int is_step = item.getIs_step();
        final boolean isPraised = is_praise == 1; // 是否已赞

        tvPraise.setSelected(isPraised);

        final boolean isStep = is_step == 1;
        itemBury.setSelected(isStep);

        // Each button is disabled when the opposite vote exists; the branches below re-enable the
        // blocked one so it can still show why it is blocked.
        itemBury.setEnabled(!isPraised); //踩

        tvPraise.setEnabled(!isStep);    //赞
        itemBury.setText(String.valueOf(item.getTrample_num()));
        tvPraise.setText(String.valueOf(item.getPraise_num()));

        // Reads the selected states just set, so the notice branches follow is_step and is_praise.
        if (itemBury.isSelected()) {
            tvPraise.setEnabled(true);

            AppTool.setViewClick(tvPraise, v -> ToastWrapper.show("已踩过"));
        } else {

            AppTool.setViewClick(tvPraise, v -> {
                if (isPraised) {
                    cancelPraise(1, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> SearchPostAdapter.this.praise(1, adapterPosition, tvPraise, itemBury));
                }
            });
        }

        //已赞过时点击踩只做提示，否则可以踩或取消踩
        if (tvPraise.isSelected()) {
            itemBury.setEnabled(true);

            AppTool.setViewClick(itemBury, v -> ToastWrapper.show("已赞过"));
        } else {

            AppTool.setViewClick(itemBury, v -> {
                if (isStep) {
                    cancelPraise(2, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> SearchPostAdapter.this.praise(2, adapterPosition, tvPraise, itemBury));
                }
            });
        }
    }

    /**
     * Removes the user's like (type 1) or dislike (type 2) on the server, using the post at
     * adapterPosition as the target. On code 1 it clears the flag, lowers the count by one, shows
     * the server message and refreshes the row or, for video posts, only its buttons; any other
     * code changes nothing and shows nothing.
     */
    private void cancelPraise(final int type, final int adapterPosition, final TextView tvPraise, final TextView itemBury) {
        final SearchResult.DataBean.PostBean dataBean = getItem(adapterPosition);
        String cancelCodeJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", dataBean.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/delete", cancelCodeJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    // The list may have changed while the request ran, so the post is looked up
                    // again; position -1 means the post is gone, and only the object and the toast
                    // are updated.
                    final int position = getData().indexOf(dataBean);
                    if (type == 1) {
                        dataBean.setIs_praise(0);
                        dataBean.setPraise_num(dataBean.getPraise_num()-1);
                        if (position >= 0) getData().set(position, dataBean);
                    } else {
                        dataBean.setIs_step(0);
                        dataBean.setTrample_num(dataBean.getTrample_num()-1);
                        if (position >= 0) getData().set(position, dataBean);
                    }
                    ToastWrapper.show(result.getMessage());
                    if (position < 0) {
                        return;
                    }
                    // Video rows redraw only the two buttons instead of sending a full item-change
                    // notification, which would rerun bind and its player setup.
                    if (dataBean.getType() == 2) {
                        initPraise(dataBean, tvPraise, itemBury, position);
                    } else {
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Casts a like (type 1) or dislike (type 2) through /api/Praise/save for the current user and
     * the post at adapterPosition. On code 1 it shows the server message, shows a GoodView with
     * the text 1 at the tapped button, sets the flag, raises the count by one and refreshes the
     * same way cancelPraise does.
     */
    private void praise(final int type, final int adapterPosition, final TextView tvPraise, final TextView itemBury) {
        final GoodView goodView = new GoodView(mContext);
        final SearchResult.DataBean.PostBean dataBean = getItem(adapterPosition);
        String fabulousJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", dataBean.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/save", fabulousJson, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                if (result.getCode() == 1) {
                    // The position is found again because rows may have moved during the request;
                    // if the post is no longer in the list, the counters still change but no row
                    // is refreshed.
                    final int position = getData().indexOf(dataBean);
                    ToastWrapper.show(result.getMessage());
                    if (type == 1) {
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(tvPraise);
                        dataBean.setIs_praise(1);
                        dataBean.setPraise_num(dataBean.getPraise_num() + 1);
                        if (position >= 0) getData().set(position, dataBean);
                    } else {
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(itemBury);
                        dataBean.setIs_step(1);
                        dataBean.setTrample_num(dataBean.getTrample_num() + 1);
                        if (position >= 0) getData().set(position, dataBean);
                    }

                    if (position < 0) {
                        return;
                    }
                    if (dataBean.getType() == 2) { //视频
                        initPraise(dataBean, tvPraise, itemBury, position);
                    } else {
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Holder for text-only posts, meaning any type other than 1 or 2; it binds the same header,
     * content, votes and clicks as the other holders, without media.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;

        @BindView(R.id.tv_poster)
        TextView mTvPoster;

        @BindView(R.id.tv_stamp)
        TextView mTvStamp;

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
            mTvContent.setOnLongClickListener(v -> true);
        }

        @Override
        public void bind() {
            // As in the other holders, the position and item are fixed at bind time for the
            // lambdas below.
            final int adapterPosition = getAdapterPosition();
            final SearchResult.DataBean.PostBean item = getItem(adapterPosition);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)){
                mTvPoster.setText(String.format(Locale.getDefault(),"用户%d",item.getUser_id()));
            }else {
                mTvPoster.setText(nickname);
            }

            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions()
                    .error(R.mipmap.default_round_head))
                    .into(mCivPoster);
            setContent(mTvContent, item, adapterPosition);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            mCivPoster.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", item.getUser_id());
                toLogin(PersonCenterActivity.class, bundle);
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });
        }

    }

}
