/*
 * Shows topic search results as rows, each with a rounded image, a name and a line of follower and
 * post counts. The base adapter inflates item_search_head through layout() and builds holders
 * through createViewHolder. Each holder's bind() then reads the SubjectBean at its position. A
 * single listener set through setOnItemClickListener receives the position of the tapped row.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.SearchSubjectBean;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

import java.util.Locale;

/**
 * 搜索话题头部Adapter
 */

public class SearchHeadAdapter extends BaseRecyclerAdapter<SearchSubjectBean.Result.SubjectBean, SearchHeadAdapter.SearchHeadViewHolder> {
    @NonNull
    @Override
    protected SearchHeadViewHolder createViewHolder(View view, int viewType) {
        return new SearchHeadViewHolder(view);
    }

    class SearchHeadViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.search_head_Img)
        RoundImageView searchHeadImg;
        @BindView(R.id.search_head_name)
        TextView searchHeadName;
        @BindView(R.id.search_head_num)
        TextView searchHeadNum;

        SearchHeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            SearchSubjectBean.Result.SubjectBean subjectBean = getItem(getAdapterPosition());
            GlideLoader.load(mContext, subjectBean.getImage()).into(searchHeadImg);
            String name = subjectBean.getName();
            searchHeadName.setText(name);
            // The format uses the default locale, so for 12 followers and 30 posts the text reads
            // 关注人数:12  |  帖子数:30, with digits following that locale.
            searchHeadNum.setText(String.format(Locale.getDefault(), "关注人数:%d  |  帖子数:%d", subjectBean.getPeople_num(), subjectBean.getPost_num()));
            // Both the position and the listener are read at tap time, so a listener set after
            // binding still fires and receives the row's current position.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(getAdapterPosition());
            });
        }
    }

    @Override
    protected int layout() {
        return R.layout.item_search_head;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
