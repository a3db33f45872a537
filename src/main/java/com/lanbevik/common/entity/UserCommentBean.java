/*
 * Maps the user's comments as a list under data.data. Each entry joins the comment's own text and
 * images with a summary of the post it is on, including that post's topic, images and video. The
 * entries can only be read once mapped.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/User/comment_list: the user's comments with the posts they are on.
 */
public class UserCommentBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<Comment> data;

        public List<Comment> getData() { return data; }

        public static class Comment {
            /**
             * Holds two separate ids: id for this entry and post_id for the post the comment is
             * on.
             */
            private int id;
            private int post_id;
            private int type;
            private String post_content;
            private int subject_id;
            private String subject_name;
            private int subject_status;
            private String avatar;
            /**
             * Kept as the text the server sent; nothing here parses it.
             */
            private String create_at;
            /**
             * thumb holds the post's images and comment_image holds the comment's images, as two
             * separate lists; either one may be null.
             */
            private List<String> thumb;
            private String video;
            private String video_img;
            private String comment_content;
            private List<String> comment_image;

            public int getId() { return id; }

            public int getPost_id() { return post_id; }

            public int getType() { return type; }

            public String getPost_content() { return post_content; }

            public int getSubject_id() { return subject_id; }

            public String getSubject_name() { return subject_name; }

            public int getSubject_status() { return subject_status; }

            public String getAvatar() { return avatar; }

            public String getCreate_at() { return create_at; }

            public List<String> getThumb() { return thumb; }

            public String getVideo() { return video; }

            public String getVideo_img() { return video_img; }

            public String getComment_content() { return comment_content; }

            public List<String> getComment_image() { return comment_image; }
        }
    }
}
