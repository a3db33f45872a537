/*
 * Read-only image and android_url pair. With no setters, the fields stay null unless filled
 * reflectively, as by JSON parsing.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;

// 帖子详情里的广告 ("adArr")
public class ADSModel implements Serializable {

    private String image;
    private String android_url;

    public String getImage() {
        return image;
    }

    public String getAndroid_url() {
        return android_url;
    }
}
