/*
 * Shows a list of image URLs, one homeitem_recycler row each. bind() loads the URL at the current
 * position into the row's image. Tapping an image opens ItemBigImgActivity with that index and the
 * adapter's whole URL list.
 */
package com.lanbevik.mvp.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.mvp.activitys.ItemBigImgActivity;

import java.util.ArrayList;

public class HomeDetailsItemAdapter extends BaseRecyclerAdapter<String, HomeDetailsItemAdapter.HomeDetailsItemViewHolder> {

    @NonNull
    @Override
    protected HomeDetailsItemAdapter.HomeDetailsItemViewHolder createViewHolder(View view, int viewType) {
        return new HomeDetailsItemAdapter.HomeDetailsItemViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.homeitem_recycler;
    }

    class HomeDetailsItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_detail_img)
        ImageView mIvImg;

        HomeDetailsItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // This position is captured at bind time and reused by the click handler, unlike a
            // lookup at tap time.
            int position = getAdapterPosition();
            String item = getItem(position);
            GlideLoader.load(mContext, item)
                    .into(mIvImg);
            AppTool.setViewClick(mIvImg, v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The adapter's data list must be an ArrayList at runtime, or this cast throws
                // ClassCastException when the image is tapped.
                bundle.putStringArrayList("item",(ArrayList<String>) getOuterAdapter().mData);
                getOuterAdapter().toActivity(ItemBigImgActivity.class, bundle);
            });
        }

        private HomeDetailsItemAdapter getOuterAdapter() {
            return HomeDetailsItemAdapter.this;
        }
    }
}
