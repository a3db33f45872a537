/*
 * Grid item decoration that spaces items by leftRight and topBottom and paints mDivider into those
 * gaps, for vertical and horizontal GridLayoutManager alike. getItemOffsets reserves the space:
 * every item gets a gap on two sides, and first-line and last-span items get the other two. onDraw
 * then draws a full-length line before each non-first line from its span-0 item, and a divider
 * after every item not in the last span. Both methods cast the layout manager, so the parent must
 * use GridLayoutManager.
 */
package com.lanbevik.common.widget.recyclerviewDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {

    /**
     * mColor goes to the superclass, which supplies leftRight, topBottom and mDivider.
     */
    public GridEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        // Without a divider or any laid-out child, nothing is drawn.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }
        final int spanCount = layoutManager.getSpanCount();
        final int childCount = parent.getChildCount();

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int childAdapterPosition = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(childAdapterPosition);
                int spanIndex = lookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                // The subtraction and the /2 are int operations done before the float store. When
                // this is the only decoration, the left width equals leftRight, so the result is
                // (leftRight + 1 - leftRight) / 2 = 0.
                float leftRightOffset = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                float topBottomOffset = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;
                // An item is in the first line when its spans end within the first spanCount
                // slots; with spanCount 3 and span size 1, those are positions 0 to 2.
                boolean firstLine = childAdapterPosition + spanSize <= layoutManager.getSpanCount();
                if (!firstLine) {
                    // One line per row, drawn from its span-0 item, across the parent width inset
                    // by the left decoration on both sides, ending at the child's top minus the
                    // offset.
                    if (spanIndex == 0) {
                        //绘制顶部分割线
                        final int left = layoutManager.getLeftDecorationWidth(child);
                        final int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                        final int top = (int) (child.getTop()-topBottomOffset) -topBottom;
                        final int bottom = top + topBottom;
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }

                // Last column when the item's spans end at spanCount, e.g. span index 2 of 3 with
                // size 1.
                boolean lastColumn = spanIndex + spanSize == spanCount;

                if (!lastColumn) {
                    //绘制右侧分割线
                    final int left = (int) (child.getRight() + leftRightOffset);
                    final int right = left + leftRight;
                    // Items past the first row start the divider topBottomOffset higher so that it
                    // meets the row line; first-row items start at the child's top.
                    final int top = childAdapterPosition + spanSize - 1 >= spanCount ? (int) (child.getTop()-topBottomOffset) : child.getTop();
                    final int bottom = (int) (child.getBottom() + topBottomOffset);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int childAdapterPosition = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(childAdapterPosition);
                int spanIndex = lookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                // Horizontal mirror of the branch above: rows and columns swap, using the right
                // and top decoration sizes.
                float leftRightOffset = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                float topBottomOffset = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                boolean firstLine = childAdapterPosition + spanSize <= layoutManager.getSpanCount();
                if (!firstLine) {
                    // One vertical line per column, drawn from its span-0 item, to the left of the
                    // child across the parent height inset by the top decoration.
                    if (spanIndex == 0) {
                        //绘制left分割线
                        final int left = (int) (child.getLeft()-leftRightOffset)-leftRight;
                        final int right = left + leftRight;
                        final int top = layoutManager.getTopDecorationHeight(child);
                        final int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
                boolean lastColumn = spanIndex + spanSize == spanCount;
                // Every item not in the last span gets a divider directly below it.
                if (!lastColumn) {
                    //绘制底部分割线
                    final int left = childAdapterPosition + spanSize - 1 >= spanCount ? (int) (child.getLeft()-leftRightOffset) : child.getLeft();
                    final int right = (int) (child.getRight() + leftRightOffset);
                    final int top = (int) (child.getBottom() + topBottomOffset);
                    final int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

    }


    /**
     * 为每个子项设置分割线所占的偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Span index and size come from the layout params here, while onDraw asks the
        // SpanSizeLookup.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Example: with spanCount 3 and span size 1, position 2 gives 2 < 3 and gets the top
            // gap, while position 3 gives 3 and does not.
            if ((lp.getSpanSize() + (childPosition) - 1) < spanCount)
                //表示子项为第一行，设置第一行顶部留出空间
                outRect.top = topBottom;//添加分割线
            // Items whose spans end at spanCount get the outer right gap.
            if (((lp.getSpanIndex() + (lp.getSpanSize())) == spanCount))
                outRect.right = leftRight;//添加分割线
            // Every item gets left and bottom gaps, so each gap between neighbours is one
            // leftRight or one topBottom wide.
            outRect.bottom = topBottom;//添加分割线
            outRect.left = leftRight;//添加分割线
        } else {
            // The same position test picks the first column in horizontal mode, which gets the
            // outer left gap.
            if ((lp.getSpanSize() + (childPosition) - 1) < spanCount)
                //表示子项为第一列，设置第一列左侧留出空间
                outRect.left = leftRight;//添加分割线
            // Items whose spans end at spanCount close the column, so they get the outer bottom
            // gap.
            if (((lp.getSpanIndex() + (lp.getSpanSize())) == spanCount))
                outRect.bottom = topBottom;//添加分割线
            outRect.right = leftRight;//添加分割线
            outRect.top = topBottom;//添加分割线
        }
    }
}
