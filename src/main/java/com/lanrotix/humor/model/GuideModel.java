/*
 * Holds one entry's title, image, link, creation value and share link as strings. Each getter and
 * setter reads or writes one field directly, usually under a different name: getBu_img_url reads
 * image and getMs_share_url reads share_url. Unlike BannerModel, it is not Serializable.
 */
package com.lanrotix.humor.model;

// banner信息
public class GuideModel {

    private String bu_title;
    private String image;
    private String android;
    private String bu_created;
    private String share_url;

    public String getBu_title() {
        return bu_title;
    }

    public void setBu_title(String bu_title) {
        this.bu_title = bu_title;
    }

    public String getBu_img_url() {
        return image;
    }

    public void setBu_img_url(String image) {
        this.image = image;
    }

    /**
     * Returns the field named android; setBu_web_url writes that same field.
     */
    public String getBu_web_url() {
        return android;
    }

    public void setBu_web_url(String android) {
        this.android = android;
    }

    public String getBu_created() {
        return bu_created;
    }

    public void setBu_created(String bu_created) {
        this.bu_created = bu_created;
    }

    public String getMs_share_url() {
        return share_url;
    }

    public void setMs_share_url(String ms_share_url) {
        this.share_url = ms_share_url;
    }
}
