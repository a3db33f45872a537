/*
 * Shows a list of image URL strings, one image per row, loaded through GlideLoader. The same error
 * drawable is shown while loading and when a load fails.
 */
package com.lanbevik.mvp.adapters;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;

import java.util.List;

public class AppDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AppDetailsAdapter(List<String> data) {
        // Each row inflates app_details_img, and the given list becomes the adapter's data.
        super(R.layout.app_details_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView app_details_img = (ImageView) helper.getView(R.id.app_details_img);

        GlideLoader.load(JokeApp.getApp(), item)
                .apply(new RequestOptions().error(R.drawable.icon_error_default).placeholder(R.drawable.icon_error_default))
                .into(app_details_img);

    }
}
