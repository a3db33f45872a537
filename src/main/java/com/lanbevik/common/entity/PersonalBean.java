/*
 * Maps the answer of the profile call into a User that holds identity, counts, promotion values
 * and the linked social ids. User has only getters, so a mapped profile cannot be changed in place
 * and has to be fetched again to show new values.
 */
package com.lanbevik.common.entity;

/**
 * /api/User/index: a user's profile as its owner or a visitor sees it.
 */
public class PersonalBean extends BaseResult {
    /**
     * Null when the answer has no data key.
     */
    private User data;

    public User getData() { return data; }

    public static class User {
        private int id;
        private String avatar;
        private String nickname;
        private int sex;
        private String mobile;
        private String password;
        private String signature;
        private String city_name;
        private String integra;
        /**
         * These counts are ints here, unlike the Strings in LoginResult.User, so a missing key
         * reads as 0 and not as null.
         */
        private int attention_num;
        private int fans_num;
        private int zan_num;
        /**
         * An int flag, and a missing key reads as 0, the same as an explicit 0.
         */
        private int is_attention;
        private int is_message;
        private int chat_numb;
        private int chat_numb_total;
        private int play_count;
        private int play_count_total;
        private int mu_promotion_lv;
        /**
         * This is the one promotion value held as a String; the other three promotion fields are
         * ints.
         */
        private String mu_promotion_code;
        private int mu_promotion_lv_numb;
        private int mu_promotion_lv_finish;
        /**
         * Null when the key is absent; LoginResult.User holds the same three ids.
         */
        private String qq_openid;
        private String wechat_openid;
        private String weibo_openid;

        public int getId() { return id; }

        public String getAvatar() { return avatar; }

        public String getNickname() { return nickname; }

        public int getSex() { return sex; }

        public String getMobile() { return mobile; }

        public String getPassword() { return password; }

        public String getSignature() { return signature; }

        public String getCity_name() { return city_name; }

        public String getIntegra() { return integra; }

        public int getAttention_num() { return attention_num; }

        public int getFans_num() { return fans_num; }

        public int getZan_num() { return zan_num; }

        public int getIs_attention() { return is_attention; }

        public int getIs_message() { return is_message; }

        public int getChat_numb() { return chat_numb; }

        public int getChat_numb_total() { return chat_numb_total; }

        public int getPlay_count() { return play_count; }

        public int getPlay_count_total() { return play_count_total; }

        public int getMu_promotion_lv() { return mu_promotion_lv; }

        public String getMu_promotion_code() { return mu_promotion_code; }

        public int getMu_promotion_lv_numb() { return mu_promotion_lv_numb; }

        public int getMu_promotion_lv_finish() { return mu_promotion_lv_finish; }

        public String getQq_openid() { return qq_openid; }

        public String getWechat_openid() { return wechat_openid; }

        public String getWeibo_openid() { return weibo_openid; }
    }
}
