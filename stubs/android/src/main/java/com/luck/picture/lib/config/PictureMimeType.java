// Stand-in for PictureSelector 2.x's PictureMimeType: media kinds and image checks.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 1 for an image MIME type, 2 for a video, 3 for audio. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        return pictureType != null && pictureType.startsWith("audio") ? 3 : 1;
    }

    /** An image more than three times as tall as it is wide. */
    public static boolean isLongImg(LocalMedia media) {
        return media.getWidth() > 0 && media.getHeight() > media.getWidth() * 3;
    }
}
