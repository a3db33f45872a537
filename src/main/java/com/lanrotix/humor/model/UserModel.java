/*
 * Holds a user's profile, counters and session token in one Serializable object, including a list
 * of ThemeModel topics, which is also Serializable. Most counts are Strings and some are ints, so
 * arithmetic on a String count needs parsing first. Several accessors are renamed from their
 * fields: getLevel reads god_comment_level, getLy_code reads invite_code, and getMax_sms and
 * getMax_watch read max_sms_num and max_watch_num. Likewise getSms and getWatch read sms_num and
 * watch_num, and getUser_id reads userid.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;
import java.util.List;

public class UserModel implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization keep reading stored instances after
     * compatible field changes. Changing this number makes objects serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3853165412988062660L;
    private String birth;
    private String created;
    /**
     * invite_code is reached through getLy_code and setLy_code. referral_code and acode are
     * separate fields with their own accessors.
     */
    private String invite_code;
    private String avatar;
    /**
     * A String here, while the post beans hold sex as an int.
     */
    private String sex;
    private String age;
    private String is_black;
    private String mobile;
    private String area;
    /**
     * Reached through getUser_id and setUser_id, and kept as a String, unlike the int user ids in
     * the post beans.
     */
    private String userid;
    /**
     * No initializer, so getAlbum returns null until set, unlike ThemeModel's avatar list.
     */
    private List<String> album;
    private String zan_num;
    private String signature;
    private String fans_num;
    /**
     * nickname and token start as empty strings, so a new UserModel returns "" from getNickname
     * and getToken rather than null, until null is written.
     */
    private String nickname = "";
    private String token = "";

    private String acode;
    /**
     * The invite and recommendation figures are ints and default to 0 when never set.
     */
    private int invite_level;
    private int recommend_num;
    private int god_comment_num;
    private int upgrade_num;
    private int invite_rise;
    private int invite_num;

    /**
     * max_recommend_num is an int while max_sms_num and max_watch_num are Strings, so comparing
     * sms_num with max_sms_num means parsing both.
     */
    private int max_recommend_num;
    private String max_sms_num;
    private String max_watch_num;
    private int god_comment_level;
    private String vip;
    private String sms_num;
    private String referral_code;
    private String watch_num;
    private String comment_num;
    private String attention_num;
    private String post_num;
    private String is_attention;
    /**
     * Null until set.
     */
    private List<ThemeModel> topicList;

    public String getAcode() {
        return acode;
    }

    public String getAge() {
        return age;
    }

    public List<String> getAlbum() {
        return album;
    }

    public String getArea() {
        return area;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getCreated() {
        return created;
    }

    public String getFans_num() {
        return fans_num;
    }

    public int getGod_comment_num() {
        return god_comment_num;
    }

    public int getInvite_level() {
        return invite_level;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public int getInvite_rise() {
        return invite_rise;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getIs_black() {
        return is_black;
    }

    /**
     * Returns god_comment_level. There is no separate level field.
     */
    public int getLevel() {
        return god_comment_level;
    }

    /**
     * Reads invite_code.
     */
    public String getLy_code() {
        return invite_code;
    }

    public int getMax_recommend_num() {
        return max_recommend_num;
    }

    /**
     * Reads max_sms_num.
     */
    public String getMax_sms() {
        return max_sms_num;
    }

    /**
     * Reads max_watch_num.
     */
    public String getMax_watch() {
        return max_watch_num;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPost_num() {
        return post_num;
    }

    public int getRecommend_num() {
        return recommend_num;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Reads sms_num.
     */
    public String getSms() {
        return sms_num;
    }

    /**
     * A new instance returns "" here, not null, because of the field's default.
     */
    public String getToken() {
        return token;
    }

    public List<ThemeModel> getTopicList() {
        return topicList;
    }

    public int getUpgrade_num() {
        return upgrade_num;
    }

    /**
     * Reads userid.
     */
    public String getUser_id() {
        return userid;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Reads watch_num.
     */
    public String getWatch() {
        return watch_num;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setGod_comment_num(int god_comment_num) {
        this.god_comment_num = god_comment_num;
    }

    public void setInvite_level(int invite_level) {
        this.invite_level = invite_level;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public void setInvite_rise(int invite_rise) {
        this.invite_rise = invite_rise;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    /**
     * Writes god_comment_level.
     */
    public void setLevel(int level) {
        this.god_comment_level = level;
    }

    /**
     * Writes invite_code.
     */
    public void setLy_code(String ly_code) {
        this.invite_code = ly_code;
    }

    public void setMax_recommend_num(int max_recommend_num) {
        this.max_recommend_num = max_recommend_num;
    }

    public void setMax_sms(String max_sms) {
        this.max_sms_num = max_sms;
    }

    public void setMax_watch(String max_watch) {
        this.max_watch_num = max_watch;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }

    public void setRecommend_num(int recommend_num) {
        this.recommend_num = recommend_num;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSms(String sms) {
        this.sms_num = sms;
    }

    /**
     * Replaces the stored token. Passing null replaces the "" default as well.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setTopicList(List<ThemeModel> topicList) {
        this.topicList = topicList;
    }

    public void setUpgrade_num(int upgrade_num) {
        this.upgrade_num = upgrade_num;
    }

    public void setUser_id(String user_id) {
        this.userid = user_id;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWatch(String watch) {
        this.watch_num = watch;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

}
