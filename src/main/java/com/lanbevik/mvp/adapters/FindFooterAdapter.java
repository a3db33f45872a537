/*
 * Shows subjects using the item_subjects_attention row layout, with an image, title, description
 * and a count of new posts. bind() reads the subject at the current adapter position and fills the
 * views. A row tap is forwarded to the optional listener together with the subject.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.FindBean.Result.SubjectBean;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

import java.util.Locale;

public class FindFooterAdapter extends BaseRecyclerAdapter<SubjectBean, FindFooterAdapter.FindFooterViewHolder> {
    /**
     * Optional. While it is null, row taps are ignored. It is checked when a tap happens, so it
     * can be set after rows are bound.
     */
    private onClickItemtListener listener;

    @NonNull
    @Override
    protected FindFooterAdapter.FindFooterViewHolder createViewHolder(View view, int viewType) {
        return new FindFooterViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_subjects_attention;
    }

    public interface onClickItemtListener {
        void clickItme(int position, SubjectBean subjectBean);
    }

    public void setOnClickItem(onClickItemtListener listener) {
        this.listener = listener;
    }

    class FindFooterViewHolder extends BaseViewHolder {
        @BindView(R.id.moreword_img)
        RoundImageView morewordImg;
        @BindView(R.id.moreword_title)
        TextView morewordTitle;
        @BindView(R.id.moreword_message)
        TextView morewordMessage;
        @BindView(R.id.moreword_new)
        TextView morewordNew;

        FindFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            int position = getAdapterPosition();
            SubjectBean bean = getItem(position);
            // No error image is set here, so a failed load falls back to Glide's default handling.
            GlideLoader.load(mContext, bean.getImage())
                    .into(morewordImg);
            morewordTitle.setText(bean.getName());
            morewordMessage.setText(bean.getContent());
            // The post count is followed by a fixed suffix, for example 7 gives "7新".
            morewordNew.setText(String.format(Locale.getDefault(), "%d新", bean.getPost_num()));
            itemView.setOnClickListener(v -> {
                if (getOuterAdapter().listener != null) {
                    // The position is read when the tap happens, while the subject is the one
                    // captured at bind time.
                    getOuterAdapter().listener.clickItme(getAdapterPosition(), bean);
                }

            });
        }

        private FindFooterAdapter getOuterAdapter() {
            return FindFooterAdapter.this;
        }
    }
}
