/*
 * Shows a list of comments, each with an avatar, nickname, time, praise count, text, reply count
 * and attached images. The base adapter inflates item_rcy_comment_lst for each row and calls
 * bind() on the holder, which reads the comment at the current adapter position and wires its
 * click handlers. Row and image-area taps go to the optional OnItemClickListener. Image, avatar
 * and praise taps go through the adapter's own toActivity/toLogin helpers. Praising or cancelling
 * posts to the server, and on a success code the holder updates the comment in the data list and
 * calls notifyItemChanged so bind() redraws the row.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.CommentDetailBean.CommentResult.CommentBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.library.view.GoodView;
import com.lanbevik.mvp.activitys.ItemBigImgActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;

import java.util.List;
import java.util.Locale;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentBean, CommentListAdapter.CommentListViewHolder> {
    /**
     * May stay null, in which case row and image-area taps do nothing. It is read when a tap
     * happens, not when the row is bound, so setting it later also affects rows already on screen.
     */
    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    protected CommentListViewHolder createViewHolder(View view, int viewType) {
        return new CommentListViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_rcy_comment_lst;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, CommentBean commentBean);
    }

    class CommentListViewHolder extends BaseViewHolder {
        @BindView(R.id.civ_comment_lst_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_comment_lst_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_comment_lst_time)
        TextView mTvTime;
        @BindView(R.id.tv_comment_lst_praise)
        TextView mTvPraise;
        @BindView(R.id.tv_comment_lst_content)
        TextView mTvContent;
        @BindView(R.id.tv_comment_lst_number_reply)
        TextView mTvReplyNum;
        @BindView(R.id.miv_images_comment_lst)
        MultiImageView mCommentImages;

        CommentListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Reads the item at the holder's current adapter position, so bind() must run while
            // the holder is attached to a valid position.
            CommentBean commentBean = getItem(getAdapterPosition());
            GlideLoader.load(mContext, commentBean.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(mCivAvatar);
            String userName = commentBean.getUser_name();
            if (!TextUtils.isEmpty(userName)) {
                mTvNickname.setText(userName);
            } else {
                // Without a user name the row shows a fixed prefix plus the user id, for example
                // id 42 gives the prefix followed by 42.
                mTvNickname.setText(String.format(Locale.getDefault(), "用户%d", commentBean.getUser_id()));
            }
            mTvTime.setText(commentBean.getCreate_at());
            mTvPraise.setText(String.valueOf(commentBean.getPraise()));
            String commentContent = EmojiParser.getExpressionString(commentBean.getContent());
            // The content goes through EmojiParser first. If the result is empty the text view is
            // removed from layout. Because rows are recycled, visibility is set in both branches.
            if (TextUtils.isEmpty(commentContent)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(commentContent);
            }
            int reply_num = commentBean.getReply_num();
            // A reply count of 0 hides the label. For example, 3 shows the "view 3 replies" text
            // built by the format below.
            if (reply_num == 0) {
                mTvReplyNum.setVisibility(View.GONE);
            } else {
                mTvReplyNum.setVisibility(View.VISIBLE);
                mTvReplyNum.setText(String.format(Locale.getDefault(), "查看%d条回复 >", reply_num));
            }
            // The comment object is captured at bind time, but the position is read again when the
            // tap happens.
            itemView.setOnClickListener(v -> {
                if (getOuterAdapter().mOnItemClickListener != null) {
                    getOuterAdapter().mOnItemClickListener.onClick(getAdapterPosition(), commentBean);
                }
            });
            List<String> reply_image = commentBean.getComment_image();
            // getComment_image() must not return null here. An empty list hides the image grid,
            // and a non-empty one shows it and installs the handlers below.
            if (reply_image.size() == 0) {
                mCommentImages.setVisibility(View.GONE);
            } else {
                mCommentImages.setVisibility(View.VISIBLE);
                mCommentImages.setData(reply_image);
                AppTool.setViewClick(mCommentImages, v -> {
                    if (getOuterAdapter().mOnItemClickListener != null) {
                        getOuterAdapter().mOnItemClickListener.onClick(getAdapterPosition(), commentBean);
                    }
                });
                // Tapping one image opens ItemBigImgActivity with the tapped index under
                // "position" and the grid's current image list under "item".
                mCommentImages.setOnItemClickListener(position -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("item", mCommentImages.getData());
                    getOuterAdapter().toActivity(ItemBigImgActivity.class, bundle);
                });
            }
            // The avatar opens PersonCenterActivity for this comment's user_id through the
            // adapter's toLogin helper.
            mCivAvatar.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", commentBean.getUser_id());
                getOuterAdapter().toLogin(PersonCenterActivity.class, bundle);
            });

            /* 点赞状态标记 */
            mTvPraise.setText(String.valueOf(commentBean.getPraise()));
            // An is_praise value of 1 marks the comment as praised by the current user. The flag
            // is captured here, and the click handler below uses it, so it stays correct only
            // because each praise or cancel success rebinds the row.
            boolean praisedNow = commentBean.getIs_praise() == 1;
            mTvPraise.setSelected(praisedNow);
            AppTool.setViewClick(mTvPraise, v -> {
                if (praisedNow) { //已点赞则取消
                    cancelPraise();
                } else {
                    // praise() is passed as a callback to the adapter's toLogin rather than called
                    // directly.
                    getOuterAdapter().toLogin(this::praise);
                }
            });
        }

        /**
         * 取消点赞
         */
        private void cancelPraise() {
            // Position and comment are taken when the request is sent, and the response writes
            // back to that same slot.
            int position = getAdapterPosition();
            CommentBean commentBean = getItem(position);
            SimpleRequest request = new SimpleRequest()
                    .add("user_id", CacheUserUtils.getId())
                    .add("comment_id", commentBean.getId());
            String json = request.json();
            JokeClient.getInstance().postAsync("/api/Praise/praise_cancel", json, new UICallBack<SimpleResult>() {
                @Override
                public void onResponse(@NonNull SimpleResult bean) {
                    // Only code 1 changes anything. Any other code leaves the flag, count and row
                    // as they were and shows no toast.
                    if (bean.getCode() == 1) {
                        commentBean.setIs_praise(0);
                        // The count drops by one, for example 5 becomes 4. notifyItemChanged then
                        // reruns bind(), which reads is_praise 0, so the next tap praises again.
                        commentBean.setPraise(commentBean.getPraise() - 1);
                        getData().set(position, commentBean); //更新数据源
                        ToastWrapper.show(bean.getMessage());
                        notifyItemChanged(position); //刷新recycler
                    }
                }
            });
        }

        /**
         * 点赞, 执行网络请求
         */
        private void praise() {
            // The floating animation view is created before the request and shown only on success,
            // anchored over the praise count.
            GoodView goodView = new GoodView(mContext);
            int position = getAdapterPosition();
            CommentBean commentBean = getItem(position);
            SimpleRequest request = new SimpleRequest()
                    .add("user_id", CacheUserUtils.getId())
                    .add("comment_id", commentBean.getId());
            String json = request.json();
            JokeClient.getInstance().postAsync("/api/Praise/comment_praise", json, new UICallBack<SimpleResult>() {
                @Override
                public void onResponse(@NonNull SimpleResult bean) {
                    if (bean.getCode() == 1) {
                        // Shows a "1" in a fixed color at size 16. The count then rises by one,
                        // for example 5 to 6, and the rebind marks the row as praised.
                        goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                        goodView.show(mTvPraise);
                        commentBean.setIs_praise(1);
                        commentBean.setPraise(commentBean.getPraise() + 1);
                        getData().set(position, commentBean); //更新数据源
                        ToastWrapper.show(bean.getMessage());
                        notifyItemChanged(position); //刷新recycler
                    }
                }
            });
        }

        /**
         * Gives the inner holder access to the enclosing adapter's listener and navigation
         * helpers.
         */
        private CommentListAdapter getOuterAdapter() {
            return CommentListAdapter.this;
        }
    }
}
