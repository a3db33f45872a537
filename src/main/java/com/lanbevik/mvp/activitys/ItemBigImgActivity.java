/*
 * Full-screen image viewer that pages through a list of image URLs passed in the start bundle
 * under "item", opening at the "position" entry. A ViewPager shows one zoomable PhotoView per URL
 * and a text label tracks the current page as "current/total". Tapping an image leaves the screen.
 * With no list or an empty one, the activity finishes at once.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;

import java.util.ArrayList;
import java.util.Locale;

public class ItemBigImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vpg_image)
    ViewPager mVpgImage;
    @BindView(R.id.tv_pos)
    TextView mTvPos;
    /**
     * Cache of created pages keyed by position; entries are never removed, so every page visited
     * keeps its view and loaded image for the activity's lifetime.
     */
    private SparseArray<PhotoView> mPhotoViews = new SparseArray<>();
    ArrayList<String> item;

    @Override
    protected int layout() {
        return R.layout.activity_big_image_preview;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);

        Bundle bundle = getBundle();
       item = bundle.getStringArrayList("item");

        // Finishing here also skips adapter setup, so getCount() never runs against a null list.
        if (item == null || item.isEmpty()) {
            finish();
            return;
        }

        ImgAdapter imgAdapter = new ImgAdapter();
        mVpgImage.setAdapter(imgAdapter);
        // Defaults to the first page; the label is 1-based, so position 2 in a list of 5 shows
        // "3/5".
        int position = bundle.getInt("position", 0);
        mTvPos.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, item.size()));
        mVpgImage.setCurrentItem(position);
        // Added after setCurrentItem, so the label for the starting page is set by hand above
        // rather than by onPageSelected.
        mVpgImage.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTvPos.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, item.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Uses the PhotoView itself as the page key, which is why isViewFromObject compares by
     * identity.
     */
    private class ImgAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reusing a cached view avoids reloading its image when the pager recreates a page it
            // destroyed earlier.
            PhotoView photoView = mPhotoViews.get(position);
            if (photoView == null) {
                photoView = new PhotoView(getApplicationContext());
                GlideLoader.load(getApplicationContext(), item.get(position)).into(photoView);
                container.addView(photoView);
                // Any tap on the image closes the viewer.
                photoView.setOnViewTapListener((view, x, y) -> onBackPressed());
                mPhotoViews.put(position, photoView);
            }

            // A view can still have a parent, including the container it was just added to above,
            // so it is detached first; this leaves it attached exactly once after the next add.
            ViewGroup parent = (ViewGroup) photoView.getParent();
            if (parent != null) {
                parent.removeView(photoView);
            }

            container.addView(photoView);

            return photoView;
        }

        /**
         * Removes the view from the pager only; the cache still holds it for reuse.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
