package com.lanbevik.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanbevik.common.entity.ShareBean;
import com.lanbevik.common.utils.ShareUtils;

/**
 * What differs between builds: sharing goes through the system share sheet; the push service and
 * the third-party recommendation SDK are plain stand-ins (outside services that can't be had) that
 * do nothing.
 */
public class FlavorsDoSomething {

    /**
     * Shares the share page of post id: its title and link.
     */
    public static void showShare(Activity activity, ShareBean.ShareContent content, int id) {
        String text = content == null ? "" : content.getMs_title() + " " + content.getMs_share_url();
        activity.startActivity(ShareUtils.getShareTextIntent(text));
    }

    public static void startPush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void recommendOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public static void recommendOnDestroy(Context context) {
    }
}
