/*
 * Shows one user's comments in a RecyclerView list, with a single header row in front of them.
 * Position 0 is always the header, which shows the comment count. Every later position p shows the
 * comment at data index p - 1, so that offset is applied both when reading an item and when
 * deleting one. Comment rows show the avatar, time, the parent post's subject and text, and the
 * comment's text and images, and taps open detail screens. When the adapter is built for the
 * cached user, a delete button sends a request, and on success the row is removed and the Listener
 * is told.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.entity.UserCommentBean;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.PicassoLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.CommentImages;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.SecretActivity;

import java.util.List;
import java.util.Locale;

public class UserCommentAdapter extends BaseRecyclerAdapter<UserCommentBean.Result.Comment, BaseRecyclerAdapter.BaseViewHolder> {

    private static final int TYPE_ITEM = 654;
    public static final int TYPE_TITLE = 777;

    /**
     * Fixed at construction: true when the given user id equals the cached user id. It decides
     * whether rows show the delete button.
     */
    private final boolean isCurrentUser;

    /**
     * Optional; while it is null, successful deletions notify no one.
     */
    private Listener mListener;

    public UserCommentAdapter(int user_id) {
        isCurrentUser = user_id == CacheUserUtils.getId();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives 1. Three comments give 4,
        // with positions 1 to 3 mapping to indices 0 to 2.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(view);
        }
        return new UserCommentViewHolder(view);
    }

    @Override
    protected int getLayoutByType(int viewType) {
        // Only the header type gets its own layout here; comment rows use whatever the base class
        // returns.
        if (viewType == TYPE_TITLE) {
            return R.layout.item_user_post_header;
        }
        return super.getLayoutByType(viewType);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_user_comment;
    }

    /**
     * Sends a delete request for comment id on behalf of the cached user; adapterPosition is the
     * row's position counted with the header.
     */
    private void deletePost(int adapterPosition, int id) {
        String json = new SimpleRequest()
                .add("comment_id", id)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance()
                .postAsync("/api/User/delete_comment", json, new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        ToastWrapper.show(result.getMessage());
                        // Only result code 1 removes the row; any other code just shows the
                        // server's message. The -1 turns an adapter position into a data index, so
                        // position 2 deletes index 1.
                        if (1 == result.getCode()) {
                            deleteItem(adapterPosition - 1);
                            if (mListener != null) {
                                mListener.onItemDelete();
                            }
                        }
                    }
                });
    }

    class TitleHolder extends BaseViewHolder {

        @BindView(R.id.tv_sum_number)
        TextView mTvSumNumber;

        TitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // The count is read from mData when this row binds, so the text changes only when the
            // header is bound again.
            mTvSumNumber.setText(String.format(Locale.getDefault(), "%d篇发帖", mData.size()));
        }
    }

    class UserCommentViewHolder extends BaseViewHolder {

        @BindView(R.id.civ_user_avatar)
        CircleImageView mCivUserAvatar;
        @BindView(R.id.tv_comment_user)
        TextView mTvCommentUser;
        @BindView(R.id.tv_comment_time)
        TextView mTvCommentTime;
        @BindView(R.id.tv_send_error)
        TextView mTvSendError;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        @BindView(R.id.tv_comment_message)
        TextView mTvPostContent;
        @BindView(R.id.iv_delete_comment)
        ImageView mIvDelete;
        @BindView(R.id.user_video_rly)
        RelativeLayout mLytVideo;
        @BindView(R.id.user_video_img)
        ImageView mIvVideoImg;
        @BindView(R.id.miv_images)
        MultiImageView mImages;
        @BindView(R.id.miv_comment_images)
        CommentImages mCommentImages;
        @BindView(R.id.lyt_images)
        FrameLayout mLytImages;

        UserCommentViewHolder(View itemView) {
            super(itemView);
            // Returning true marks long presses on both text views as handled, so they stop there.
            mTvCommentContent.setOnLongClickListener(v -> true);
            mTvPostContent.setOnLongClickListener(v -> true);
        }

        @Override
        public void bind() {
            // Subtracts the header row to get the data index.
            UserCommentBean.Result.Comment item = getItem(getAdapterPosition() - 1);
            String post_content = item.getPost_content();
            String subject_name = item.getSubject_name();
            SpannableString subject;
            // With no subject name the prefix is empty and the span below covers 0 to 0. Otherwise
            // a name abc becomes #abc#, length 5, and the span covers all five characters.
            if (TextUtils.isEmpty(subject_name)) {
                subject = new SpannableString("");
            } else {
                subject = new SpannableString("#" + subject_name + "#");
            }
            // The subject prefix and its clickable span are shown only when the post text is
            // non-empty.
            if (TextUtils.isEmpty(post_content)) {
                mTvPostContent.setVisibility(View.GONE);
            } else {
                CharSequence expressionString = EmojiParser.getExpressionString(post_content);
                mTvPostContent.setVisibility(View.VISIBLE);
                subject.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Subject status 1 opens the subject screen with its id, status 2 shows a
                        // toast, and any other status does nothing.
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
                        //设置颜色
                        ds.setColor(subjectColor(item.getSubject_status()));
                        ds.setUnderlineText(false);
                    }
                }, 0, subject.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what passes taps on the TextView to the ClickableSpan;
                // without it, onClick would not run.
                mTvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
                // The subject is set first, and the emoji-parsed post content is appended after
                // it.
                mTvPostContent.setText(subject);
                mTvPostContent.append(expressionString);
            }
            // The default round head image is shown while loading and also when loading fails.
            GlideLoader.load(mContext, item.getAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_round_head)
                            .error(R.mipmap.default_round_head))
                    .into(mCivUserAvatar);
            mTvCommentUser.setVisibility(View.GONE);
            mTvCommentTime.setText(item.getCreate_at());
            // Only the branch for other users hides mTvSendError; for the owner, its visibility is
            // not changed here.
            if (isCurrentUser) {
                mIvDelete.setVisibility(View.VISIBLE);
            } else {
                mIvDelete.setVisibility(View.GONE);
                mTvSendError.setVisibility(View.GONE);
            }
            int type = item.getType();
            // Type 1 shows thumbnails, type 2 a video cover and type 3 neither. Any other type
            // leaves both layouts as this recycled holder last had them.
            if (1 == type) {
                mLytImages.setVisibility(View.VISIBLE);
                mLytVideo.setVisibility(View.GONE);
                mImages.setData(item.getThumb());
                // Tapping a single thumbnail or the image view itself opens the post details with
                // the same post id and type.
                mImages.setOnItemClickListener(position -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getPost_id());
                    bundle.putInt("type", item.getType());
                    toActivity(HomeDetailsActivity.class, bundle);
                });
                mImages.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getPost_id());
                    bundle.putInt("type", item.getType());
                    toActivity(HomeDetailsActivity.class, bundle);
                });
            } else if (2 == type) {
                mLytImages.setVisibility(View.GONE);
                mLytVideo.setVisibility(View.VISIBLE);
                PicassoLoader.load(item.getVideo_img()).into(mIvVideoImg);
            } else if (3 == type) {
                mLytImages.setVisibility(View.GONE);
                mLytVideo.setVisibility(View.GONE);
            }
            CharSequence commentStr = EmojiParser.getExpressionString(item.getComment_content());
            if (TextUtils.isEmpty(commentStr)) {
                mTvCommentContent.setVisibility(View.GONE);
            } else {
                mTvCommentContent.setVisibility(View.VISIBLE);
                mTvCommentContent.setText(commentStr);
            }
            List<String> comment_image = item.getComment_image();
            // An empty image list hides the strip; clicks on a shown strip open the post details,
            // as the thumbnails do.
            if (comment_image.size() == 0) {
                mCommentImages.setVisibility(View.GONE);
            } else {
                mCommentImages.setVisibility(View.VISIBLE);
                mCommentImages.setData(comment_image);
                mCommentImages.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getPost_id());
                    bundle.putInt("type", item.getType());
                    toActivity(HomeDetailsActivity.class, bundle);
                });
            }

            // The position is read when the button is clicked, not at bind time, so it reflects
            // where the row is at that moment.
            mIvDelete.setOnClickListener(v -> deletePost(getAdapterPosition(), item.getId()));
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("post_id", item.getPost_id());
                bundle.putInt("type", item.getType());
                // Only video posts (type 2) also pass the video URL and the cover image.
                if (item.getType() == 2) {
                    bundle.putString("video_url", item.getVideo());
                    bundle.putString("video_img", item.getVideo_img());
                }
                toActivity(HomeDetailsActivity.class, bundle);
            });
        }

        /**
         * Status 1 draws the subject in one colour; every other status, including 2, uses the
         * second colour.
         */
        private int subjectColor(int subject_states) {
            if (1 == subject_states) {
                return Color.parseColor("#7D9EC0");
            } else {
                return Color.parseColor("#FF999999");
            }
        }
    }

    /**
     * Called after the server confirms a deletion with code 1 and the row has been deleted from
     * the adapter.
     */
    public interface Listener {
        void onItemDelete();
    }
}
