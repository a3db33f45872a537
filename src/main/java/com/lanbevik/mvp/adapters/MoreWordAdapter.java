/*
 * Lists topics as rows from item_subjects_attention with an image, title, content and a count of
 * new posts. bind fills a row from the item at the holder's adapter position. One optional
 * listener, set through setOnClickItem, receives every row's clicks.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.TopicResult;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

public class MoreWordAdapter extends BaseRecyclerAdapter<TopicResult.Result.TopicBean, MoreWordAdapter.MoreWordViewHolder> {
    private onClickItemtListener listener;

    @NonNull
    @Override
    protected MoreWordViewHolder createViewHolder(View view, int viewType) {
        return new MoreWordViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_subjects_attention;
    }

    /**
     * Callback for row taps, given the row position and the topic bean for that row.
     */
    public interface onClickItemtListener {
        void clickItme(int positon,TopicResult.Result.TopicBean bean);
    }

    public void setOnClickItem(onClickItemtListener listener) {
        this.listener = listener;
    }

    class MoreWordViewHolder extends BaseViewHolder {

        @BindView(R.id.moreword_img)
        RoundImageView morewordImg;
        @BindView(R.id.moreword_title)
        TextView morewordTitle;
        @BindView(R.id.moreword_message)
        TextView morewordMessage;
        @BindView(R.id.moreword_new)
        TextView morewordNew;

        public MoreWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            TopicResult.Result.TopicBean item = getItem(getAdapterPosition());

            GlideLoader.load(mContext, item.getImage()).into(morewordImg);
            morewordTitle.setText(item.getName());
            morewordMessage.setText(item.getContent());
            // post_num is followed by the character 新, so 12 posts show as "12新".
            morewordNew.setText(item.getPost_num() + "新");

            // The position is read when the click happens, while bean is the item captured at bind
            // time. If no listener is set, clicks are ignored.
            itemView.setOnClickListener(v -> {
                if (getOuterAdapter().listener != null) {
                    getOuterAdapter().listener.clickItme(getAdapterPosition(),item);
                }
            });

        }

        private MoreWordAdapter getOuterAdapter() {
            return MoreWordAdapter.this;
        }

    }
}
