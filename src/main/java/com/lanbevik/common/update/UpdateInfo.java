/*
 * Holds the data for one available update in public fields, with bean-style accessors. Several
 * accessors keep older mv_ names but read and write differently named fields, so both spellings
 * touch the same value. Flags are kept as strings, and the constructor gives them defaults so an
 * instance built without those values still has non-null flags.
 */
package com.lanbevik.common.update;

public class UpdateInfo
{
    public int code;
    public String code_name;
    public String describe;
    public String down_url;
    public String mv_id;
    public long mv_size;
    public String mv_title;
    public String mv_type;
    public String status;
    public String mv_isSilent;
    public String mv_isAutoInstall;
    public String mv_isIgnorable;

    /**
     * A parser that sets only some fields keeps these flag defaults for the others.
     */
    public UpdateInfo() {
        super();
        //是否静默下载
        mv_isSilent = "0";
        //是否自动安装
        mv_isAutoInstall = "1";
        //是否可忽略
        mv_isIgnorable = "1";
    }

    public String getMv_id() {
        return mv_id;
    }

    public void setMv_id(String mv_id) {
        this.mv_id = mv_id;
    }

    /**
     * Upgrade status lives in the status field, and this getter and setter are aliases for it.
     */
    public String getMv_isupgrade() {
        return status;
    }

    public void setMv_isupgrade(String mv_isupgrade) {
        this.status = mv_isupgrade;
    }

    /**
     * The version name is stored in code_name.
     */
    public String getMv_version() {
        return code_name;
    }

    public void setMv_version(String mv_version) {
        this.code_name = mv_version;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The content text is stored in describe.
     */
    public String getMv_content() {
        return describe;
    }

    public void setMv_content(String mv_content) {
        this.describe = mv_content;
    }

    public String getMv_title() {
        return mv_title;
    }

    public void setMv_title(String mv_title) {
        this.mv_title = mv_title;
    }

    /**
     * The download address is stored in down_url.
     */
    public String getMv_down_url() {
        return down_url;
    }

    public void setMv_down_url(String mv_down_url) {
        this.down_url = mv_down_url;
    }

    public String getMv_type() {
        return mv_type;
    }

    public void setMv_type(String mv_type) {
        this.mv_type = mv_type;
    }

    public String getMv_isSilent() {
        return mv_isSilent;
    }

    public void setMv_isSilent(String mv_isSilent) {
        this.mv_isSilent = mv_isSilent;
    }

    public String getMv_isAutoInstall() {
        return mv_isAutoInstall;
    }

    public void setMv_isAutoInstall(String mv_isAutoInstall) {
        this.mv_isAutoInstall = mv_isAutoInstall;
    }

    public String getMv_isIgnorable() {
        return mv_isIgnorable;
    }

    public void setMv_isIgnorable(String mv_isIgnorable) {
        this.mv_isIgnorable = mv_isIgnorable;
    }

    public long getMv_size() {
        return mv_size;
    }

    public void setMv_size(long mv_size) {
        this.mv_size = mv_size;
    }
}
