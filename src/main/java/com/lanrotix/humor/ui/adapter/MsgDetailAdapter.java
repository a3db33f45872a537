/*
 * Binds a chat conversation using two layouts picked by each MsgModel's item type: 1 for left-side
 * bubbles and 2 for right-side bubbles. Each row may hide its timestamp when the message is close
 * in time to an earlier one. Bubble backgrounds change after layout, by line count. Right-side
 * rows also show error and sending indicators from the model's status fields. The public view
 * fields hold whichever row was bound last.
 */
package com.lanrotix.humor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.MsgModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class MsgDetailAdapter extends BaseMultiItemQuickAdapter<MsgModel, BaseViewHolder> {
    /**
     * Each convert call overwrites this and progressBar with the views of the row being bound, so
     * they always refer to the most recently bound row.
     */
    public ImageView msg_error_img;
    public ProgressBar progressBar;
    private static final int TYPE_LEFT = 1;
    private static final int TYPE_RIGHT = 2;

    public MsgDetailAdapter(List<MsgModel> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout from the item type each MsgModel reports, so
        // types other than 1 and 2 have no layout here.
        addItemType(TYPE_LEFT, R.layout.msg_detail_left_item);
        addItemType(TYPE_RIGHT, R.layout.msg_detail_right_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgModel item) {
        TextView msg_time_tv = helper.getView(R.id.msg_time_tv);
        msg_time_tv.setText(item.getTime());
        // The time is hidden when the entry at adapter position minus 2 was created less than 600
        // units before this one. For example, if the earlier entry is 1000 and this one is 1500,
        // then 1000 + 600 > 1500 and the time is hidden; if this one is 1700, the time is shown.
        // At position 1 the time is always shown.
        if (getData().size() >= helper.getAdapterPosition() && helper.getAdapterPosition() != 1 && getData().get(helper.getAdapterPosition() - 2).getCreate_at() + 600 > item.getCreate_at()) {
            msg_time_tv.setVisibility(View.GONE);
        } else {
            msg_time_tv.setVisibility(View.VISIBLE);
        }

        ImageView msg_avatar_img = helper.getView(R.id.msg_avatar_img);
        helper.addOnClickListener(R.id.msg_avatar_img);
        ImageLoadUtil.loadImageView(item.getAvatar(), msg_avatar_img, R.mipmap.ic_launcher);

        msg_error_img = helper.getView(R.id.msg_error_img);
        helper.addOnClickListener(R.id.msg_error_img);
        TextView msg_content_tv = helper.getView(R.id.msg_content_tv);
        msg_content_tv.setText(item.getContent());
        switch (helper.getItemViewType()) {
            case TYPE_LEFT:
                // getLineCount is only valid after the TextView has been laid out, so the check is
                // posted to run after layout. Two or more lines switch to the multi-line bubble
                // background.
                msg_content_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg_content_tv.getLineCount() >= 2) {
                            msg_content_tv.setBackgroundResource(R.drawable.msg_item_lines_gary_bg);
                        } else {
                            msg_content_tv.setBackgroundResource(R.drawable.msg_item_gray_bg);
                        }
                    }
                });
                break;
            case TYPE_RIGHT:
                msg_content_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg_content_tv.getLineCount() >= 2) {
                            msg_content_tv.setBackgroundResource(R.drawable.msg_item_lines_bg);
                        } else {
                            msg_content_tv.setBackgroundResource(R.drawable.msg_item_bg);
                        }
                    }
                });

                // The loading indicator's id comes from the library module's resources, not the
                // app's R.
                progressBar =  helper.getView(com.lanbevik.library.R.id.loading);
                // The error icon is hidden only when error_static is 1, and the progress bar is
                // hidden only when send_static is 1. Any other value shows them.
                if (item.getError_static() == 1) {
                    msg_error_img.setVisibility(View.GONE);
                } else {
                    msg_error_img.setVisibility(View.VISIBLE);
                }
                if (item.getSend_static() == 1) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
