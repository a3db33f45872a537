/*
 * Shows picked pictures as rows with a delete icon, loads each file with Picasso and reports taps
 * through one listener. Unlike AddAdapter there is no add slot, so every position is a picture and
 * a single holder type is used. The listener receives the current position with TYPE_PHOTO for an
 * image tap or TYPE_DELETE for a tap on the delete icon.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hy.picker.PictureSelectorActivity;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CommentImageAdapter extends BaseRecyclerAdapter<PictureSelectorActivity.PicItem,
        CommentImageAdapter.ViewHolder> {
    /**
     * These values match AddAdapter's TYPE_PHOTO and TYPE_DELETE, but here they are only click
     * types, never view types.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_DELETE = 3;


    @NonNull
    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {

        return new ViewHolder(view);
    }


    @Override
    protected int layout() {
        return R.layout.item_rcy_img_dlg;
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.riv_img)
        RoundImageView mIvImg;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;

        ViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind() {
            PictureSelectorActivity.PicItem item = getItem(getAdapterPosition());

            // getUri is treated as a local file path, and Picasso loads that file from disk into
            // the rounded view.
            Picasso.get().load(new File(item.getUri())).into(mIvImg);

            // The position is read when the tap happens, so it reflects any moves made after
            // binding.
            AppTool.setViewClick(mIvImg, v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener
                            .onClick(getAdapterPosition(), TYPE_PHOTO);
                }

            });

            // The adapter does not change its own data on delete; removing the item and notifying
            // the list is the listener's job.
            AppTool.setViewClick(mIvDelete, view -> {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(getAdapterPosition(), TYPE_DELETE);
                }
            });
        }
    }

    /**
     * With no listener set, both image taps and delete taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, int type);
    }

    private OnItemClickListener mOnItemClickListener;
}
