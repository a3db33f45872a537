/*
 * Holds one message entry, all as strings. Five accessor pairs map onto differently named fields:
 * getCreated reads create_at, and getMm_content, getMm_id, getMm_status and getMm_title read
 * content, id, status and title. The pairs for weight, mm_listorder, html and updated match their
 * field names.
 */
package com.lanrotix.humor.model;

public class MessageModel {

    private String weight;
    private String create_at;
    /**
     * mm_listorder and weight are Strings, so ordering by them compares text, not numbers, unless
     * the caller parses them.
     */
    private String mm_listorder;
    private String title;
    private String updated;
    private String id;
    private String status;
    private String html;
    private String content;

    public String getCreated() {
        return create_at;
    }

    public String getHtml() {
        return html;
    }

    public String getMm_content() {
        return content;
    }

    public String getMm_id() {
        return id;
    }

    public String getMm_listorder() {
        return mm_listorder;
    }

    public String getMm_status() {
        return status;
    }

    public String getMm_title() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    public String getWeight() {
        return weight;
    }

    public void setCreated(String create_at) {
        this.create_at = create_at;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setMm_content(String content) {
        this.content = content;
    }

    public void setMm_id(String id) {
        this.id = id;
    }

    public void setMm_listorder(String mm_listorder) {
        this.mm_listorder = mm_listorder;
    }

    public void setMm_status(String status) {
        this.status = status;
    }

    public void setMm_title(String title) {
        this.title = title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
