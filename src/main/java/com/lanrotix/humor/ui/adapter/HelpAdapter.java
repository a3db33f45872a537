/*
 * Shows each help entry as a single line holding its name in the help_item layout.
 */
package com.lanrotix.humor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.HelpModel;
import com.lanbevik.humor.email.R;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpModel, BaseViewHolder> {

    public HelpAdapter(List<HelpModel> data) {
        // Each row uses help_item, and the list passed in becomes the adapter's data.
        super(R.layout.help_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpModel item) {
        TextView help_tv = helper.getView(R.id.help_tv);
        help_tv.setText(item.getName());
    }
}
