/*
 * Maps a page of topics under data.data, each with an id, name, image, text and post count, which
 * can only be read once mapped.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Theme/index: a page of topics.
 */
public class TopicResult extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        /**
         * Null when the key is absent, so check it before iterating.
         */
        private List<TopicBean> data;

        public List<TopicBean> getData() { return data; }

        public static class TopicBean {
            private int id;
            private String name;
            private String image;
            private String content;
            /**
             * An int, so a missing count reads as 0.
             */
            private int post_num;

            public int getId() { return id; }

            public String getName() { return name; }

            public String getImage() { return image; }

            public String getContent() { return content; }

            public int getPost_num() { return post_num; }
        }
    }
}
