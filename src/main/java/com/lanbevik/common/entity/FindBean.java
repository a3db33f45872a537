/*
 * Holds the joined topics: the envelope's data wraps a nested data list, and each entry carries
 * the topic id, name, image, description and post count, all read-only.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/User/join_subject_list: the topics the user joined.
 */
public class FindBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<SubjectBean> data;

        public List<SubjectBean> getData() { return data; }

        public static class SubjectBean {
            private int subject_id;
            private String name;
            private String image;
            private String content;
            /**
             * post_num is the count as sent; without a setter it is not updated locally.
             */
            private int post_num;

            public int getSubject_id() { return subject_id; }

            public String getName() { return name; }

            public String getImage() { return image; }

            public String getContent() { return content; }

            public int getPost_num() { return post_num; }
        }
    }
}
