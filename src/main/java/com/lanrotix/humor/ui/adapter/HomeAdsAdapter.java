/*
 * Shows each advertisement as a single image loaded from its URL. The default background appears
 * while the image loads, or if it fails.
 */
package com.lanrotix.humor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.ADSModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class HomeAdsAdapter extends BaseQuickAdapter<ADSModel, BaseViewHolder> {

    public HomeAdsAdapter(List<ADSModel> data) {
        // Rows are inflated from home_ads_item.
        super(R.layout.home_ads_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ADSModel item) {
        ImageView ads_img = helper.getView(R.id.ads_img);
        ImageLoadUtil.loadImageView(item.getImage(), ads_img, R.drawable.default_image_bg);
    }
}
