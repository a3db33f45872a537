/*
 * Shows each AppModel as a cell of the app_item layout with a rounded icon and a text label. The
 * icon is loaded from the model's icon address, and the label is the model's title. Cells are
 * filled in convert each time RecyclerView binds or rebinds a row.
 */
package com.lanrotix.humor.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.AppModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.imageview.RoundImageView;

import java.util.List;

public class AppIconAdapter extends BaseQuickAdapter<AppModel,BaseViewHolder> {

    public AppIconAdapter(List<AppModel> data) {
        super(R.layout.app_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppModel appmodel) {
        RoundImageView app_img = baseViewHolder.getView(R.id.app_img);
        TextView app_tv = baseViewHolder.getView(R.id.app_tv);
        // An empty or null title is written as an empty string, so a recycled cell never keeps the
        // previous row's label.
        if(!TextUtils.isEmpty(appmodel.getMa_title())){
            app_tv.setText(appmodel.getMa_title());
        } else {
            app_tv.setText("");
        }
        if(!TextUtils.isEmpty(appmodel.getMa_icon())){
            appmodel.getMa_icon();
        }
        ImageLoadUtil.loadImageView(appmodel.getMa_icon(),app_img,R.drawable.default_image_bg);
    }
}
