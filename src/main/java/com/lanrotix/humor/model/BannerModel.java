/*
 * Holds one banner's title, image, link, type and creation value as strings, read and written
 * directly by getters and setters. It is Serializable, so instances can be written with Java
 * object serialization.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;

// banner信息
public class BannerModel implements Serializable {

    private String ca_title;
    private String banner;
    private String android;
    private String ca_created;
    private String ca_type;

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

    /**
     * Returns the field named banner.
     */
    public String getCa_img_url() {
        return banner;
    }

    public void setCa_img_url(String banner) {
        this.banner = banner;
    }

    /**
     * Returns the field named android; setCa_web_url writes that same field.
     */
    public String getCa_web_url() {
        return android;
    }

    public void setCa_web_url(String android) {
        this.android = android;
    }

    public String getCa_created() {
        return ca_created;
    }

    public void setCa_created(String ca_created) {
        this.ca_created = ca_created;
    }

}
