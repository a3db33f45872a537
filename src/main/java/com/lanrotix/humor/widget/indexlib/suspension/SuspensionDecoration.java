/*
 * mDatas must be in the adapter's order and grouped by tag, as IndexBar.setmSourceDatas sorts it.
 * getItemOffsets reserves space above each item that starts a group, and onDraw paints the band
 * into that space beneath the children. onDrawOver paints the first visible child's band over the
 * list's top edge, so the current letter stays visible.
 */
package com.lanrotix.humor.widget.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Puts a letter band above the first item of each letter, and keeps the current letter's band
 * pinned to the top of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint band = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private List<? extends ISuspensionInterface> mDatas;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp in pixels, used both as band height and, in drawBand, for the text's left inset.
        height = (int) (30 * density);
        band.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        text.setColor(Color.DKGRAY);
        text.setTextSize(16 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group. Tags are compared with equals, so a null tag on the
        // item at position throws.
        return position == 0 || !mDatas.get(position).getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns NO_POSITION (-1) for views without a current adapter
        // position. The range checks skip those and any position past the end of mDatas.
        if (position >= 0 && position < mDatas.size() && startsGroup(position)) {
            outRect.set(0, height, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < mDatas.size() && startsGroup(position)) {
                // The band fills the gap that getItemOffsets reserved above the child.
                drawBand(c, parent, child.getTop() - height, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position >= 0 && position < mDatas.size()) {
            // Redrawn every frame with the first visible child's tag, so the pinned letter
            // switches as soon as that child changes.
            drawBand(c, parent, parent.getPaddingTop(), mDatas.get(position).getSuspensionTag());
        }
    }

    private void drawBand(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, band);
        // The text starts half a band height in from the left padding. The ascent/descent offset
        // centres it vertically in the band.
        c.drawText(tag, parent.getPaddingLeft() + height / 2f, top + height / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
