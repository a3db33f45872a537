// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an adapter whose rows take the layout of their item's type.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int itemType(int dataPosition) {
        return getData().get(dataPosition).getItemType();
    }

    @Override
    int itemLayout(int viewType) {
        // An unregistered type gives layout 0 here, where the library returns its TYPE_NOT_FOUND.
        return layouts.get(viewType);
    }
}
