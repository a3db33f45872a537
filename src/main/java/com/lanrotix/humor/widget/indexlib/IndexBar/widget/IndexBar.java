/*
 * The setters chain by returning this. setmSourceDatas sorts the given list in place and rebuilds
 * indexes, so setNeedRealIndex must come before it to take effect. onDraw spaces the letters
 * evenly over the padded height, and onTouchEvent maps a touch y back to the same slot. It then
 * shows the hint view and scrolls the layout manager to the first item with that tag.
 */
package com.lanrotix.humor.widget.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrotix.humor.widget.indexlib.suspension.ISuspensionInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A column of index letters beside a list: touching a letter shows it in the hint view and scrolls
 * the list to the first item filed under it. setmSourceDatas sorts the items by letter, "#" last.
 */
public class IndexBar extends View {

    private static final String ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letters drawn, in ALL order. The list stays empty until setmSourceDatas runs, so before
     * then the bar draws nothing and ignores touches.
     */
    private List<String> indexes = new ArrayList<>();
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private List<? extends ISuspensionInterface> mSourceDatas = new ArrayList<>();

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends ISuspensionInterface> datas) {
        mSourceDatas = datas;
        // Sorts the caller's own list, so the adapter showing it must use that same list. The sort
        // is stable, so items keep their order within a letter. Tags outside ALL, lowercase ones
        // included, sort together with "#". A null tag throws NullPointerException in indexOf.
        Collections.sort(datas, (a, b) -> order(a.getSuspensionTag()) - order(b.getSuspensionTag()));
        indexes.clear();
        for (int i = 0; i < ALL.length(); i++) {
            String letter = ALL.substring(i, i + 1);
            // With needRealIndex, only letters that some item carries are listed; otherwise all 27
            // show. Items with unknown tags sort with "#", but position("#") finds only items
            // tagged exactly "#".
            if (!needRealIndex || position(letter) >= 0) {
                indexes.add(letter);
            }
        }
        return this;
    }

    private static int order(String tag) {
        int i = ALL.indexOf(tag);
        // "B" gives 1, while "#" and any unknown tag give 26.
        return i < 0 ? ALL.length() - 1 : i;
    }

    private int position(String letter) {
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getSuspensionTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        // Height of one letter slot: 540 px of padded height over 27 letters gives 20 px slots.
        float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            // Offsetting the baseline by half of ascent plus descent centres each letter
            // vertically on the middle of its slot.
            canvas.drawText(indexes.get(i), getWidth() / 2f, getPaddingTop() + step * i + step / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(GONE);
            return true;
        }
        float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        // Clamped so touches above or below the letters pick the first or last one. With 20 px
        // slots, y = 65 past the top padding gives slot 3, "D" in the full alphabet.
        int i = Math.max(0, Math.min(indexes.size() - 1, (int) ((event.getY() - getPaddingTop()) / step)));
        String letter = indexes.get(i);
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        int position = position(letter);
        if (position >= 0 && mLayoutManager != null) {
            // Offset 0 puts the item at the top of the visible area. Letters with no items only
            // update the hint.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        return true;
    }
}
