/*
 * Binds each image address string in the list to one cell of the app_details_img layout. The image
 * is loaded into app_details_img, and a default background drawable is passed to the loader.
 */
package com.lanrotix.humor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class AppDetailsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String appModel) {
        ImageView app_details_img = baseViewHolder.getView(R.id.app_details_img);
        ImageLoadUtil.loadImageView(appModel,app_details_img,R.drawable.default_image_bg);
    }

    public AppDetailsAdapter(List<String> data) {
        super(R.layout.app_details_img, data);
    }
}
