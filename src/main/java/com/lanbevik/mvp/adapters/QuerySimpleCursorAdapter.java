/*
 * Shows cursor rows through SimpleCursorAdapter's column-to-view mapping, and wires each row's
 * search_delete view to report the row's position and view to an optional listener.
 */
package com.lanbevik.mvp.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.lanbevik.humor.R;

/**
 * The search history rows; a row's delete icon reports the row to the listener.
 */
public class QuerySimpleCursorAdapter extends SimpleCursorAdapter {
    private OnItemClickListener listener;

    public QuerySimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row = super.getView(position, convertView, parent);
        // The handler is replaced on every getView, so a recycled row reports its current
        // position. The listener is read when the view is tapped, and with none set the tap does
        // nothing.
        row.findViewById(R.id.search_delete).setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(position, row);
        });
        return row;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
