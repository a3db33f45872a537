/*
 * Video-area click handler: inside activity.toLogin it calls getVideoNum with the watch endpoint,
 * postBean and the video layout. A missing "new_ip" becomes the text "null" through
 * String.valueOf.
 */
package com.lanrotix.humor.ui.activity;

import android.view.View;

import com.orhanobut.hawk.Hawk;

class HomeVideoClickListener implements View.OnClickListener {
    final HomeDetailActivity activity;

    HomeVideoClickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toLogin(()->{
            activity.getVideoNum("http://" + String.valueOf((Object) Hawk.get("new_ip")) + ":8088/zk5ei/video/watch", activity.postBean, activity.home_item_video_rl);
        });
    }
}
