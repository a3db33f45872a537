/*
 * Maps a search answer that holds two lists, matching users and matching posts, and either list is
 * null when its key is absent. Posts parse like HomeBean.Result.PostBean. A user's follow flag and
 * follow count have setters, so they can change in place.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Search/index: the users and the posts that match.
 */
public class SearchResult extends BaseResult {
    /**
     * Null when the answer has no data key.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<UserBean> user;
        private List<PostBean> post;

        public List<UserBean> getUser() { return user; }

        public List<PostBean> getPost() { return post; }

        public static class PostBean extends HomeBean.Result.PostBean {
        }

        public static class UserBean {
            private int id;
            private String nickname;
            private String avatar;
            private int is_attention;
            private int attention_num;

            public int getId() { return id; }

            public String getNickname() { return nickname; }

            public String getAvatar() { return avatar; }

            public int getIs_attention() { return is_attention; }

            /**
             * Neither setter changes the other field, so after a follow toggle both is_attention
             * and attention_num must be set.
             */
            public void setIs_attention(int is_attention) { this.is_attention = is_attention; }

            public int getAttention_num() { return attention_num; }

            public void setAttention_num(int attention_num) { this.attention_num = attention_num; }
        }
    }
}
