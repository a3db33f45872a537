/*
 * Shows promotion records in a list through BaseQuickAdapter, which inflates promotion_item for
 * each row and calls convert with the row's holder and model. convert fills the name, phone and
 * time text views.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbevik.common.entity.PromotionModel;
import com.lanbevik.humor.R;

import java.util.List;

public class PromotionAdapter extends BaseQuickAdapter<PromotionModel, BaseViewHolder> {
    public PromotionAdapter(@Nullable List<PromotionModel> data) {
        // data may be null; it is passed straight to the base adapter along with the row layout.
        super(R.layout.promotion_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionModel item) {
        TextView promotion_name_tv = helper.getView(R.id.promotion_name_tv);
        TextView promotion_phone_tv = helper.getView(R.id.promotion_phone_tv);
        TextView promotion_time_tv = helper.getView(R.id.promotion_time_tv);

        // Null or empty name or phone clears the view; a null or empty time skips setText.
        if (!TextUtils.isEmpty(item.getName())) {
            promotion_name_tv.setText(item.getName());
        } else {
            promotion_name_tv.setText("");
        }
        if (!TextUtils.isEmpty(item.getPhone())) {
            promotion_phone_tv.setText(item.getPhone());
        } else {
            promotion_phone_tv.setText("");
        }
        if (!TextUtils.isEmpty(item.getTime())) {
            // Only the first 10 characters of time are shown, so a non-empty time must be at least
            // 10 characters long or substring throws.
            promotion_time_tv.setText(item.getTime().substring(0,10));
        }

    }


}
