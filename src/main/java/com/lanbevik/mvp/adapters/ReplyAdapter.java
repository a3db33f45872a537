/*
 * Renders replies in item_reply rows and lets the user like or unlike them. bind() fills the
 * avatar, name, time, content, images and like count. Taps on the row or the content go to an
 * optional OnItemClickListener with the current position and the reply. Tapping the like count
 * runs either cancelPraise() or praise(), depending on the state captured at bind time. Each of
 * these posts JSON with user_id and reply_id through JokeClient. When the response code is 1, the
 * reply's flag and count are updated in the data list and notifyItemChanged rebinds the row with
 * the new state.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.ReplyBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.library.view.GoodView;

import java.util.List;
import java.util.Locale;

public class ReplyAdapter extends BaseRecyclerAdapter<ReplyBean.Result.DataBean, ReplyAdapter.ReplyViewHolder> {
    @NonNull
    @Override
    protected ReplyViewHolder createViewHolder(View view, int viewType) {
        return new ReplyViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_reply;
    }
    /**
     * Receives the holder's adapter position at tap time and the reply that was bound.
     */
    public interface OnItemClickListener {
        void onClick(int position, ReplyBean.Result.DataBean item);
    }

    /**
     * Null until set; every forward below checks for null first.
     */
    private ReplyAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ReplyAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    class ReplyViewHolder extends BaseViewHolder{
        @BindView(R.id.reply_Img)
        CircleImageView replyImg;
        @BindView(R.id.replay_name)
        TextView replayName;
        @BindView(R.id.replay_time)
        TextView replayTime;
        @BindView(R.id.replay_share)
        TextView replayShare;
        @BindView(R.id.replay_content)
        TextView replayContent;
        @BindView(R.id.replay_ImgRecycler)
        MultiImageView replayImgRecycler;
        @BindView(R.id.reply_praise)
        TextView replyPraise;

        ReplyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // The item is captured by the listeners, while the position is read again at tap time.
            ReplyBean.Result.DataBean item = getItem(getAdapterPosition());
            GlideLoader.load(mContext, item.getFrom_user_avatar())
                    .into(replyImg);
            String from_username = item.getFrom_username();
            if (!TextUtils.isEmpty(from_username)){
                replayName.setText(from_username);
            }else {
                // A missing name falls back to "用户" plus the id, so id 42 shows "用户42".
                replayName.setText(String.format(Locale.getDefault(),"用户%d",item.getFrom_user_id()));
            }
            replayTime.setText(item.getCreate_at());
            String content = EmojiParser.getExpressionString(item.getContent());
            if (TextUtils.isEmpty(content)){
                replayContent.setVisibility(View.GONE);
            }else {
                replayContent.setVisibility(View.VISIBLE);
                // Reply type 1 shows the bare content. Type 2 prefixes the target name, so Ann and
                // "hi" give "回复Ann:hi".
                if (1==item.getReply_type()){
                    replayContent.setText(content);
                }else if(2==item.getReply_type()){
                    String toUserName=item.getTo_username();
                    if (TextUtils.isEmpty(toUserName)){
                        // An empty target name falls back to "用户".
                        toUserName = "用户";
                    }
                    replayContent.setText(String.format("回复%s:%s",toUserName,content));
                }
                replayContent.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), item);
                    }
                });
            }
            List<String> reply_image = item.getReply_image();
            // getReply_image() must be non-null; a non-empty list shows the images.
            if (reply_image.size()!=0){
                replayImgRecycler.setVisibility(View.VISIBLE);
                replayImgRecycler.setData(reply_image);
            }else {
                replayImgRecycler.setVisibility(View.GONE);
                replayImgRecycler.setOnItemClickListener(position -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), item);
                    }
                });
                replayImgRecycler.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(getAdapterPosition(), item);
                    }
                });
            }
            // A tap anywhere on the row forwards to the listener as well.
            itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(getAdapterPosition(), item);
                }
            });

            replyPraise.setText(String.valueOf(item.getPraise()));
            // The like state is fixed at bind time. After a successful request, notifyItemChanged
            // rebinds the row so the next tap sees the new state.
            boolean isPraised = item.getIs_praise() == 1;
            replyPraise.setSelected(isPraised);
            replyPraise.setOnClickListener(view -> {
                if (isPraised) {
                    cancelPraise();
                } else {
                    // Liking goes through the base class's toLogin with praise as the action,
                    // while unliking calls cancelPraise directly.
                    toLogin(this::praise);
                }
            });
        }

        /**
         * Reads the position once before the request and reuses it in the callback to write the
         * reply back. If the response code is not 1, nothing changes.
         */
        private void cancelPraise() {
            int position = getAdapterPosition();
            ReplyBean.Result.DataBean item = getItem(position);
            String json = new SimpleRequest()
                    .add("user_id", CacheUserUtils.getId())
                    .add("reply_id",item.getId())
                    .json();
            JokeClient.getInstance()
                    .postAsync("/api/praise/reply_cancel", json, new UICallBack<SimpleResult>() {
                        @Override
                        public void onResponse(@NonNull SimpleResult response) {
                            String msg = response.getMessage();
                            if (response.getCode() == 1) {
                                item.setIs_praise(0);
                                // Drops the count by one, so 5 becomes 4, and clears the liked
                                // flag.
                                item.setPraise(item.getPraise() - 1);
                                // Stores the updated reply back into the same slot of the data
                                // list, then notifyItemChanged redraws that row.
                                getData().set(position, item);
                                ToastWrapper.show(msg);
                                notifyItemChanged(position);
                            }
                        }
                    });
        }

        private void praise() {
            // Created before the request, but shown over the like count only on success.
            final GoodView goodView = new GoodView(mContext);
            int position = getAdapterPosition();
            ReplyBean.Result.DataBean item = getItem(position);
            String json = new SimpleRequest()
                    .add("user_id", CacheUserUtils.getId())
                    .add("reply_id",item.getId())
                    .json();
            JokeClient.getInstance()
                    .postAsync("/api/praise/reply_praise", json, new UICallBack<SimpleResult>() {
                        @Override
                        public void onResponse(@NonNull SimpleResult response) {
                            String msg = response.getMessage();
                            if (response.getCode() == 1) {
                                // Floats a "+1"-style "1" in #FF6990 at size 16 from the like
                                // view.
                                goodView.setTextInfo(String.valueOf(1), Color.parseColor("#FF6990"), 16);
                                goodView.show(replyPraise);
                                item.setIs_praise(1);
                                // Raises the count by one, so 7 becomes 8, and sets the liked
                                // flag.
                                item.setPraise(item.getPraise() + 1);
                                getData().set(position, item);
                                ToastWrapper.show(msg);
                                notifyItemChanged(position);
                            }
                        }
                    });
        }
    }
}
