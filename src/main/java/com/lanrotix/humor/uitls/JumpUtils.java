/*
 * Starts NewVideoPlayerActivity with the video URL, the cover image URL and a transition flag. The
 * given view is animated into it as a shared element named by IMG_TRANSITION.
 */
package com.lanrotix.humor.uitls;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.lanrotix.humor.ui.activity.NewVideoPlayerActivity;

public class JumpUtils {

    /**
     * Opens the video page, the cover view moving into it as a shared element.
     */
    public static void goToVideoPlayer(Activity activity, View view, String videoUrl, String imgUrl) {
        Intent intent = new Intent(activity, NewVideoPlayerActivity.class);
        intent.putExtra(NewVideoPlayerActivity.VIDEO_URL, videoUrl);
        intent.putExtra(NewVideoPlayerActivity.VIDEO_IMG_URL, imgUrl);
        intent.putExtra(NewVideoPlayerActivity.TRANSITION, true);
        // The target screen must give its view the same transition name. On platforms without
        // scene transitions, ActivityCompat starts the activity without the animation.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, NewVideoPlayerActivity.IMG_TRANSITION);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
