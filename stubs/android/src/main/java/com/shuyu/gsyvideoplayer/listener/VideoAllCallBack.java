// Stand-in for GSYVideoPlayer's VideoAllCallBack (player events; nothing decodes video).
package com.shuyu.gsyvideoplayer.listener;

/** Player events. objects[0] is the title, objects[1] the player. */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
