/*
 * Provides one banner page for ConvenientBanner. createView must run first to build the ImageView,
 * and each later updateUI loads the given BannerModel's image URL into that same view through
 * GlideLoader.
 */
package com.lanbevik.mvp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lanbevik.common.entity.BannerModel;
import com.lanbevik.common.utils.GlideLoader;

/**
 * A banner page: the banner's picture (its tap is the banner's item click).
 */
public class BannerHolderView extends Holder<BannerModel> {
    private ImageView imageView;

    public BannerHolderView() {
    }

    @Override
    protected View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to the page's full size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(BannerModel data) {
        GlideLoader.load(imageView.getContext(), data.getCa_img_url()).into(imageView);
    }
}
