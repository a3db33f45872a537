/*
 * Shows a list of images full screen in a ViewPager. The list of PhotoInfo and the starting index
 * come from the launching intent, and a one-based "n/total" counter follows the page. Each page
 * loads its bitmap with Glide and shows it either in a PhotoView or, for long images, in a
 * SubsamplingScaleImageView; tapping either one closes the screen. currentPosition is written by a
 * page listener and read by the download button. That button fetches the current image's URL into
 * a file named from the URL's MD5, then adds it to MediaStore and triggers a media scan.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.base.mvp.Api;
import com.lanrotix.humor.model.PhotoInfo;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.FileCallBack;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.EncryptUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

public class ItemBigImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vpg_image)
    ViewPager mVpgImage;
    @BindView(R.id.tv_pos)
    TextView mTvPos;
    @BindView(R.id.ic_down)
    ImageView icDown;
    private boolean isTransition;
    private Transition transition;
    private int pagerPosition;
    /**
     * Index of the page on screen, seeded from the intent extra "position" and updated by the
     * anonymous page listener; onViewClicked reads it to choose which image to download.
     */
    private int currentPosition;
    private TextView indicator,download;
    /**
     * Replaced in initView by the intent's list, which is also handed to ImgAdapter, so the
     * adapter's count and the activity's indexing use the same list.
     */
    List<PhotoInfo> item=new ArrayList<>();


    @Override
    protected int layout() {
        return R.layout.activity_big_image_preview;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this,true);
        getBundle();
        // getSerializableExtra returns null when the extra is absent, and the null check below
        // handles that case.
        item=(ArrayList<PhotoInfo>)getIntent().getSerializableExtra("item");
        // Finishing and returning before the adapter is set means every later use of item can
        // assume at least one entry.
        if (item==null||item.isEmpty()){
            finish();
            return;
        }
        ImgAdapter imgAdapter = new ImgAdapter(this, item);
        mVpgImage.setAdapter(imgAdapter);
        // Falls back to index 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("position", 0);
        // The counter is one-based: a start index of 2 with 5 images shows "3/5".
        mTvPos.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, item.size()));
        mVpgImage.setCurrentItem(currentPosition);
        mVpgImage.addOnPageChangeListener(this);
        // Two listeners get every page change: the activity itself rewrites the counter, and this
        // one keeps currentPosition in step for the download button.
        mVpgImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // For example, selecting index 0 of 4 images shows "1/4".
        mTvPos.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, item.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Created with the constructing thread's looper, so the download callbacks use it to show
     * their toasts on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Builds one LocalMedia per PhotoInfo in the same order, so a page index refers to the same
     * image in urlLists, mediaBeans and item.
     */
    private class ImgAdapter extends PagerAdapter {
        private Context context;
        private List<PhotoInfo> urlLists;
        private List<LocalMedia> mediaBeans = new ArrayList<>();

        public ImgAdapter(Context context, List<PhotoInfo> urlLists) {
            this.context = context;
            this.urlLists = urlLists;

            // Each LocalMedia carries the image's path, height and width, and the per-page
            // long-image test receives that object.
            for (PhotoInfo urlList : urlLists) {
                LocalMedia bean = new LocalMedia();
                bean.setPath(urlList.getMi_image());
                bean.setHeight(urlList.getMi_height());
                bean.setWidth(urlList.getMi_width());
                mediaBeans.add(bean);
            }
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added to the container by hand below; the returned
            // view itself is the page key that isViewFromObject and destroyItem receive.
            View view = LayoutInflater.from(context).inflate(R.layout.long_big_photo_layout, container, false);
            final PhotoView imageView = view.findViewById(R.id.imgView);
            final SubsamplingScaleImageView imageView_long = view.findViewById(R.id.imgview_long);
            // Either viewer closes the activity on tap, with no enter animation and R.anim.a3 as
            // the exit animation.
            imageView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {

                    finish();
                    overridePendingTransition(0, R.anim.a3);
                }
            });
            imageView_long.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                    overridePendingTransition(0, R.anim.a3);
                }
            });
            final ProgressBar loading = view.findViewById(com.lanbevik.library.R.id.loading);
            // Only one of the two viewers is visible per page: the subsampling view for long
            // images, the PhotoView otherwise.
            final boolean eqLongImg = PictureMimeType.isLongImg(mediaBeans.get(position));
            imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
            imageView_long.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Requests a bitmap for a 960 by 1600 target with a 0.2 thumbnail, so a fifth-size
            // preview can arrive first; DiskCacheStrategy.ALL caches both the source data and the
            // decoded result.
            Glide.with(ItemBigImgActivity.this).asBitmap().load(mediaBeans.get(position).getPath()).thumbnail(0.2f).apply(options).into(new SimpleTarget<Bitmap>(960, 1600) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    if (eqLongImg) {
                        displayLongPic(resource, imageView_long);
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                    loading.setVisibility(View.GONE);
                }


            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, which is the object the pager passes
            // back here.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page matches by identity because instantiateItem returns its view as the key.
            return view == object;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler once super.onCreate has run.
        ButterKnife.bind(this);

    }
    @OnClick(R.id.ic_down)
    public void onViewClicked() {
        // The file name is the MD5 hex of the image URL plus ".png", so downloading the same URL
        // again writes to the same file name.
        String imageName = EncryptUtils.encryptMD5ToString(item.get(currentPosition).getMi_image());
        // FileCallBack stores the response body in Api.PATH_PICTURE under that name, and
        // onResponse receives the resulting File.
        OkHttpUtils.get().url(item.get(currentPosition).getMi_image()).build().execute(new FileCallBack(Api.PATH_PICTURE, imageName + ".png") {


            @Override
            public void onBefore(Request request, int id) {
                // Posting through handler makes the toast run on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getResources().getDrawable(R.drawable.icon_down);
                        Toast.makeText(JokeApp.getApp(),"正在下载图片",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override

            public void onError(Call call, Exception e, int id) {
              handler.post(new Runnable() {
                  @Override
                  public void run() {
                      Toast.makeText(JokeApp.getApp(),"下载失败，请重新下载",Toast.LENGTH_LONG).show();
                  }
              });
            }

            @Override
            public void onResponse(File file, int id) {
                try {
                    // Builds the path from the same directory and name the FileCallBack used; a
                    // FileNotFoundException is only logged, so the scan broadcast and success
                    // toast still follow.
                    MediaStore.Images.Media.insertImage(JokeApp.getApp().getContentResolver(),
                            Api.PATH_PICTURE+"/"+imageName + ".png", imageName, imageName);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the downloaded file by its file Uri so gallery
                // apps can list it.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scannerIntent.setData(uri);
                JokeApp.getApp().sendBroadcast(scannerIntent);
                Toast.makeText(JokeApp.getApp(),"下载成功,图片已保存在相册中",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void inProgress(float progress, long total, int id) {


            }
        });
    }
    /**
     * Configures the long-image viewer for quick-scale, zoom and pan, with a 100 ms double-tap
     * zoom, centre-crop as the minimum scale, and a start state of scale 0, centre (0,0) and
     * orientation 0. cachedBitmap marks the bitmap as owned elsewhere, here by Glide, so the view
     * does not recycle it.
     */
    private void displayLongPic(Bitmap resource, SubsamplingScaleImageView longImg) {
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(2);
        longImg.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
    }

    /**
     * Draws a drawable into a new bitmap of its intrinsic size. Opaque drawables use RGB_565 at 2
     * bytes per pixel instead of ARGB_8888 at 4, so a 100 by 200 opaque drawable takes 40,000
     * bytes rather than 80,000. A drawable without an intrinsic size reports -1, and createBitmap
     * rejects sizes below 1.
     */
    public final static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set because draw renders only within them; this stretches the drawable
        // over the whole bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
