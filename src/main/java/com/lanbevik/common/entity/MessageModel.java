/*
 * Holds one message as five strings with accessors named after their fields; each getter returns
 * the stored value and each setter replaces it.
 */
package com.lanbevik.common.entity;

public class MessageModel {

    private String mm_id;
    private String mm_title;
    private String mm_content;
    /**
     * The order value is text, so comparing two messages by it directly is lexicographic: "10"
     * comes before "9" unless both are parsed as numbers first.
     */
    private String mm_listorder;
    private String mm_status;

    public String getMm_id() {
        return mm_id;
    }

    public void setMm_id(String mm_id) {
        this.mm_id = mm_id;
    }

    public String getMm_title() {
        return mm_title;
    }

    public void setMm_title(String mm_title) {
        this.mm_title = mm_title;
    }

    public String getMm_content() {
        return mm_content;
    }

    public void setMm_content(String mm_content) {
        this.mm_content = mm_content;
    }

    public String getMm_listorder() {
        return mm_listorder;
    }

    public void setMm_listorder(String mm_listorder) {
        this.mm_listorder = mm_listorder;
    }

    public String getMm_status() {
        return mm_status;
    }

    public void setMm_status(String mm_status) {
        this.mm_status = mm_status;
    }
}
