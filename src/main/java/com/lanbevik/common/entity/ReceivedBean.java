/*
 * Maps the likes that the user's posts received: a list under data.data, where each entry pairs
 * the liking user's id, name and avatar with a summary of the liked post and its topic. The
 * entries can only be read once mapped.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Praise/post_praise: the likes the user's posts received.
 */
public class ReceivedBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<PostBean> data;

        public List<PostBean> getData() { return data; }

        /**
         * Unlike the other PostBean classes in these files, this one does not extend
         * HomeBean.Result.PostBean, so it parses only the keys listed below.
         */
        public static class PostBean {
            private int user_id;
            private String user_name;
            private String avatar;
            private int type;
            private int post_id;
            private String post_content;
            private int subject_id;
            private String subject_name;
            private int subject_status;
            /**
             * Null when the key is absent, so check it before iterating.
             */
            private List<String> thumb;
            private String video;
            private String video_img;
            /**
             * Kept as the text the server sent; nothing here parses it.
             */
            private String create_at;

            public int getUser_id() { return user_id; }

            public String getUser_name() { return user_name; }

            public String getAvatar() { return avatar; }

            public int getType() { return type; }

            public int getPost_id() { return post_id; }

            public String getPost_content() { return post_content; }

            public int getSubject_id() { return subject_id; }

            public String getSubject_name() { return subject_name; }

            public int getSubject_status() { return subject_status; }

            public List<String> getThumb() { return thumb; }

            public String getVideo() { return video; }

            public String getVideo_img() { return video_img; }

            public String getCreate_at() { return create_at; }
        }
    }
}
