/*
 * Holds six string values about a post's video: its source, cover image, size, play count and play
 * time. Only getters are exposed, and Serializable lets it be passed whole in serialized form.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;

// 帖子视频信息 ("videoArr")
public class VideoModel implements Serializable {

    private String video;
    private String video_img;
    /**
     * Width and height are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String video_width;
    private String video_height;
    private String play_num;
    private String play_time;

    public String getVideo() {
        return video;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_width() {
        return video_width;
    }

    public String getVideo_height() {
        return video_height;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getPlay_time() {
        return play_time;
    }
}
