/*
 * Popup click handler for report or delete. Logged-out users go to LoginActivity. The post's
 * author runs getPostDelete inside activity.toLogin, and anyone else opens ReportActivity with the
 * post id.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;

class PopReportClickListener implements View.OnClickListener {
    final HomeDetailActivity activity;


    PopReportClickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!UserUtils.isUserLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Ownership compares the stored user id with the author id turned into text, so "7"
        // matches author 7 + "".
        if (UserUtils.getUserId().equals(activity.postBean.getUser_id() + "")) {
            activity.toLogin(()->{
                activity.getPostDelete("http://" + String.valueOf((Object) Hawk.get("new_ip")) + ":8088/zk5ei/post/delete");
            });
        } else {
            Intent intent = new Intent(activity, ReportActivity.class);
            intent.putExtra("post_id", activity.postBean.getId() + "");
            activity.startActivity(intent);
        }
    }
}
