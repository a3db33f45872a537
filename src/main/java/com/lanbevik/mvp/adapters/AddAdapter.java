/*
 * Shows picked pictures followed by a single add slot, and reports taps through one listener.
 * getItemCount and getItemViewType decide which positions are pictures and which is the add slot.
 * createViewHolder and getLayoutByType turn that type into a holder and a layout, and each
 * holder's bind loads the picture or installs click handlers. Every tap passes the current adapter
 * position plus TYPE_PHOTO, TYPE_ADD or TYPE_DELETE, and the listener makes any change to the
 * list.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hy.picker.PictureSelectorActivity;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.view.RoundImageView;

import java.io.File;

public class AddAdapter extends BaseRecyclerAdapter<PictureSelectorActivity.PicItem,
        BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * TYPE_PHOTO and TYPE_ADD serve both as view types and as the click type given to onClick;
     * TYPE_DELETE is only ever a click type.
     */
    public static final int TYPE_PHOTO = 1;

    public static final int TYPE_ADD = 2;
    public static final int TYPE_DELETE = 3;


    @NonNull
    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {

        // Every view type other than TYPE_ADD, including TYPE_PHOTO, gets an AddViewHolder.
        if (viewType == TYPE_ADD) {
            return new AddPhotoViewHolder(view);
        } else {

            return new AddViewHolder(view);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // With 3 pictures, positions 0 to 2 are photos and position 3 is the add slot.
        final int size = mData.size();

        // The slot right after the last picture is the add button
        if (position == size) {
            return TYPE_ADD;
        }
        return TYPE_PHOTO;
    }


    @Override
    public int getItemCount() {
        // With 8 pictures the count is 9 and position 8 is the add slot. With 9 pictures the count
        // is still 9, so position 9 is never requested and no add slot appears.
        final int size = mData.size();
        // Pictures plus the add slot, capped at 9 slots
        return Math.min(size + 1, 9);
    }

    @Override
    protected int getLayoutByType(int viewType) {
        if (viewType == TYPE_ADD) {
            return R.layout.item_rcy_add;
        } else {
            // Types other than TYPE_ADD use the base adapter's layout choice; layout() below
            // supplies item_add to the base class.
            return super.getLayoutByType(viewType);
        }
    }


    @Override
    protected int layout() {
        return R.layout.item_add;
    }


    class AddViewHolder extends BaseViewHolder {

        @BindView(R.id.item_addImg)
        RoundImageView itemAddImg;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.iv_gif)
        ImageView mIvGif;

        AddViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind() {
            PictureSelectorActivity.PicItem item = getItem(getAdapterPosition());

            String path = item.getUri();
            // Only one of the two image views is visible at a time. A GIF file loads at full size
            // into mIvGif; a still image first shows a thumbnail at 0.7 of full size in the
            // rounded view.
            if (item.isGif()) {
                //gif
                mIvGif.setVisibility(View.VISIBLE);
                itemAddImg.setVisibility(View.GONE);
                Glide.with(mContext).load(new File(path)).into(mIvGif);
            } else {
                mIvGif.setVisibility(View.GONE);
                itemAddImg.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(new File(path))
                        .thumbnail(0.7f)
                        .into(itemAddImg);
            }

            // getAdapterPosition is read again inside the handler, so a tap reports where the slot
            // is now even if items moved after binding.
            AppTool.setViewClick(itemAddImg, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener
                            .onClick(getAdapterPosition(), TYPE_PHOTO);
                }

            });

            AppTool.setViewClick(mIvDelete, view -> {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(getAdapterPosition(), TYPE_DELETE);
                }
            });


        }


    }

    class AddPhotoViewHolder extends BaseViewHolder {


        AddPhotoViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bind() {
            // The whole add row is the tap target; it only reports TYPE_ADD and leaves opening a
            // picker to the listener.
            AppTool.setViewClick(itemView, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(getAdapterPosition(), TYPE_ADD);
                }
            });

        }
    }

    /**
     * One listener serves both holder types; with none set, every tap is ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, int type);
    }

    private OnItemClickListener mOnItemClickListener;


}
