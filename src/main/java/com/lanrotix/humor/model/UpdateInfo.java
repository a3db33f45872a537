/*
 * Describes an app update record through public fields and accessors. Several mv_-named accessors
 * sit over differently named fields: getMv_content reads describe, getMv_version reads code_name,
 * getMv_isupgrade reads status, getMv_down_url reads down_url and getMv_id reads id. Because the
 * fields are public, code can also read and write them directly without the accessors.
 */
package com.lanrotix.humor.model;

public class UpdateInfo {

    /**
     * code is an int. code_name, which getMv_version returns, is a separate string field.
     */
    public int code;

    public String code_name;
    public String describe;
    /**
     * size is a String and mv_size is a long. They are independent fields, and getMv_size returns
     * only mv_size.
     */
    public String size;
    public String status;

    public String down_url;
    public String id;
    public String mv_type;
    public String mv_title;

    public long mv_size;
    /**
     * The flag defaults are the strings "0" and "1", and they hold until something sets the field.
     * Because they are Strings, they must be compared with equals, not ==.
     */
    public String mv_isSilent = "0";
    public String mv_isAutoInstall = "1";

    public String mv_isIgnorable = "1";

    public int getCode() {
        return code;
    }

    public String getMv_content() {
        return describe;
    }

    public String getMv_down_url() {
        return down_url;
    }

    public String getMv_id() {
        return id;
    }

    public String getMv_isAutoInstall() {
        return mv_isAutoInstall;
    }

    public String getMv_isIgnorable() {
        return mv_isIgnorable;
    }

    public String getMv_isSilent() {
        return mv_isSilent;
    }

    public String getMv_isupgrade() {
        return status;
    }

    public long getMv_size() {
        return mv_size;
    }

    public String getMv_title() {
        return mv_title;
    }

    public String getMv_type() {
        return mv_type;
    }

    public String getMv_version() {
        return code_name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMv_content(String describe) {
        this.describe = describe;
    }

    public void setMv_down_url(String down_url) {
        this.down_url = down_url;
    }

    public void setMv_id(String id) {
        this.id = id;
    }

    public void setMv_isAutoInstall(String mv_isAutoInstall) {
        this.mv_isAutoInstall = mv_isAutoInstall;
    }

    public void setMv_isIgnorable(String mv_isIgnorable) {
        this.mv_isIgnorable = mv_isIgnorable;
    }

    public void setMv_isSilent(String mv_isSilent) {
        this.mv_isSilent = mv_isSilent;
    }

    public void setMv_isupgrade(String status) {
        this.status = status;
    }

    public void setMv_size(long mv_size) {
        this.mv_size = mv_size;
    }

    public void setMv_title(String mv_title) {
        this.mv_title = mv_title;
    }

    public void setMv_type(String mv_type) {
        this.mv_type = mv_type;
    }

    public void setMv_version(String code_name) {
        this.code_name = code_name;
    }
}
