/*
 * Lists users found by a search; each row shows an avatar, a nickname and a follow button driven
 * by the row's is_attention value. bind() chooses the button's look and action: the current user's
 * own row reads 自己, 0 offers 关注 and 1 offers 已关注. Tapping the button calls attentionSave or
 * attentionDelete. Each posts the two user ids and, on result code 1, flips is_attention, adjusts
 * attention_num and passes the changed bean to changeItem.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.SearchResult;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;

/**
 * 搜索用户头部Adapter
 */

public class SearchHeadUserAdapter extends BaseRecyclerAdapter<SearchResult.DataBean.UserBean, SearchHeadUserAdapter.SearchHeadUserViewHolder> {
    /**
     * The current user's id, read once when the adapter is built and compared with each row's id
     * to spot the user's own entry.
     */
    private final int userId= CacheUserUtils.getId();
    @NonNull
    @Override
    protected SearchHeadUserViewHolder createViewHolder(View view, int viewType) {
        return new SearchHeadUserViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_rcy_search_user;
    }

    class SearchHeadUserViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_search_nickname)
        TextView mTvSearchNickname;
        @BindView(R.id.tv_search_attention)
        TextView mTvSearchAttention;

        SearchHeadUserViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // The position is taken once here and captured by every click lambda below, so taps
            // report the position from this bind call rather than a fresh lookup.
            int adapterPosition = getAdapterPosition();
            SearchResult.DataBean.UserBean userBean = getItem(adapterPosition);

            // The default round head image shows both while loading and when the avatar fails to
            // load.
            GlideLoader.load(mContext, userBean.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head))
                    .into(mCivAvatar);
            mTvSearchNickname.setText(userBean.getNickname());

            AppTool.setViewClick(itemView,view -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onClick(adapterPosition);
                }
            });
            int is_attention = userBean.getIs_attention();
            // On the user's own row, visibility is left untouched and the click listener is
            // removed, so the user cannot follow themselves.
            if (userId == userBean.getId()){
                mTvSearchAttention.setBackgroundResource(R.drawable.unattentiontv_shape);
                mTvSearchAttention.setText("自己");
                mTvSearchAttention.setOnClickListener(null);
            }else {
                // For other users, visibility is reset to VISIBLE. An is_attention value other
                // than 0 or 1 leaves the text, background and listener as the previous binding set
                // them.
                mTvSearchAttention.setVisibility(View.VISIBLE);
                if (is_attention == 0){
                    mTvSearchAttention.setBackgroundResource(R.drawable.attentiontv_shape);
                    mTvSearchAttention.setText("关注");
                    AppTool.setViewClick(mTvSearchAttention, v -> attentionSave(adapterPosition));
                }else if (1 == is_attention){
                    mTvSearchAttention.setBackgroundResource(R.drawable.unattentiontv_shape);
                    mTvSearchAttention.setText("已关注");
                    AppTool.setViewClick(mTvSearchAttention, v -> attentionDelete(adapterPosition));
                }
            }
        }
    }

    /**
     * 关注接口
     *
     * @param position
     */
    private void attentionSave(int position) {
        // user_id is the logged-in user, read afresh from the cache, and by_id is the row's user;
        // the request body is the JSON of these two fields.
        SearchResult.DataBean.UserBean userBean = getItem(position);
        String json = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", userBean.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/save", json, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                // The server message is shown whatever the code. Only code 1 changes local state;
                // for example, attention_num 5 becomes 6 and is_attention becomes 1.
                ToastWrapper.show(result.getMessage());
                if (1 == result.getCode()) {
                    userBean.setIs_attention(1);
                    userBean.setAttention_num(userBean.getAttention_num()+1);
                    changeItem(position, userBean);
                }
            }
        });
    }

    /**
     * 取消关注接口
     *
     * @param position
     */
    private void attentionDelete(int position) {
        SearchResult.DataBean.UserBean userBean = getItem(position);
        String json = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", userBean.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Attention/delete", json, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                // On code 1 the local bean is switched back to not followed before it is passed to
                // changeItem; for example, attention_num 6 drops to 5.
                ToastWrapper.show(result.getMessage());
                if (1 == result.getCode()) {
                    userBean.setIs_attention(0);
                    userBean.setAttention_num(userBean.getAttention_num()-1);
                    changeItem(position, userBean);
                }
            }
        });
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
}
