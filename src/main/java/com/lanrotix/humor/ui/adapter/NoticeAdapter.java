/*
 * Binds each notice message to a list row: the title as plain text, the content rendered from HTML
 * markup, and the creation time shown as a yyyy-MM-dd day.
 */
package com.lanrotix.humor.ui.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.model.MessageModel;
import com.lanbevik.humor.email.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public NoticeAdapter(List<MessageModel> data) {
        super(R.layout.message_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageModel messageModel) {
        TextView message_list_title = baseViewHolder.getView(R.id.message_list_title);
        message_list_title.setText(messageModel.getMm_title());
        TextView message_list_content = baseViewHolder.getView(R.id.message_list_content);

        // Html.fromHtml interprets the tags in the content, so the markup shows as styled text and
        // not as raw tags.
        message_list_content.setText(Html.fromHtml(messageModel.getMm_content()));
        TextView notice_time = baseViewHolder.getView(R.id.notice_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // getCreated holds a count of seconds as text; Long.decode parses it, and multiplying by
        // 1000 gives the milliseconds Date expects, so "86400" becomes 86,400,000 ms. The day is
        // formatted in the device's default time zone.
        String fmDate = sdf.format(new Date(Long.decode(messageModel.getCreated()) * 1000L));
        notice_time.setText(fmDate);
    }
}
