/*
 * Holds one banner entry as five strings, with accessors that expose the banner and android fields
 * as getCa_img_url and getCa_web_url while the other three keep their own names.
 */
package com.lanbevik.common.entity;

import java.io.Serializable;

/**
 * Serializable needs no extra code here because every field is a String, which is itself
 * serializable.
 */
public class BannerModel implements Serializable {

    private String android;
    private String banner;
    private String ca_title;
    private String ca_type;
    private String ca_created;

    public String getCa_type() {
        return ca_type;
    }

    public void setCa_type(String ca_type) {
        this.ca_type = ca_type;
    }

    public String getCa_title() {
        return ca_title;
    }

    public void setCa_title(String ca_title) {
        this.ca_title = ca_title;
    }

    public String getCa_img_url() {
        return banner;
    }

    public void setCa_img_url(String ca_img_url) {
        this.banner = ca_img_url;
    }

    public String getCa_web_url() {
        return android;
    }

    public void setCa_web_url(String ca_web_url) {
        this.android = ca_web_url;
    }

    public String getCa_created() {
        return ca_created;
    }

    public void setCa_created(String ca_created) {
        this.ca_created = ca_created;
    }
}
