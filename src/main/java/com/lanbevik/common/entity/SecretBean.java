/*
 * Maps a topic page: detail holds the topic's image, name, counts and whether the user joined, and
 * post holds a list that parses like HomeBean.Result.PostBean.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Theme/detail (types 1-3): the topic and a page of its posts.
 */
public class SecretBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null when the answer has no detail key, even when post is present.
         */
        private DetailBean detail;
        private List<PostBean> post;

        public DetailBean getDetail() { return detail; }

        public List<PostBean> getPost() { return post; }

        public static class DetailBean {
            private String image;
            private String name;
            private int people_num;
            private int post_num;
            /**
             * An int flag, and a missing key reads as 0.
             */
            private int is_join;

            public String getImage() { return image; }

            public String getName() { return name; }

            public int getPeople_num() { return people_num; }

            public int getPost_num() { return post_num; }

            public int getIs_join() { return is_join; }
        }

        public static class PostBean extends HomeBean.Result.PostBean {
        }
    }
}
