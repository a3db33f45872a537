/*
 * Holds one app entry as strings plus a list of image strings, with accessors that mostly use
 * different names from the fields they read and write; each getter returns its field directly and
 * each setter replaces it without checking.
 */
package com.lanbevik.common.entity;

import java.util.ArrayList;

public class AppModel {

    private String title;
    private String ico;
    private String brief;
    /**
     * Starts as an empty list, so getMa_images returns an empty list rather than null unless
     * setMa_images passes null; the getter hands out this same list object, so a caller adding to
     * it changes the model.
     */
    private ArrayList<String> detail=new ArrayList<>();
    private String id;
    /**
     * Read and written through getMa_down_url and setMa_down_url, not through accessors named
     * after the field.
     */
    private String android;
    private String ma_numb;
    private String ma_type;

    /**
     * Version, size and download count are kept as text, so arithmetic or sorting needs parsing by
     * the caller: as strings "10" sorts before "9".
     */
    private String ma_version;
    private String ma_size;
    private String ma_down_counts;
    private String create_at;
    private String update_at;

    public String getMa_type() {
        return ma_type;
    }

    public void setMa_type(String ma_type) {
        this.ma_type = ma_type;
    }

    public String getMa_numb() {
        return ma_numb;
    }

    public void setMa_numb(String ma_numb) {
        this.ma_numb = ma_numb;
    }

    public String getMa_down_url() {
        return android;
    }

    public void setMa_down_url(String ma_down_url) {
        this.android = ma_down_url;
    }

    public String getMa_id() {
        return id;
    }

    public void setMa_id(String ma_id) {
        this.id = ma_id;
    }

    public String getMa_title() {
        return title;
    }

    public void setMa_title(String ma_title) {
        this.title = ma_title;
    }

    public String getMa_icon() {
        return ico;
    }

    public void setMa_icon(String ma_icon) {
        this.ico = ma_icon;
    }

    public ArrayList<String> getMa_images() {
        return detail;
    }

    public void setMa_images(ArrayList<String> ma_images) {
        this.detail = ma_images;
    }

    public String getMa_text() {
        return brief;
    }

    public void setMa_text(String ma_text) {
        this.brief = ma_text;
    }

    public String getMa_version() {
        return ma_version;
    }

    public void setMa_version(String ma_version) {
        this.ma_version = ma_version;
    }

    public String getMa_size() {
        return ma_size;
    }

    public void setMa_size(String ma_size) {
        this.ma_size = ma_size;
    }

    public String getMa_down_counts() {
        return ma_down_counts;
    }

    public void setMa_down_counts(String ma_down_counts) {
        this.ma_down_counts = ma_down_counts;
    }

    public String getMa_created() {
        return create_at;
    }

    public void setMa_created(String ma_created) {
        this.create_at = ma_created;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }
}
