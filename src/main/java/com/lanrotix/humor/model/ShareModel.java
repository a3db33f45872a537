/*
 * Holds share settings as strings. getMs_help reads content, getMs_share_url reads share_url and
 * getMs_updated reads create_time, while the other accessors match their fields.
 */
package com.lanrotix.humor.model;

public class ShareModel {

    private String ms_forum_url;
    /**
     * create_time is what getMs_updated returns. ms_time is a separate field with its own
     * accessors, and no code here keeps the two in step.
     */
    private String create_time;
    private String share_url;
    private String content;
    private String ms_title;
    private String ms_id;
    private String ms_time;

    public String getMs_forum_url() {
        return ms_forum_url;
    }

    public String getMs_help() {
        return content;
    }

    public String getMs_id() {
        return ms_id;
    }

    public String getMs_share_url() {
        return share_url;
    }

    public String getMs_time() {
        return ms_time;
    }

    public String getMs_title() {
        return ms_title;
    }

    public String getMs_updated() {
        return create_time;
    }

    public void setMs_forum_url(String ms_forum_url) {
        this.ms_forum_url = ms_forum_url;
    }

    public void setMs_help(String content) {
        this.content = content;
    }

    public void setMs_id(String ms_id) {
        this.ms_id = ms_id;
    }

    public void setMs_share_url(String share_url) {
        this.share_url = share_url;
    }

    public void setMs_time(String ms_time) {
        this.ms_time = ms_time;
    }

    public void setMs_title(String ms_title) {
        this.ms_title = ms_title;
    }

    public void setMs_updated(String create_time) {
        this.create_time = create_time;
    }
}
