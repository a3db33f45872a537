/*
 * Shows a file loaded by Glide in a PickerScaleImageView. Placeholder and error drawables reach
 * the view only when they are BitmapDrawables. When the file is ready, it is decoded once just to
 * read its size, then handed to the view by URI with a minimum scale type picked from its height
 * and aspect ratio.
 */
package com.hy.picker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.PickerScaleImageView;
import com.hy.picker.PhotoContext;

import java.io.File;

public class PickerScaleViewTarget extends CustomViewTarget<PickerScaleImageView, File>  {
    public PickerScaleViewTarget(@NonNull PickerScaleImageView view) {
        super(view);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Other drawable types are ignored, so the view keeps whatever image it already had.
        if (errorDrawable instanceof BitmapDrawable) {
            getView().setImage(ImageSource.cachedBitmap(((BitmapDrawable) errorDrawable).getBitmap()));
        }
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        if (placeholder instanceof BitmapDrawable) {
            getView().setImage(ImageSource.cachedBitmap(((BitmapDrawable) placeholder).getBitmap()));
        }
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
        // An undecodable file leaves the view unchanged, still showing any placeholder.
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        PhotoContext.getScreenWidth();
        int screenHeight = PhotoContext.getScreenHeight();
        // Minimum scale type 3 for regular images, 2 with a start state for very tall images
        if(height < screenHeight){
            getView().setMinimumScaleType(3);
            getView().setImage(ImageSource.uri(Uri.fromFile(resource)));
        }else{
            // Integer division truncates the ratio: 1000x3000 gives 3 and takes the tall-image
            // branch, while 1000x2999 gives 2 and stays on scale type 3.
            int scrRt = height/width;
            if(scrRt < 3){
                getView().setMinimumScaleType(3);
                getView().setImage(ImageSource.uri(Uri.fromFile(resource)));
            }else{
                getView().setMinimumScaleType(2);
                // The start state sets scale 2 with center at the origin, which is the image's
                // top-left corner.
                getView().setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(2f,new PointF(0,0),0));
            }
        }
    }

}
