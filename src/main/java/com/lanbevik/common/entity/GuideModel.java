/*
 * Holds one guide entry as four strings; the image and android fields are reached through
 * getBu_img_url and getBu_web_url, while bu_title and bu_created have accessors of the same name.
 */
package com.lanbevik.common.entity;

/**
 * No setter checks its value, so null or empty strings are stored as given.
 */
public class GuideModel {

    private String bu_title;
    private String image;
    private String android;
    private String bu_created;

    public String getBu_title() {
        return bu_title;
    }

    public void setBu_title(String bu_title) {
        this.bu_title = bu_title;
    }

    public String getBu_img_url() {
        return image;
    }

    public void setBu_img_url(String bu_img_url) {
        this.image = bu_img_url;
    }

    public String getBu_web_url() {
        return android;
    }

    public void setBu_web_url(String bu_web_url) {
        this.android = bu_web_url;
    }

    public String getBu_created() {
        return bu_created;
    }

    public void setBu_created(String bu_created) {
        this.bu_created = bu_created;
    }
}
