/*
 * Holds one app record as plain strings plus a list of image strings. Most getters and setters
 * carry a ma_ prefix that the fields lack, such as getMa_title for title and getMa_down_url for
 * android. Each accessor reads or writes one field directly, with no checks or conversion.
 */
package com.lanrotix.humor.model;

import java.util.ArrayList;

// 手游信息
public class AppModel {

    private String id;
    private String title;
    private String ico;
    /**
     * Starts as an empty list, so getMa_images returns a non-null list unless setMa_images is
     * given null.
     */
    private ArrayList<String> detail = new ArrayList<String>();
    private String brief;
    private String ma_version;
    private String create_at; //上传时间
    private String ma_size;
    /**
     * Kept as a String, not a number, so nothing here parses or adds to the count.
     */
    private String ma_down_counts;
    private String android;
    private String ma_type;
    private String ma_numb;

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

    /**
     * Reads the field named android; setMa_down_url below writes that same field.
     */
    public String getMa_down_url() {
        return android;
    }

    public void setMa_down_url(String android) {
        this.android = android;
    }

    private String update_at; //修改时间

    public String getMa_id() {
        return id;
    }

    public void setMa_id(String id) {
        this.id = id;
    }

    public String getMa_title() {
        return title;
    }

    public void setMa_title(String title) {
        this.title = title;
    }

    public String getMa_icon() {
        return ico;
    }

    public void setMa_icon(String ico) {
        this.ico = ico;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this model.
     * setMa_images likewise keeps the caller's list.
     */
    public ArrayList<String> getMa_images() {
        return detail;
    }

    public void setMa_images(ArrayList<String> detail) {
        this.detail = detail;
    }

    public String getMa_text() {
        return brief;
    }

    public void setMa_text(String brief) {
        this.brief = brief;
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

    public void setMa_created(String create_at) {
        this.create_at = create_at;
    }

    /**
     * update_at is reached under its own name, while create_at is reached only through
     * getMa_created and setMa_created.
     */
    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }
}
