/*
 * Shows one avatar image full-screen in a zoomable PhotoView, loading the URL passed in the launch
 * bundle under "avatar" through Glide.
 */
package com.lanbevik.mvp.activitys;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;

public class AvatarBigActivity extends BaseActivity {
    @BindView(R.id.avatarBig)
    PhotoView avatarBig;

    @Override
    protected int layout() {
        return R.layout.activity_avatar;
    }

    @Override
    protected void initView() {
        String avatar = getBundle().getString("avatar");
        // The same default head image is both the placeholder while loading and the error image,
        // so a failed load still leaves a head in view.
        GlideLoader.load(getApplicationContext(), avatar).apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head)).into(avatarBig);
    }
}
