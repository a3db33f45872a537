/*
 * Base for list adapters over mData. onCreateViewHolder inflates the layout for the view type
 * (layout() unless getLayoutByType is overridden) and hands it to createViewHolder; each
 * BaseViewHolder binds its own views. The mutating methods edit mData and then notify the
 * RecyclerView. mContext is only set once a holder has been created, and the navigation helpers
 * depend on it.
 */
package com.lanbevik.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mData: rows are inflated from getLayoutByType (layout() by default), their
 * holders made by createViewHolder and bound with bind().
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mData = new ArrayList<>();
    /**
     * Null until the first onCreateViewHolder, so toActivity and toLogin fail if called before any
     * row exists.
     */
    protected Context mContext;

    protected abstract VH createViewHolder(View itemView, int viewType);

    protected abstract int layout();

    protected int getLayoutByType(int viewType) {
        return layout();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutByType(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position is not passed on, so bind() receives neither the position nor the item.
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    protected List<T> getData() {
        return mData;
    }

    public void reset(List<T> data) {
        // Passing mData itself skips the clear; otherwise both lists would be emptied before
        // addAll copied anything. A null argument just empties the list.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        addData(mData.size(), data);
    }

    /**
     * position must lie in 0..size, or addAll throws IndexOutOfBoundsException. Null data changes
     * nothing but still refreshes every row.
     */
    public void addData(int position, List<T> data) {
        if (data != null) {
            mData.addAll(position, data);
        }
        notifyDataSetChanged();
    }

    public void changeItem(int position, T item) {
        mData.set(position, item);
        // Only this row is refreshed; the other mutators redraw the whole list.
        notifyItemChanged(position);
    }

    public void deleteItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    protected void toActivity(Class<?> cls, Bundle bundle) {
        mContext.startActivity(BaseActivity.intent(mContext, cls, bundle));
    }

    protected void toLogin(Class<?> cls, Bundle bundle) {
        toLogin(() -> toActivity(cls, bundle));
    }

    protected void toLogin(Runnable action) {
        BaseActivity.runLoggedIn(mContext, action);
    }

    /**
     * A row; its views are bound on creation.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor makes the views ready before the first bind().
            ButterKnife.bind(this, itemView);
        }

        public abstract void bind();
    }
}
