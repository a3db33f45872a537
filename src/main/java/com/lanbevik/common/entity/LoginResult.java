/*
 * Holds the answer of the login and registration calls: BaseResult's fields plus a User that
 * carries the profile, the linked social-login ids, the counts and a location. Only User has
 * setters, so code that keeps the signed-in user can change single values in place, while data
 * itself can only be read.
 */
package com.lanbevik.common.entity;

/**
 * The answer of the login and registration calls: the signed-in user, which CacheUserUtils keeps.
 */
public class LoginResult extends BaseResult {
    /**
     * Null when the answer carries no data key, so check it before calling getData().getId() or
     * any other getter.
     */
    private User data;

    public User getData() { return data; }

    /**
     * Under Gson's default mapping, which JokeClient uses, each field name is the JSON key, so
     * renaming a field stops that value from being read.
     */
    public static class User {
        private int id;
        private String mobile;
        private String avatar;
        private String nickname;
        private int sex;
        private String province;
        private String city;
        private String area;
        private String birth;
        private String integra;
        private String qq_openid;
        private String wechat_openid;
        private String weibo_openid;
        /**
         * These counts are Strings here but ints in PersonalBean.User, so arithmetic on them needs
         * parsing, and a missing key reads as null.
         */
        private String fans_num;
        private String attention_num;
        private String zan_num;
        private int is_news;
        private String signature;
        // the server may give decimal degrees; CacheUserUtils keeps whole ones, as getLongitude/getLatitude give
        private double longitude;
        private double latitude;
        private String channelId;
        private int chat_numb;

        public int getId() { return id; }

        public void setId(int id) { this.id = id; }

        public String getMobile() { return mobile; }

        public void setMobile(String mobile) { this.mobile = mobile; }

        public String getAvatar() { return avatar; }

        public void setAvatar(String avatar) { this.avatar = avatar; }

        public String getNickname() { return nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public int getSex() { return sex; }

        public void setSex(int sex) { this.sex = sex; }

        public String getProvince() { return province; }

        public void setProvince(String province) { this.province = province; }

        public String getCity() { return city; }

        public void setCity(String city) { this.city = city; }

        public String getArea() { return area; }

        public void setArea(String area) { this.area = area; }

        public String getBirth() { return birth; }

        public void setBirth(String birth) { this.birth = birth; }

        public String getIntegra() { return integra; }

        public void setIntegra(String integra) { this.integra = integra; }

        public String getQq_openid() { return qq_openid; }

        public void setQq_openid(String qq_openid) { this.qq_openid = qq_openid; }

        public String getWechat_openid() { return wechat_openid; }

        public void setWechat_openid(String wechat_openid) { this.wechat_openid = wechat_openid; }

        public String getWeibo_openid() { return weibo_openid; }

        public void setWeibo_openid(String weibo_openid) { this.weibo_openid = weibo_openid; }

        public String getFans_num() { return fans_num; }

        public void setFans_num(String fans_num) { this.fans_num = fans_num; }

        public String getAttention_num() { return attention_num; }

        public void setAttention_num(String attention_num) { this.attention_num = attention_num; }

        public String getZan_num() { return zan_num; }

        public void setZan_num(String zan_num) { this.zan_num = zan_num; }

        public int getIs_news() { return is_news; }

        public void setIs_news(int is_news) { this.is_news = is_news; }

        public String getSignature() { return signature; }

        public void setSignature(String signature) { this.signature = signature; }

        /**
         * The cast drops the fraction toward zero: 116.97 gives 116 and -33.86 gives -33, and a
         * NaN value gives 0.
         */
        public long getLongitude() { return (long) longitude; }

        /**
         * The long widens to double, so a value set here reads back unchanged through getLongitude
         * (for magnitudes up to 2^53).
         */
        public void setLongitude(long longitude) { this.longitude = longitude; }

        public long getLatitude() { return (long) latitude; }

        public void setLatitude(long latitude) { this.latitude = latitude; }

        public String getChannelId() { return channelId; }

        public void setChannelId(String channelId) { this.channelId = channelId; }

        public int getChat_numb() { return chat_numb; }

        public void setChat_numb(int chat_numb) { this.chat_numb = chat_numb; }
    }
}
