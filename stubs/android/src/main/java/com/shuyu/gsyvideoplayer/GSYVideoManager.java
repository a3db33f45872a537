// Stand-in for GSYVideoPlayer's GSYVideoManager: tracks the one playing player (nothing decodes video).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYBaseVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(true);
        }
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    public static boolean isFullState(Activity activity) {
        return fullPlayer(activity) != null;
    }

    /** Leaves the full window player shown in this activity, if any. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = context instanceof Activity ? fullPlayer((Activity) context) : null;
        if (full == null) {
            return false;
        }
        full.clearFullscreen();
        return true;
    }

    private static GSYBaseVideoPlayer fullPlayer(Activity activity) {
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GSYBaseVideoPlayer
                    && ((GSYBaseVideoPlayer) content.getChildAt(i)).isIfCurrentIsFullscreen()) {
                return (GSYBaseVideoPlayer) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The player that plays now (set by the players themselves). */
    public void setCurrent(GSYBaseVideoPlayer player) {
        current = player;
    }

    public GSYBaseVideoPlayer getCurrent() {
        return current;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public int getPlayPosition() {
        return current == null ? -1 : current.getPlayPosition();
    }

    public String getPlayTag() {
        return current == null ? "" : current.getPlayTag();
    }

    public boolean isPlaying() {
        // Reads the player's state flag, as nothing plays here; the real manager asks its
        // underlying media player whether it is playing.
        return current != null && current.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public void releaseMediaPlayer() {
        // Only clears the current player and resets its state; the real manager also releases the
        // decoder that plays the media.
        if (current != null) {
            GSYBaseVideoPlayer old = current;
            current = null;
            old.release();
        }
    }
}
