// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an adapter that inflates one row layout per item, calls convert for it, and keeps header, footer and empty views in its rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Load animations are not played: these only keep their calls valid. */
    public static final int SCALEIN = 2;
    private static final int HEADER = 0x10000111, FOOTER = 0x10000333, EMPTY = 0x10000555;

    protected Context mContext;
    private List<T> data;
    private final int layoutResId;
    private LinearLayout headers, footers;
    private FrameLayout empty;
    private boolean headerAndEmpty;
    private OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Shows the given list, which the adapter keeps and changes from now on. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    /**
     * Every data change in this stub calls notifyDataSetChanged, whereas
     * BaseRecyclerViewAdapterHelper notifies only the inserted or removed rows, so RecyclerView
     * plays no insert or remove animations for these calls.
     */
    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headers == null) headers = container(new LinearLayout(header.getContext()));
        headers.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footers == null) footers = container(new LinearLayout(footer.getContext()));
        footers.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footers != null) footers.removeAllViews();
        notifyDataSetChanged();
    }

    /** Shown in place of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (empty == null) { // sized once: later calls find it placed in its list, maybe in a wrapper
            empty = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        }
        empty.removeAllViews();
        empty.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the headers stay above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void openLoadAnimation() {
    }

    public void openLoadAnimation(int animationType) {
    }

    public void isFirstOnly(boolean firstOnly) {
    }

    private static LinearLayout container(LinearLayout layout) {
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int headerCount() {
        return headers != null && headers.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showsEmpty() {
        return empty != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return headerAndEmpty ? headerCount() + 1 : 1;
        return headerCount() + data.size() + (footers != null && footers.getChildCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int h = showsEmpty() && !headerAndEmpty ? 0 : headerCount();
        if (position < h) return HEADER;
        if (showsEmpty()) return EMPTY;
        return position - h < data.size() ? itemType(position - h) : FOOTER;
    }

    /** The view type of the item at this index of the data. */
    int itemType(int dataPosition) {
        return 0;
    }

    /** The row layout of this view type. */
    int itemLayout(int viewType) {
        return layoutResId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View special = viewType == HEADER ? headers : viewType == FOOTER ? footers : viewType == EMPTY ? empty : null;
        if (special != null) {
            if (special.getParent() != null) ((ViewGroup) special.getParent()).removeView(special);
            return (K) new BaseViewHolder(special);
        }
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(itemLayout(viewType), parent, false));
        holder.itemView.setOnClickListener(v -> onRowClick(holder, v, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER || type == FOOTER || type == EMPTY) return;
        holder.adapter = this;
        convert(holder, data.get(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = rv;
        mContext = rv.getContext();
    }

    /** Hands a click on a row (or on a child view it registered) to the listeners. */
    void onRowClick(BaseViewHolder holder, View view, boolean child) {
        int position = holder.getAdapterPosition() - headerCount();
        if (position < 0 || position >= data.size()) return;
        if (!child && itemClickListener != null) itemClickListener.onItemClick(this, view, position);
        for (com.chad.library.adapter.base.listener.OnItemClickListener l : touchListeners()) {
            if (child) l.onItemChildClick(this, view, position);
            else l.onSimpleItemClick(this, view, position);
        }
    }

    /** The item click listeners added to the RecyclerView with addOnItemTouchListener. */
    private List<com.chad.library.adapter.base.listener.OnItemClickListener> touchListeners() {
        List<com.chad.library.adapter.base.listener.OnItemClickListener> found = new ArrayList<>();
        if (recyclerView == null) return found;
        try {
            Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            f.setAccessible(true);
            for (Object l : (List<?>) f.get(recyclerView)) {
                if (l instanceof com.chad.library.adapter.base.listener.OnItemClickListener) {
                    found.add((com.chad.library.adapter.base.listener.OnItemClickListener) l);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
