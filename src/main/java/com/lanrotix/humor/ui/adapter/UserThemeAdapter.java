/*
 * Shows the themes a user belongs to as rows with an image, falling back to the launcher icon, the
 * theme name and a member count.
 */
package com.lanrotix.humor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.ThemeModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class UserThemeAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {
    public UserThemeAdapter(List<ThemeModel> data) {
        super(R.layout.user_theme_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        ImageView user_theme_img = helper.getView(R.id.user_theme_img);
        ImageLoadUtil.loadImageView(item.getImage(), user_theme_img, R.mipmap.ic_launcher);

        TextView user_theme_name = helper.getView(R.id.user_theme_name);
        user_theme_name.setText(item.getName());

        TextView user_theme_users_num = helper.getView(R.id.user_theme_users_num);
        // The count is followed by "成员" (members), so 12 becomes "12成员".
        user_theme_users_num.setText(item.getUser_num() + "成员");
    }
}
