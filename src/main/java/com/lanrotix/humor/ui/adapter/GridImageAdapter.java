/*
 * Shows picked LocalMedia items as 100dp-high, center-cropped ImageViews. While the list holds
 * fewer than MAX items, it adds one trailing cell whose tap calls onAddPicClick. A position equal
 * to the list size marks that extra cell. Taps on picture cells report the holder's current
 * adapter position.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures of a new post, and after them an "add" cell while fewer than nine are
 * picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int MAX = 9;
    private final Context context;
    private final onAddPicClickListener onAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        // Stores the caller's list itself, not a copy, and doesn't notify the adapter. Callers
        // must refresh the view after setting or editing the list.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private boolean isAddCell(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures give 4 cells, the last being the add cell. 9 pictures give 9
        // cells, so position 9 is never bound and there is no add cell.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell, the add cell included, is a plain ImageView built in code. One view type
        // serves both kinds, so onBindViewHolder must set the image and the listener every time.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(context, 100)));
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        if (isAddCell(position)) {
            image.setImageResource(android.R.drawable.ic_input_add);
            // The listener is reset on every bind because a recycled view may still carry a
            // picture cell's listener.
            image.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
        } else {
            LocalMedia media = list.get(position);
            // Shows the compressed file when compression ran, and the original path otherwise.
            ImageLoadUtil.loadImageView(media.isCompressed() ? media.getCompressPath() : media.getPath(), image);
            image.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it stays correct after items
                    // move. It can be NO_POSITION (-1) during a layout change.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
