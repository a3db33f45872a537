package com.lanbevik.library.dialog.callback.params;

import android.widget.AdapterView;

/**
 * List entries, shown by their toString, and the item-click listener.
 */
public class ItemsParams {
    public Object[] items;
    public AdapterView.OnItemClickListener listener;
}
