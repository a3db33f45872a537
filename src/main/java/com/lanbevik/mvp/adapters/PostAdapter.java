/*
 * Shows one user's posts in a RecyclerView, with a header row at adapter position 0 that shows the
 * post count and one row per post after it, so a post's data index is always its adapter position
 * minus one. The post's type picks the row: 1 gives a picture row, 2 a video row, and any other
 * value a text-only row, each with its own holder and layout. Holders bind author, text and
 * counters, and pass taps to an optional OnItemClickListener. Praise, step and delete taps post
 * JSON requests to the server and, on code 1, update the stored post and refresh or remove its
 * row.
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
import com.lanbevik.common.entity.PostListResult;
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

/**
 * 用户发帖列表适配器，首项为发帖数标题
 */

public class PostAdapter extends BaseRecyclerAdapter<PostListResult.Result.PostBean, BaseRecyclerAdapter.BaseViewHolder> {


    /**
     * Header view type. It differs from the post types 1 and 2 handled below, and getItemViewType
     * returns it only for position 0.
     */
    public static final int TYPE_TITLE = 666;


    /**
     * Optional. Every tap handler checks it for null, so without a listener the row, avatar and
     * share taps do nothing, while a delete still runs but reports nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * True when the listed posts belong to the cached user. It is fixed at construction and used
     * only to show or hide each holder's delete icon.
     */
    private final boolean isCurrentUser;

    public PostAdapter(int userId) {
        super();
        isCurrentUser = userId == CacheUserUtils.getId();
    }

    @Override
    @NonNull
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Uses the same view type mapping as getLayoutByType, so each holder binds against the
        // layout that holds its ids. The two methods must stay in step.
        if (viewType == 1) {
            return new PicViewHolder(view);
        } else if (viewType == 2) {
            return new VideoViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            return new TitleHolder(view);
        } else {
            return new ViewHolder(view);
        }
    }


    @Override
    protected int layout() {
        // The layout is chosen per view type in getLayoutByType, so this single-layout hook stays
        // at 0.
        return 0;
    }

    @Override
    protected int getLayoutByType(int viewType) {
        // Type 1 gives the picture layout, 2 the video layout and TYPE_TITLE the header. Every
        // other type falls through to the plain text layout.
        if (viewType == 1) {
            return R.layout.item_rcy_post_pic;
        } else if (viewType == 2) {
            return R.layout.item_rcy_post_video;
        } else if (viewType == TYPE_TITLE) {
            return R.layout.item_user_post_header;
        } else {
            return R.layout.item_rcy_post_normal;
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. Every later position is shifted by one into the data, so
        // adapter position 3 reads the post at index 2 and returns that post's type.
        if (position == 0) {
            return TYPE_TITLE;
        }
        return getItem(position - 1).getType();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows a header with a count of 0.
        return mData.size() + 1;
    }

    /**
     * Row for a text-only post. Its bound fields are already set when super returns, because the
     * constructor uses them at once.
     */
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
        @BindView(R.id.tv_verify)
        TextView mTvVerify;

        ViewHolder(View itemView) {
            super(itemView);
            // Returning true consumes long presses, so the content text does nothing on them.
            // Short taps are wired in setContent.
            mTvContent.setOnLongClickListener(v -> true);
            // Set once per holder, which is enough because isCurrentUser never changes after
            // construction.
            mIvDelete.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bind() {
            // The position is read once at bind and captured by every listener below. The post
            // itself sits at position minus one because of the header.
            int adapterPosition = getAdapterPosition();
            PostListResult.Result.PostBean item = getItem(adapterPosition - 1);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            mTvPoster.setText(item.getNickname());
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(mCivPoster);

            setContent(mTvContent, item, adapterPosition);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);

            // The verify label is hidden on every row of this adapter.
            mTvVerify.setVisibility(View.GONE);

            // A tap on the row reports type 1, the avatar reports 3 and share reports 2, matching
            // the other post holders.
            AppTool.setViewClick(itemView, view -> {
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });

            mCivPoster.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(3, adapterPosition, item);
                }
            });
            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });

            // Delete sends the server request for the position captured at bind. The icon is only
            // visible on the owner's posts.
            AppTool.setViewClick(mIvDelete, v -> {
                delete(adapterPosition);
            });
        }

    }

    /**
     * Row for picture posts. It works like the text row and adds a MultiImageView filled with the
     * post's thumbnails.
     */
    class PicViewHolder extends BaseViewHolder {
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
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_verify)
        TextView mTvVerify;

        PicViewHolder(View itemView) {
            super(itemView);
            mTvContent.setOnLongClickListener(v -> true);
            mIvDelete.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);

        }

        @Override
        public void bind() {

            int adapterPosition = getAdapterPosition();
            PostListResult.Result.PostBean item = getItem(adapterPosition - 1);
            mTvVerify.setVisibility(View.GONE);
            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            mTvPoster.setText(item.getNickname());
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(mCivPoster);

            setContent(mTvContent, item, adapterPosition);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);

            AppTool.setViewClick(itemView, view -> {
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            // The thumbnails go to the image grid. A tap on the grid reports type 1, the same as a
            // tap on the row.
            mMivImages.setData(item.getThumb());

            AppTool.setViewClick(mMivImages, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            mCivPoster.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(3, adapterPosition, item);
                }
            });

            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });

            AppTool.setViewClick(mIvDelete, v -> {
                delete(adapterPosition);
            });
        }
    }

    /**
     * Row for video posts, embedding a player that is configured again from the post on every
     * bind.
     */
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

        @BindView(R.id.tv_verify)
        TextView mTvVerify;

        /**
         * Play tag handed to the player of every video row. All rows of this adapter share it, and
         * the play position set in bind tells the rows apart.
         */
        public static final String TAG = "UserPostVideoPlayer";
        /**
         * Cover image for the player. It is created once per holder and reused on every bind.
         */
        ImageView imageView;
        /**
         * Option builder kept per holder. Each bind sets its options again and then builds the
         * player.
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder;

        VideoViewHolder(View itemView) {
            super(itemView);
            mTvContent.setOnLongClickListener(v -> true);

            mIvDelete.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        public void bind() {

            int adapterPosition = getAdapterPosition();
            // Same header offset as the other rows: the post is at index position minus one.
            PostListResult.Result.PostBean item = getItem(adapterPosition - 1);

            mTvComment.setText(String.valueOf(item.getComment_num()));
            mTvShare.setText(String.valueOf(item.getShare_num()));

            mTvPoster.setText(item.getNickname());
            mTvStamp.setText(String.valueOf(item.getCreate_at()));
            // Unlike the other rows, the default head image is also shown as a placeholder while
            // the avatar loads.
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_round_head)
                            .error(R.mipmap.default_round_head))
                    .into(mCivPoster);
            setContent(mTvContent, item, adapterPosition);
            initPraise(item, mTvPraise, mItemBury, adapterPosition);
            AppTool.setViewClick(itemView, view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
            mTvVerify.setVisibility(View.GONE);
            // Loads the video's cover into the reusable thumbnail view.
            PicassoLoader.load(item.getVideo_img())
                    .into(imageView);

            // A view can have only one parent, and a recycled holder's thumbnail may still be
            // attached from an earlier bind. Removing it first lets the builder attach it again
            // without Android throwing.
            if (imageView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                viewGroup.removeView(imageView);
            }

            // Turns off touch gestures and caching while playing, and turns on auto-rotation with
            // landscape lock in fullscreen. The tag plus the adapter position identify this row to
            // the player.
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
                            super.onEnterFullscreen(url, objects);
                            // Unmutes on entering fullscreen, then uses the first extra callback
                            // argument as the fullscreen title. That argument must exist and be a
                            // String, or the cast throws.
                            GSYVideoManager.instance().setNeedMute(false);
                            mLytPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })
                    .build(mLytPlayer);

            //隐藏标题和返回按钮
            mLytPlayer.getTitleTextView().setVisibility(View.GONE);
            // The back button is hidden together with the title. The fullscreen button gets its
            // own handler next.
            mLytPlayer.getBackButton().setVisibility(View.GONE);
            //设置全屏按钮功能
            mLytPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(mLytPlayer));

            mCivPoster.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(3, adapterPosition, item);
                }
            });

            AppTool.setViewClick(mTvShare, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(2, adapterPosition, item);
                }
            });

            AppTool.setViewClick(mIvDelete, v -> {
                delete(adapterPosition);
            });
        }

        /**
         * Called from the fullscreen button wired in bind, and uses the adapter's context to open
         * the player's fullscreen window.
         */
        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            //直接横屏
            standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
        }
    }

    /**
     * Header row that shows how many posts are loaded.
     */
    class TitleHolder extends BaseViewHolder {
        @BindView(R.id.tv_sum_number)
        TextView mTvSumNumber;

        TitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Uses the data size rather than getItemCount, so the header is not counted: three
            // posts show "3篇发帖". The text is only updated when this row is bound again.
            mTvSumNumber.setText(String.format(Locale.getDefault(), "%d篇发帖", mData.size()));
        }
    }

    /**
     * Builds the content as the subject tag followed by the emoji-parsed post text. For example,
     * subject "abc" and content "hi" give "#abc#hi", with only "#abc#" clickable.
     */
    private void setContent(TextView tvContent, PostListResult.Result.PostBean item, int adapterPosition) {
        String content = EmojiParser.getExpressionString(item.getContent());
        String subject_name = item.getSubject_name();
        String subject = TextUtils.isEmpty(subject_name) ? "" : "#" + subject_name + "#";
        // An empty post text hides the whole view, tag included, even when the post has a subject.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            SpannableString span = new SpannableString(subject);
            // The span covers the whole tag. A tap on it opens the subject page only for status 1,
            // shows a toast for status 2, and does nothing for any other status.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    if (1 == item.getSubject_status()) {
                        //内容已经发布
                        Bundle bundle = new Bundle();
                        // Only subject_id is passed to SecretActivity.
                        bundle.putInt("subject_id", item.getSubject_id());
                        toActivity(SecretActivity.class,bundle);
                    } else if (2 == item.getSubject_status()) {
                        //内容待审核
                        ToastWrapper.show("专题正在审核");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The status colour from subjectColor replaces the default link colour, and
                    // the underline is removed.
                    ds.setColor(subjectColor(item.getSubject_status()));
                    ds.setUnderlineText(false);
                }

            }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(span);
            // Appending keeps the span already set on the tag. The post text itself is added as
            // plain text.
            tvContent.append(content);
            // Taps on the content report type 1, like a tap on the row.
            AppTool.setViewClick(tvContent, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(1, adapterPosition, item);
                }
            });
        }
    }

    /**
     * Only status 1 gets the first colour. Any other value, including unknown statuses, gets the
     * colour marked for pending review.
     */
    private int subjectColor(int subject_states) {
        if (1 == subject_states) {
            return 0xff7D9EC0;//已经审核通过
        }
        return 0xff999999;//审核中
    }


    /**
     * Sets the praise and step counters from the post and installs their tap handlers. It runs on
     * each bind, and again for video rows after a praise or cancel request succeeds.
     */
    private void initPraise(PostListResult.Result.PostBean item,
                            final TextView tvPraise,
                            final TextView itemBury,
                            int adapterPosition) {
        int is_praise = item.getIs_praise();//0否   1是
        int is_step = item.getIs_step();
        boolean isPraised = is_praise == 1;

        tvPraise.setSelected(isPraised);
        boolean isStep = is_step == 1;
        itemBury.setSelected(isStep);

        // Whatever these set is overridden below: each branch leaves both views enabled. A done
        // action is blocked by a toast handler rather than by disabling the view.
        itemBury.setEnabled(!isPraised);
        tvPraise.setEnabled(!isStep);
        itemBury.setText(String.valueOf(item.getTrample_num()));
        tvPraise.setText(String.valueOf(item.getPraise_num()));

        // If the post was stepped, the praise tap only shows a toast, so this row cannot set
        // praise and step together.
        if (itemBury.isSelected()) {
            tvPraise.setEnabled(true);
            AppTool.setViewClick(tvPraise, view -> ToastWrapper.show("已踩过"));
        } else {
            // isPraised is captured at bind time. A praised post sends a cancel of type 1,
            // otherwise the type 1 praise request is handed to toLogin.
            AppTool.setViewClick(tvPraise, view -> {
                if (isPraised) {
                    cancelPraise(1, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> praise(1, adapterPosition, tvPraise, itemBury));
                }

            });
        }
        // The step view follows the same rules with the roles swapped and type 2. If both flags
        // are already 1, each view only shows its toast and neither can be cancelled.
        if (tvPraise.isSelected()) {
            itemBury.setEnabled(true);
            AppTool.setViewClick(itemBury, view -> ToastWrapper.show("已赞过"));
        } else {
            AppTool.setViewClick(itemBury, view -> {
                if (isStep) {
                    cancelPraise(2, adapterPosition, tvPraise, itemBury);
                } else {
                    toLogin(() -> praise(2, adapterPosition, tvPraise, itemBury));

                }
            });
        }
    }

    /**
     * Row callbacks. Type 1 is a tap on the row, content or images, 2 is share and 3 is the
     * avatar. position is the adapter position, one more than the post's data index.
     */
    public interface OnItemClickListener {

        void onItemClick(int type, int position, PostListResult.Result.PostBean item);

        /**
         * Called after the server confirms a delete with code 1 and the row has been removed.
         */
        void onItemDelete();
    }


    /**
     * Sends the post id and the cached user id to the delete endpoint. position is the adapter
     * position captured at bind.
     */
    private void delete(final int position) {
        PostListResult.Result.PostBean item = getItem(position - 1);

        String deleteJson = new SimpleRequest()
                .add("post_id", item.getId())
                .add("user_id", CacheUserUtils.getId())
                .json();

        JokeClient.getInstance().postAsync("/api/Post/delete", deleteJson,
                new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        // The server message is shown whatever the code, but only code 1 removes
                        // the row.
                        ToastWrapper.show(result.getMessage());
                        if (1 == result.getCode()) {

                            // Removes the post at position minus one, the same header offset as in
                            // getItem.
                            deleteItem(position - 1);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemDelete();
                            }
                        }
                    }
                });
    }

    /**
     * 取消点赞 / 踩
     *
     * @param type       1顶 踩2
     * @param position   点赞 踩的item
     */
    private void cancelPraise(final int type,
                              final int position,
                              TextView tvPraise,
                              TextView itemBury) {
        // position is an adapter position, so the post is at index position minus one.
        final PostListResult.Result.PostBean item = getItem(position - 1);

        String deleteCodeJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", item.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/delete", deleteCodeJson,
                new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        // Any code other than 1 leaves the post and the views unchanged and shows
                        // nothing.
                        if (result.getCode() == 1) {
                            // The post is looked up again because the list may have changed while
                            // the request was in flight. A result of -1 means it is no longer
                            // there.
                            final int index = getData().indexOf(item);
                            if (type == 1) {
                                item.setIs_praise(0);
                                // The counter is adjusted locally instead of being reloaded, so 10
                                // praises become 9.
                                item.setPraise_num(item.getPraise_num() - 1);
                                // Writes the same object back at its index, since the post was
                                // already changed in place.
                                if (index >= 0) getData().set(index, item);
                            } else {
                                item.setIs_step(0);
                                item.setTrample_num(item.getTrample_num() - 1);
                                if (index >= 0) getData().set(index, item);
                            }
                            ToastWrapper.show(result.getMessage());
                            // A post no longer in the list keeps the toast but skips the view
                            // refresh.
                            if (index < 0) {
                                return;
                            }
                            // For video rows only the two counter views are refreshed through
                            // initPraise, with index + 1 as the adapter position. Other rows get
                            // notifyItemChanged at the same shifted position.
                            if (item.getType() == 2) {
                                initPraise(item, tvPraise, itemBury, index + 1);
                            } else {
                                notifyItemChanged(index + 1);
                            }
                        }
                    }
                });
    }


    /*
     * 点赞 踩
     * @param type 1顶 2踩
     */
    private void praise(final int type, final int position, final TextView tvPraise, final TextView itemBury) {
        // Created before the request, so the "1" animation can be shown over the tapped view once
        // the request succeeds.
        final GoodView goodView = new GoodView(mContext);
        final PostListResult.Result.PostBean item = getItem(position - 1);

        String fabulousJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("type", type)
                .add("post_id", item.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Praise/save", fabulousJson,
                new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        // Any code other than 1 changes nothing and shows nothing.
                        if (result.getCode() == 1) {
                            // Found again by indexOf because the list may have changed during the
                            // request. A result of -1 still lets the toast, animation and counter
                            // update run on the post itself.
                            final int index = getData().indexOf(item);
                            ToastWrapper.show(result.getMessage());
                            if (type == 1) {
                                goodView.setTextInfo(String.valueOf(1),
                                        Color.parseColor("#FF6990"), 16);
                                goodView.show(tvPraise);
                                item.setIs_praise(1);
                                // Sets the flag and raises the counter locally, so 4 praises
                                // become 5. The step branch below does the same for the trample
                                // count.
                                item.setPraise_num(item.getPraise_num() + 1);
                                if (index >= 0) getData().set(index, item);
                            } else {
                                goodView.setTextInfo(String.valueOf(1),
                                        Color.parseColor("#FF6990"), 16);
                                goodView.show(itemBury);
                                item.setIs_step(1);
                                item.setTrample_num(item.getTrample_num() + 1);
                                if (index >= 0) getData().set(index, item);
                            }
                            // Skips the view refresh when the post is no longer in the list.
                            if (index < 0) {
                                return;
                            }
                            // Uses the same refresh rule as cancelPraise: counters only for video
                            // rows, and a change notice at index + 1 for the others.
                            if (item.getType() == 2) {
                                initPraise(item, tvPraise, itemBury, index + 1);
                            } else {
                                notifyItemChanged(index + 1);
                            }
                        }
                    }
                });
    }
}
