/*
 * Holds one share record as seven strings, each with a getter and setter of the same name that
 * store and return the value unchanged.
 */
package com.lanbevik.common.entity;

public class ShareModel {
    private String ms_id;
    private String ms_help;
    private String ms_title;
    /**
     * Share and forum addresses are kept as given; nothing here checks that they are well-formed
     * URLs or non-empty.
     */
    private String ms_share_url;
    private String ms_forum_url;
    /**
     * Both times are strings in whatever form they arrive, so ordering records by them is only
     * correct if that form sorts lexicographically.
     */
    private String ms_time;
    private String ms_updated;

    public String getMs_id() {
        return ms_id;
    }

    public void setMs_id(String ms_id) {
        this.ms_id = ms_id;
    }

    public String getMs_help() {
        return ms_help;
    }

    public void setMs_help(String ms_help) {
        this.ms_help = ms_help;
    }

    public String getMs_title() {
        return ms_title;
    }

    public void setMs_title(String ms_title) {
        this.ms_title = ms_title;
    }

    public String getMs_share_url() {
        return ms_share_url;
    }

    public void setMs_share_url(String ms_share_url) {
        this.ms_share_url = ms_share_url;
    }

    public String getMs_forum_url() {
        return ms_forum_url;
    }

    public void setMs_forum_url(String ms_forum_url) {
        this.ms_forum_url = ms_forum_url;
    }

    public String getMs_time() {
        return ms_time;
    }

    public void setMs_time(String ms_time) {
        this.ms_time = ms_time;
    }

    public String getMs_updated() {
        return ms_updated;
    }

    public void setMs_updated(String ms_updated) {
        this.ms_updated = ms_updated;
    }
}
