/*
 * Maps a topic's member list, which the answer sends under the post key. Each entry gives a
 * member's id, nickname, avatar, post count and like count.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Theme/detail type 4: the topic's members, under the key "post".
 */
public class SecretMemberBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<PostBean> post;

        public List<PostBean> getPost() { return post; }

        /**
         * Despite its name, this holds a member and not a post, and it does not extend
         * HomeBean.Result.PostBean.
         */
        public static class PostBean {
            private int user_id;
            private String nickname;
            private String avatar;
            private int post_num;
            private int zan_num;

            public int getUser_id() { return user_id; }

            public String getNickname() { return nickname; }

            public String getAvatar() { return avatar; }

            public int getPost_num() { return post_num; }

            public int getZan_num() { return zan_num; }
        }
    }
}
