/*
 * Displays a list of posts in a RecyclerView, using one of three row layouts chosen by each post's
 * type value: 1 gives a picture row, 2 a video row and any other value a text-only row. Every row
 * shows the poster, time, text, comment and share counts and praise and step counts, and passes
 * taps to an optional OnItemClickListener with a click code. Praise and step taps are wired by
 * initPraise to praise or cancelPraise, which post to the server and on success update the
 * PostBean in the adapter data, then refresh the row.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.lanbevik.common.entity.SecretBean.DataBean.PostBean;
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

import java.util.Locale;

public class SecretListAdapter extends BaseRecyclerAdapter<PostBean,
        BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Maps view types to holder classes. This mapping must match getLayoutByType so that each
     * holder finds its bound views in the inflated layout, and types other than 1 and 2 fall back
     * to the text-only holder.
     */
    @Override
    @NonNull
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == 1) return new PicViewHolder(view);
        else if (viewType == 2) return new VideoViewHolder(view);
        return new ViewHolder(view);
    }

    /**
     * The view type is read straight from the post, so it takes the same values (1 pictures, 2
     * video, others text) that createViewHolder and getLayoutByType switch on.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected int getLayoutByType(int viewType) {
        if (viewType == 1) return R.layout.item_rcy_post_pic;
        else if (viewType == 2) return R.layout.item_rcy_post_video;
        return R.layout.item_rcy_post_normal;
    }

    /**
     * Read only when a tap happens, so setting it after rows are bound still takes effect; while
     * it is null, row, avatar and share taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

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
        }

        @Override
        public void bind() {
            // Reads the post at the holder's current adapter position; the click lambdas below
            // capture this position and post as they are at bind time.
            final int adapterPosition = getAdapterPosition();
            final PostBean item = getItem(adapterPosition);

            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            String nickname = item.getNickname();
            // With no nickname the poster is shown by id, formatted with the device locale; for
            // example, user id 42 gives "用户42".
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", item.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }

            // The creation time is shown as its raw value, with no date formatting.
            mTvStamp.setText(String.valueOf(item.getCreate_at()));

            // If the avatar fails to load, the default round head image is shown.
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(mCivPoster);

            setContent(mTvContent, item);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);

            // Click codes passed to the listener are 1 for the row, 2 for share and 3 for the
            // avatar.
            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
            });
            mCivPoster.setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(3, adapterPosition, item);
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
            });
        }
    }

    class PicViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.civ_poster)
        CircleImageView mCivPoster;
        @BindView(R.id.tv_poster)
        TextView mTvPoster;
        @BindView(R.id.tv_stamp)
        TextView mTvStamp;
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
        }

        @Override
        public void bind() {
            final int adapterPosition = getAdapterPosition();
            final PostBean item = getItem(adapterPosition);

            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", item.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }

            mTvStamp.setText(String.valueOf(item.getCreate_at()));

            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(mCivPoster);
            setContent(mTvContent, item);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);

            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
            });

            // A tap on any thumbnail reports the same code 1 as the whole row, and the image index
            // is not passed on.
            mMivImages.setData(item.getThumb());
            mMivImages.setOnItemClickListener(position -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
            });

            mCivPoster.setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(3, adapterPosition, item);
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
            });
        }
    }

    public class VideoViewHolder extends BaseViewHolder {

        /**
         * Play tag given to the player options of every video row.
         */
        public static final String TAG = "SecretVideoPlayer";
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
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.item_bury)
        TextView mItemBury;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        /**
         * One cover view per holder, created from the adapter's context when the holder is built
         * and reused on every bind as the player's thumbnail.
         */
        ImageView imageView = new ImageView(mContext);

        /**
         * Builder kept per holder and reconfigured on each bind; build then applies the current
         * options to this row's player.
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        VideoViewHolder(View itemView) {
            super(itemView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void bind() {
            final int adapterPosition = getAdapterPosition();
            final PostBean item = getItem(adapterPosition);

            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            String nickname = item.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                mTvPoster.setText(String.format(Locale.getDefault(), "用户%d", item.getUser_id()));
            } else {
                mTvPoster.setText(nickname);
            }

            mTvStamp.setText(String.valueOf(item.getCreate_at()));

            // Unlike the other rows, this one also shows the default head while the avatar is
            // still loading.
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_round_head)
                            .error(R.mipmap.default_round_head))
                    .into(mCivPoster);

            setContent(mTvContent, item);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);

            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
            });

            PicassoLoader.load(item.getVideo_img()).into(imageView);
            // After an earlier bind the cover may still be attached to the player; a view can have
            // only one parent, so it is detached before being handed to the builder again.
            if ( imageView.getParent() != null ) {
                ViewGroup vg = (ViewGroup) (imageView.getParent());
                vg.removeView(imageView);
            }

            // Touch gestures on the inline player are off, fullscreen rotates automatically and
            // locks to landscape, and playback is not cached; the play tag together with the
            // adapter position marks which row's player is in use.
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
                            // Turns sound on when fullscreen opens and shows the callback's first
                            // extra argument as the fullscreen title.
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            mLytPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                        }
                    }).build(mLytPlayer);

            // Tapping the cover goes through toLogin to HomeDetailsActivity instead of playing
            // inline. The bundle carries post_id and type, plus video_url and video_img when the
            // post's type is 2, which it normally is in rows made by this holder.
            mLytPlayer.getCurrentPlayer().getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getId());
                    bundle.putInt("type", item.getType());
                    if (item.getType() == 2) {
                        bundle.putString("video_url", item.getVideo());
                        bundle.putString("video_img", item.getVideo_img());
                    }

                    toLogin(HomeDetailsActivity.class, bundle);
                }
            });
            // The start button is rerouted the same way, so pressing play also opens the details
            // screen with the same bundle.
            mLytPlayer.getCurrentPlayer().getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getId());
                    bundle.putInt("type", item.getType());
                    if (item.getType() == 2) {
                        bundle.putString("video_url", item.getVideo());
                        bundle.putString("video_img", item.getVideo_img());
                    }

                    toLogin(HomeDetailsActivity.class, bundle);
                }
            });


            // The title and back button are hidden in the list, and the fullscreen button is given
            // a handler that calls resolveFullBtn.
            mLytPlayer.getTitleTextView().setVisibility(View.GONE);
            mLytPlayer.getBackButton().setVisibility(View.GONE);
            mLytPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(mLytPlayer));

            mCivPoster.setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(3, adapterPosition, item);
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
            });
        }

        /**
         * Opens the given player in window-level fullscreen; the two true flags are the action-bar
         * and status-bar arguments of startWindowFullscreen.
         */
        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
        }
    }

    /**
     * Sets the praise and step buttons from the post's flags and wires their taps. A selected
     * button disables the other, but the other is then re-enabled with a tap that only shows a
     * toast, so it stays clickable. For example, is_praise 1 and is_step 0 select praise, make a
     * step tap show "已赞过" and make a praise tap call cancelPraise(1, ...). When neither is
     * selected, each tap runs toLogin with a praise call of type 1 or 2.
     */
    private void initPraise(PostBean item, TextView tvPraise, TextView itemBury,
                            int adapterPosition) {

        int is_praise = item.getIs_praise();
        int is_step = item.getIs_step();

        // Only the value 1 counts as set; any other flag value means not praised or not stepped.
        final boolean isPraised = (is_praise == 1);
        tvPraise.setSelected(isPraised);
        final boolean isStep = (is_step == 1);
        itemBury.setSelected(isStep);
        itemBury.setEnabled(!isPraised);
        tvPraise.setEnabled(!isStep);

        itemBury.setText(String.valueOf(item.getTrample_num()));
        tvPraise.setText(String.valueOf(item.getPraise_num()));

        if (itemBury.isSelected()) {
            tvPraise.setEnabled(true);
            AppTool.setViewClick(tvPraise, v -> ToastWrapper.show("已踩过"));
        } else {
            AppTool.setViewClick(tvPraise, v -> {
                // isPraised and isStep are fixed when this runs, so the handlers match the post
                // again only after initPraise runs again or the row is rebound, as praise and
                // cancelPraise do.
                if (isPraised) {
                    cancelPraise(1, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> praise(1,
                            adapterPosition, tvPraise, itemBury));
                }
            });
        }
        if (tvPraise.isSelected()) {
            itemBury.setEnabled(true);
            AppTool.setViewClick(itemBury, v -> ToastWrapper.show("已赞过"));
        } else {
            AppTool.setViewClick(itemBury, v -> {
                if (isStep) {
                    cancelPraise(2, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> praise(2,
                            adapterPosition, tvPraise, itemBury));
                }
            });
        }
    }

    /**
     * Builds the text as a colored "#subject#" prefix followed by the emoji-parsed content; for
     * example, subject Cats and content hi give "#Cats#hi" with only "#Cats#" colored. With no
     * subject the prefix is empty.
     */
    private void setContent(TextView tvContent, PostBean item) {
        String content = EmojiParser.getExpressionString(item.getContent());

        final String subject_name = item.getSubject_name();
        String subject;
        if (TextUtils.isEmpty(subject_name)) subject = "";
        else subject = "#" + subject_name + "#";

        // Empty content hides the whole view, even when a subject is set.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            SpannableString span = new SpannableString(subject);
            span.setSpan(new ForegroundColorSpan(0xFF7D9EC0), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Calling setText and then append keeps the span on the prefix while the content is
            // added after it without color.
            tvContent.setText(span);
            tvContent.append(content);
        }
    }

    /**
     * Removes a praise (type 1) or step (type 2) for the current user; type is the action, not the
     * post's own type. The post is taken by its tap-time position and kept as the same object, so
     * the response can find its current index with indexOf even if rows have moved.
     */
    private void cancelPraise(final int type, int adapterPosition,
                              TextView tvPraise, TextView itemBury) {
        final PostBean item = getItem(adapterPosition);
        String deleteCodeJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", item.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/delete",  deleteCodeJson,
                new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        // Codes other than 1 change nothing and show no message.
                        if (result.getCode() == 1) {
                            final int position = getData().indexOf(item);
                            // The matching flag is cleared and its count drops by one, so
                            // praise_num 10 becomes 9; set writes the same object back at its
                            // index.
                            if (type == 1) {
                                item.setIs_praise(0);
                                item.setPraise_num(item.getPraise_num() - 1);
                                if (position >= 0) getData().set(position, item);
                            } else {
                                item.setIs_step(0);
                                item.setTrample_num(item.getTrample_num() - 1);
                                if (position >= 0) getData().set(position, item);
                            }

                            ToastWrapper.show(result.getMessage());

                            // A post no longer in the data is still updated, but no row is
                            // refreshed.
                            if (position < 0) {
                                return;
                            }
                            // Video posts refresh only the two counter views, because
                            // notifyItemChanged would rebind the row and run the player setup in
                            // VideoViewHolder.bind again; other posts are rebound in full.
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
     * Adds a praise (type 1) or step (type 2) for the current user, the mirror of cancelPraise. On
     * code 1 it shows the server message, floats a "1" over the tapped button, sets the flag to 1
     * and adds one to its count (trample_num 3 becomes 4, for example), then refreshes the row the
     * same way cancelPraise does.
     */
    private void praise(final int type, int adapterPosition, TextView tvPraise, TextView itemBury) {
        // Created before the request, so the callback can show it over either button.
        final GoodView goodView = new GoodView(mContext);
        final PostBean item = getItem(adapterPosition);

        String fabulousJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", item.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/save", fabulousJson,
                new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        if (result.getCode() == 1) {
                            final int position = getData().indexOf(item);
                            ToastWrapper.show(result.getMessage());

                            if (type == 1) {
                                goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                                goodView.show(tvPraise);
                                item.setIs_praise(1);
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
     * clickType is 1 for the row or a picture, 2 for share and 3 for the avatar; position is the
     * adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int clickType, int position, PostBean item);
    }
}
