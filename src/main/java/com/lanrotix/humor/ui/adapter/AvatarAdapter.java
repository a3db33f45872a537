/*
 * Binds each avatar image address to a cell of the avatar_item layout, loading it into avatar_img
 * with the launcher icon passed as the default image.
 */
package com.lanrotix.humor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class AvatarAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public AvatarAdapter(List<String> data) {
        super(R.layout.avatar_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView user_avatar = helper.getView(R.id.avatar_img);
        ImageLoadUtil.loadImageView(item,user_avatar,R.mipmap.ic_launcher);
    }
}
