/*
 * Hides the start, fullscreen, title and back controls of a GSY standard player and gives it a
 * center-cropped ImageView as thumbnail. setImgUrl loads a picture into that thumbnail after
 * construction.
 */
package com.lanrotix.humor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanbevik.library.utils.ImageLoadUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A list video without controls: it shows its cover until it plays.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private final ImageView cover;

    public EmptyControlVideo(Context context) {
        this(context, null);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same ImageView is kept in the cover field, so setImgUrl later loads into the very
        // view the player shows as its thumbnail.
        setThumbImageView(cover);
        getStartButton().setVisibility(View.GONE);
        getFullscreenButton().setVisibility(View.GONE);
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
    }

    public void setImgUrl(String url) {
        ImageLoadUtil.loadImageView(url, cover);
    }
}
