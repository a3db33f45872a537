// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView touch listener told of taps on a BaseQuickAdapter's rows and on the child views its holders register with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Rows and registered child views are clickable; the adapter hands their clicks to each
 * listener of this kind added to its RecyclerView (so a tap and performClick() both arrive).
 * Positions are indexes into the adapter's data, headers not counted.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
