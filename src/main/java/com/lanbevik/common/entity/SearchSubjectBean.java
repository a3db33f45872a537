/*
 * Maps the topics that match a search: a list under data.data, where each topic has an id, name,
 * image and two counts. The fields can only be read once mapped.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Search/subject: the topics whose name matches.
 */
public class SearchSubjectBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        /**
         * Null when the answer has no list.
         */
        private List<SubjectBean> data;

        public List<SubjectBean> getData() { return data; }

        public static class SubjectBean {
            private int id;
            private String name;
            private String image;
            /**
             * These are ints, so a missing count reads as 0.
             */
            private int people_num;
            private int post_num;

            public int getId() { return id; }

            public String getName() { return name; }

            public String getImage() { return image; }

            public int getPeople_num() { return people_num; }

            public int getPost_num() { return post_num; }
        }
    }
}
