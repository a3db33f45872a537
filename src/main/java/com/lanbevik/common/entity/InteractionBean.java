/*
 * Holds the interaction messages: the envelope's data wraps a nested list. Each entry names the
 * commenter with avatar and time, and carries the comment text, a post id, a list of thumb strings
 * and a type.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Message/index: comments others made on the user's posts.
 */
public class InteractionBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<Interaction> data;

        public List<Interaction> getData() { return data; }

        public static class Interaction {
            private int user_id;
            private String user_name;
            /**
             * username and user_name are mapped as two separate keys, so each is filled only when
             * the answer sends that key.
             */
            private String username;
            private String avatar;
            private String create_at;
            private String comment_content;
            private List<String> thumb;
            private int post_id;
            /**
             * type is kept as the int sent; nothing here checks or maps its values.
             */
            private int type;

            public int getUser_id() { return user_id; }

            public String getUser_name() { return user_name; }

            public String getUsername() { return username; }

            public String getAvatar() { return avatar; }

            public String getCreate_at() { return create_at; }

            public String getComment_content() { return comment_content; }

            public List<String> getThumb() { return thumb; }

            public int getPost_id() { return post_id; }

            public int getType() { return type; }
        }
    }
}
