/*
 * Lists conversations with the peer's avatar, nickname, last message time and content, and an
 * unread badge. The badge shows counts from 1 to 99 exactly, shows "99+" above that, and is hidden
 * for zero or negative counts.
 */
package com.lanrotix.humor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.MsgModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MsgModel, BaseViewHolder> {
    public MsgListAdapter(List<MsgModel> data) {
        super(R.layout.msg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgModel item) {
        ImageView msg_user_avatar = helper.getView(R.id.msg_user_avatar);
        ImageLoadUtil.loadImageView(item.getAvatar(), msg_user_avatar, R.mipmap.ic_launcher);
        TextView msg_user_name = helper.getView(R.id.msg_user_name);
        msg_user_name.setText(item.getNickname());
        TextView msg_time_tv = helper.getView(R.id.msg_time_tv);
        msg_time_tv.setText(item.getTime());
        TextView msg_content_tv = helper.getView(R.id.msg_content_tv);
        msg_content_tv.setText(item.getContent());
        TextView msg_unread_tv = helper.getView(R.id.msg_unread_tv);
        // For example, an unread count of 5 shows "5", 150 shows "99+", and 0 hides the badge.
        if (item.getUnread() > 0 && item.getUnread() < 100) {
            msg_unread_tv.setVisibility(View.VISIBLE);
            msg_unread_tv.setText(item.getUnread() + "");
        } else if (item.getUnread() > 99) {
            msg_unread_tv.setVisibility(View.VISIBLE);
            msg_unread_tv.setText("99+");
        } else {
            msg_unread_tv.setVisibility(View.GONE);
        }
    }
}
