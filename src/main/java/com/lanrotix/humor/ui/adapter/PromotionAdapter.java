/*
 * Fills a promotion row with the item's name, phone and time. The time is cut to its first ten
 * characters, so a timestamp that begins with a yyyy-MM-dd date shows only that date. An empty
 * name or phone blanks its view, while an empty time leaves the time view unchanged.
 */
package com.lanrotix.humor.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.PromotionModel;
import com.lanbevik.humor.email.R;

import java.util.List;

public class PromotionAdapter extends BaseQuickAdapter<PromotionModel, BaseViewHolder> {
    public PromotionAdapter(@Nullable List<PromotionModel> data) {
        super(R.layout.promotion_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionModel item) {
        TextView promotion_name_tv = helper.getView(R.id.promotion_name_tv);
        TextView promotion_phone_tv = helper.getView(R.id.promotion_phone_tv);
        // All three views are looked up again on every bind, because a holder is reused for
        // different items as the list scrolls.
        TextView promotion_time_tv = helper.getView(R.id.promotion_time_tv);

        // A null or empty name or phone clears the view so a reused holder shows no earlier row's text.
        if (!TextUtils.isEmpty(item.getName()))
            promotion_name_tv.setText(item.getName());
        else
            promotion_name_tv.setText("");

        if (!TextUtils.isEmpty(item.getPhone()))
            promotion_phone_tv.setText(item.getPhone());
        else
            promotion_phone_tv.setText("");

        // 只显示日期部分（前10个字符）
        if (!TextUtils.isEmpty(item.getTime()))
            promotion_time_tv.setText(item.getTime().substring(0, 10));
    }
}
