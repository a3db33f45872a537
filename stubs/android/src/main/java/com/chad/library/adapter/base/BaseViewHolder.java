// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a row's holder that finds and keeps its views.
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }

    /** A click on this child view goes to onItemChildClick of the RecyclerView's item click listeners. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View v = getView(viewId);
        if (v != null) v.setOnClickListener(clicked -> adapter.onRowClick(this, clicked, true));
        return this;
    }
}
