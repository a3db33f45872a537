/*
 * Shows themes as search-result rows with image, name, and follower and post counts. It hides the
 * follow label that the shared theme_item layout contains. A tap on a row is passed with its
 * adapter position to the optional listener set through setOnItemClickListener.
 */
package com.lanrotix.humor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.ThemeModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.RoundImageView;

import java.util.List;
import java.util.Locale;

public class SearchHeadAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {
    /**
     * Gets a position, not a model, so the caller looks the theme up in its own copy of the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public SearchHeadAdapter(List<ThemeModel> data) {
        super(R.layout.theme_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        RoundImageView theme_item_img = helper.getView(R.id.theme_item_img);
        TextView theme_name = helper.getView(R.id.theme_name);
        TextView theme_introduction = helper.getView(R.id.theme_introduction);
        TextView them_attention_tv = helper.getView(R.id.them_attention_tv);
        them_attention_tv.setVisibility(View.GONE);
        ImageLoadUtil.loadImageView(item.getImage(), theme_item_img, R.drawable.default_image_bg);
        String name = item.getName();
        theme_name.setText(name);
        // The text reads "followers:%d | posts:%d", and Locale.getDefault formats both numbers for
        // the device's locale.
        theme_introduction.setText(String.format(Locale.getDefault(),
                "关注人数:%d  |  帖子数:%d", item.getUser_num(), item.getPost_num()));

        helper.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets the tap, and a
            // null listener makes the tap do nothing.
            if (onItemClickListener != null) {
                // getAdapterPosition is read at tap time, so it reflects later inserts or
                // removals; it is -1 if the row has left the adapter.
                onItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
