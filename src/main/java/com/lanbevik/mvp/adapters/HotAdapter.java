/*
 * Shows topic entries as list rows, each with an image, a name and optional content text. The base
 * adapter inflates item_hot through layout() and builds holders through createViewHolder. bind
 * then fills a row from the item at the holder's current adapter position. One optional click
 * listener, set on the adapter, is shared by all rows and receives the clicked row's position.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.TopicResult;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

public class HotAdapter extends BaseRecyclerAdapter<TopicResult.Result.TopicBean, HotAdapter.HotViewHolder> {
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    protected HotViewHolder createViewHolder(View view, int viewType) {
        return new HotViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_hot;
    }

    class HotViewHolder extends BaseViewHolder {

        @BindView(R.id.hot_img)
        RoundImageView hotImg;
        @BindView(R.id.hot_name)
        TextView hotName;
        @BindView(R.id.hot_content)
        TextView hotContent;

        public HotViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            TopicResult.Result.TopicBean item = getItem(getAdapterPosition());

            GlideLoader.load(mContext, item.getImage()).into(hotImg);
            String name = item.getName();
            hotName.setText(name);
            String content = item.getContent();
            // Rows are reused, so visibility is set in both branches. Null or empty content hides
            // the text view entirely, and a later item with content must make it visible again.
            if (TextUtils.isEmpty(content)){
                hotContent.setVisibility(View.GONE);
            }else {
                hotContent.setVisibility(View.VISIBLE);
                hotContent.setText(content);
            }

            item.getId();

            itemView.setOnClickListener(v -> {
                // The listener is looked up when the click happens, so one set after binding still
                // applies. With no listener set, clicks do nothing.
                if (getOuterAdapter().onItemClickListener != null) {
                    getOuterAdapter().onItemClickListener.onItemClick(getAdapterPosition());
                }
            });

        }

        private HotAdapter getOuterAdapter() {
            return HotAdapter.this;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
