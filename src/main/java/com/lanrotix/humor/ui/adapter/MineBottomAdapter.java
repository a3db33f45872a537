/*
 * Shows each menu entry as one TextView whose icon, a drawable resource id, sits above its label.
 */
package com.lanrotix.humor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.ImageNameModel;
import com.lanbevik.humor.email.R;

import java.util.List;

public class MineBottomAdapter extends BaseQuickAdapter<ImageNameModel, BaseViewHolder> {

    public MineBottomAdapter(List<ImageNameModel> data) {
        super(R.layout.mine_bottom_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageNameModel item) {
        TextView text_tv = helper.getView(R.id.text_tv);
        text_tv.setText(item.getName());
        // The arguments are left, top, right and bottom drawables. Zero means none, so the icon
        // goes only above the text.
        text_tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getImg(), 0, 0);
    }
}
