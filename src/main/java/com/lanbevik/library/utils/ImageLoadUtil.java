/*
 * Loads images from a path into an ImageView through Glide with preset request options. Each
 * loader builds a RequestOptions, usually with DiskCacheStrategy.ALL plus sizing, a placeholder,
 * cropping or rounded corners. It then starts the request from the context returned by
 * AppUtils.getAppContext(), so loads follow the application lifecycle rather than that of an
 * activity or fragment. The class keeps no state of its own, and the two clear methods act on the
 * caches of the shared Glide instance.
 */
package com.lanbevik.library.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadUtil {
    /**
     * 加载图片
     *
     * @param path        网络路径
     * @param mImageView
     */
    public static void loadImageView(String path, ImageView mImageView) {
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so a
        // later load of the same path can skip the network and the decode.
        RequestOptions myOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * 加载图片
     *
     * @param path        网络路径
     * @param mImageView
     */
    public static void loadGifImageView(String path, ImageView mImageView) {
        // This builds the same request as loadImageView(path, view); there is no asGif() call
        // here, so Glide chooses how to decode the data.
        RequestOptions myOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * override() makes Glide decode to the given pixel size instead of the view's measured size;
     * for example 200 and 100 give a 200x100 result. No placeholder or error image is set.
     */
    public static void loadImageViewSize(String path, int width, int height, ImageView mImageView) {
        RequestOptions myOptions = new RequestOptions()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * One resource id serves both as the placeholder while loading and as the error image, so a
     * failed load leaves loadingImage showing.
     */
    public static void loadImageView(String path, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .placeholder(loadingImage)
                .error(loadingImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * This produces the same request as loadImageView(path, view, loadingImage), with the image
     * set straight into the view.
     */
    public static void loadImageViewTarget(String path, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .placeholder(loadingImage)
                .error(loadingImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * sizeMultiplier(0.25f) shrinks the target size to a quarter in each dimension, so for a
     * 400x400 view Glide decodes a 100x100 image.
     */
    public static void loadThumbnailImageView(String path, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .placeholder(loadingImage)
                .error(loadingImage)
                .sizeMultiplier(0.25f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);

    }

    public static void loadRImageView(String path, ImageView mImageView, int loadingImage) {
        RequestOptions requestOptions = new RequestOptions().placeholder(loadingImage).error(loadingImage);
        // The corner radius is 5 pixels. Both option sets are applied to the request.
        RequestOptions myOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // apply() merges option sets in order, so the transform and disk strategy from the second
        // set are added to the placeholder and error image from the first rather than replacing
        // them.
        Glide.with(AppUtils.getAppContext())
                .load(path)
                .apply(requestOptions)
                .apply(myOptions)
                .into(mImageView);
    }

    /**
     * 加载Gif图
     *
     * @param path        网络路径
     * @param mImageView
     */
    public static void loadGifImageView(String path, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .placeholder(loadingImage)
                .error(loadingImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // asGif() requests an animated GIF resource, so data that does not decode as a GIF ends in
        // the error image, which here is loadingImage.
        Glide.with(AppUtils.getAppContext())
                .asGif()
                .load(path)
                .apply(myOptions)
                .into(mImageView);
    }

    /**
     * This combines the fixed decode size of loadImageViewSize with the placeholder and error
     * image of loadImageView.
     */
    public static void loadImageViewLodingSize(String path, int width, int height, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .override(width, height)
                .placeholder(loadingImage)
                .error(loadingImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * @param path        路径
     * @param mImageView
     * @param loadingImage Placeholder 占位图，防止图片加载过慢时，页面一片空白。
     */
    public static void loadCircleImageView(String path, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .placeholder(loadingImage)
                .error(loadingImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        // A null or empty path loads straight into the view and fails, which leaves loadingImage
        // shown. Any other path loads into a SimpleTarget that sets each drawable on the view
        // itself.
        if (TextUtils.isEmpty(path)) {
            Glide.with(AppUtils.getAppContext())
                    .load(path)
                    .apply(myOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mImageView);
        } else {
            // The target sets the placeholder, error and ready drawables on the view, but the
            // crossfade is not played.
            Glide.with(AppUtils.getAppContext())
                    .load(path)
                    .apply(myOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new SimpleTarget<Drawable>() {
                        // Glide calls this when the request starts; passing the placeholder on
                        // keeps loadingImage visible until the result or the failure arrives.
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            mImageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            mImageView.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mImageView.setImageDrawable(resource);
                        }
                    });
        }

    }

    public static void loadCircleImageView(String path,int width,int height, ImageView mImageView, int loadingImage) {
        RequestOptions myOptions = new RequestOptions()
                .override(width,height)
                .placeholder(loadingImage)
                .error(loadingImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // As in the other overload, a null or empty path goes directly into the view, so
        // loadingImage appears with the requested override size.
        if (TextUtils.isEmpty(path)) {
            Glide.with(AppUtils.getAppContext())
                    .load(path)
                    .apply(myOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mImageView);
        } else {
            // This target overrides only onResourceReady, and the callbacks it inherits from
            // SimpleTarget do nothing. On this branch the placeholder and error drawables
            // therefore never reach the view, and a failed load leaves its current image in place.
            Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mImageView.setImageDrawable(resource) ;
                }
            });
        }
    }


    /**
     * 跳过内存缓存
     *
     * @param path
     * @param mImageView
     */
    public static void loadImageViewCache(String path, ImageView mImageView) {
        // skipMemoryCache(true) bypasses the memory cache for this request. Unlike the other
        // loaders, the disk strategy stays at Glide's default.
        RequestOptions myOptions = new RequestOptions()
                .skipMemoryCache(true);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * 使用磁盘缓存（缓存所有版本）
     * DiskCacheStrategy.NONE 什么都不缓存
     * DiskCacheStrategy.DATA 只缓存原始图片
     * DiskCacheStrategy.RESOURCE 只缓存转换过后的图片
     * DiskCacheStrategy.ALL 缓存所有版本的图片
     * DiskCacheStrategy.AUTOMATIC 让Glide根据图片资源智能地选择使用哪一种缓存策略（默认选项）
     *
     * @param path
     * @param mImageView
     */
    public static void loadImageViewDiskCache(String path, ImageView mImageView) {
        // The options and the request match loadImageView(path, view).
        RequestOptions myOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * 处理变换:裁剪
     *
     * @param path
     * @param mImageView
     */
    public static void loadImageViewCrop(String path, ImageView mImageView) {
        // centerCrop() scales the image until it fills the view on both axes and cuts off the
        // overflow around the center.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppUtils.getAppContext()).load(path).apply(myOptions).into(mImageView);
    }

    /**
     * This clears the disk cache of the whole Glide instance, including images loaded outside this
     * class.
     */
    public static void GuideClearDiskCache() {
        //清理磁盘缓存  要在子线程中执行
        Glide.get(AppUtils.getAppContext()).clearDiskCache();
    }

    /**
     * This empties the shared memory cache, so the next loads come from disk or from the source
     * again.
     */
    public static void GuideClearMemory() {
        //清理内存缓存  可以在UI主线程中进行
        Glide.get(AppUtils.getAppContext()).clearMemory();
    }

}
