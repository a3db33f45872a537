// Stand-in for GSYVideoPlayer's GSYVideoHelper (list playback helper): keeps its player and options.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoHelper {
    private final StandardGSYVideoPlayer player;
    private GSYVideoHelperBuilder builder;

    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.player = player;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        // Only stored here; the real helper applies these when it starts an item.
        this.builder = builder;
    }

    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
    }
}
