/*
 * Popup holding a RecyclerView of MessageModel items shown through NoticeAdapter. setContent
 * replaces the shown list, and the close view dismisses the popup.
 */
package com.lanrotix.humor.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanbevik.humor.email.R;
import com.lanrotix.humor.model.MessageModel;
import com.lanrotix.humor.ui.adapter.NoticeAdapter;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * The announcements shown over the main screen at start; "知道了" closes it.
 */
public class NoticPop extends BasePopupWindow {

    private final NoticeAdapter adapter = new NoticeAdapter(new ArrayList<>());

    public NoticPop(Context context) {
        super(context);
        setContentView(R.layout.pop_notice);
        RecyclerView list = (RecyclerView) findViewById(R.id.notice_pop_rv);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        findViewById(R.id.notice_pop_close).setOnClickListener(v -> dismiss());
    }

    public void setContent(ArrayList<MessageModel> notices) {
        // Passes a copy, so later changes to the caller's list don't reach the adapter. notices
        // must not be null.
        adapter.setNewData(new ArrayList<>(notices));
    }
}
