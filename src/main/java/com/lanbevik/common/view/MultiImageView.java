/*
 * Rebuilds its children on each setData call. It copies the URLs and removes the old views, then
 * lays the pictures out in horizontal rows of up to three square ImageViews. Each image is loaded
 * through GlideLoader and reports its index on tap. getData returns the live list, so changes to
 * it show only after setData runs again.
 */
package com.lanbevik.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbevik.common.utils.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures in rows of three square cells; a tap reports the picture's position.
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private final ArrayList<String> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> urls) {
        data.clear();
        if (urls != null) {
            data.addAll(urls);
        }
        removeAllViews();
        // The cell side comes from the screen width, not this view's width. Example: 1080 px gives
        // (1080-40)/3 = 346 px, plus 2 px margins on each side.
        int cell = (getResources().getDisplayMetrics().widthPixels - 40) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            // Rows start at indexes 0, 3 and 6, so seven pictures give rows of 3, 3 and 1; index 0
            // always creates the first row before it is used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(cell, cell);
            lp.setMargins(2, 2, 2, 2);
            row.addView(image, lp);
            final int position = i;
            image.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            });
            GlideLoader.load(getContext(), data.get(i)).into(image);
        }
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
