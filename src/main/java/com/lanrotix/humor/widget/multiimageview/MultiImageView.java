/*
 * setList rebuilds the children on each call. It removes old rows, starts a new horizontal row
 * every PER_ROW pictures, adds each image with equal weight, and loads its URL. A click reports
 * the picture's index in the list to whatever listener is set at click time.
 */
package com.lanrotix.humor.widget.multiimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanrotix.humor.model.PhotoInfo;

import java.util.List;

/**
 * A post's pictures, three to a row; a tapped picture is reported with its position.
 */
public class MultiImageView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int PER_ROW = 3;
    private OnItemClickListener listener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<PhotoInfo> list) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // With five pictures, indexes 0 and 3 open rows, giving rows of three and two. Weights
            // are shared only within a row, so the second row's two images each take half its
            // width.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ColorFilterImageView image = new ColorFilterImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            final int position = i;
            // The listener field is read at click time, so setting it after setList still works.
            image.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, position);
            });
            row.addView(image, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            ImageLoadUtil.loadImageView(list.get(i).getMi_image(), image);
        }
    }
}
