/*
 * Binds AppModel entries to rows that show a title and a rounded icon loaded through GlideLoader.
 */
package com.lanbevik.mvp.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbevik.common.entity.AppModel;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;

import java.util.List;

public class AppIconAdapter extends BaseQuickAdapter<AppModel, BaseViewHolder> {


    public AppIconAdapter(List<AppModel> data) {
        super(R.layout.app_item, data);

    }

    /**
     * An empty title clears the text view.
     */
    @Override
    protected void convert(BaseViewHolder helper, AppModel itme) {
        // Both views are looked up through the holder on each bind, so the ids app_img and app_tv
        // must exist in app_item.
        RoundImageView app_img = helper.getView(R.id.app_img);
        TextView app_tv = helper.getView(R.id.app_tv);


        if (!TextUtils.isEmpty(itme.getMa_title())){
            app_tv.setText(itme.getMa_title());
        } else {
            app_tv.setText("");
        }
        // An empty or missing icon string reaches the loader as null rather than as an empty
        // string.
        String url_head = null;
        if (!TextUtils.isEmpty(itme.getMa_icon())) {
            url_head = itme.getMa_icon();
        }
        // Placeholder and error both use icon_error_default, so a slow load and a failed load show
        // the same drawable.
        GlideLoader.load(JokeApp.getApp(), url_head)
                .apply(new RequestOptions().error(R.drawable.icon_error_default).placeholder(R.drawable.icon_error_default))
                .into(app_img);

    }
}
