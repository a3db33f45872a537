/*
 * Lists themes with a rounded cover image, a name and an introduction, and hides the follow label
 * the shared layout also contains. A whole-row click reports the row's position to a listener
 * registered through setOnItemClickListener. When no listener is set, clicks are ignored.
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

/**
 * Unlike the library's own click support, this class keeps a separate position-only listener that
 * callers register through setOnItemClickListener.
 */
public class HotAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {
    private OnItemClickListener onItemClickListener;

    public HotAdapter(List<ThemeModel> data) {
        super(R.layout.theme_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        RoundImageView theme_item_img = helper.getView(R.id.theme_item_img);
        TextView theme_name = helper.getView(R.id.theme_name);
        TextView theme_introduction = helper.getView(R.id.theme_introduction);
        TextView them_attention_tv = helper.getView(R.id.them_attention_tv);
        // The theme_item layout is shared, and its follow label is not shown in this list.
        them_attention_tv.setVisibility(View.GONE);
        ImageLoadUtil.loadImageView(item.getImage(), theme_item_img, R.drawable.default_image_bg);
        String name = item.getName();
        theme_name.setText(name);
        theme_introduction.setText(item.getContent());
        // The position is read when the click happens, not when the row is bound, so it stays
        // correct after items shift. During removal it can be RecyclerView.NO_POSITION (-1).
        helper.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives only the adapter position; callers look the ThemeModel up in their own data.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
