/*
 * Maps one comment thread: the comment itself, with its author, text, images and like state, plus
 * the list of replies under data.data. Replies are Comparable by id, so sorting the list puts them
 * in ascending id order. Only a reply's like count and like flag can change after mapping.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Comment/reply: the comment (reply_type 1) and its replies (reply_type 2).
 */
public class ReplyBean extends BaseResult {
    /**
     * Null when the answer has no data key.
     */
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        /**
         * Has no setters, so the comment's like state cannot be updated in place the way a reply's
         * can.
         */
        private CommentBean comment;
        private List<DataBean> data;

        public CommentBean getComment() { return comment; }

        public List<DataBean> getData() { return data; }

        public static class CommentBean {
            private int user_id;
            private String user_name;
            private String avatar;
            private String create_at;
            private String content;
            /**
             * Null when the key is absent, so check it before iterating.
             */
            private List<String> comment_image;
            private int praise;
            private int is_praise;

            public int getUser_id() { return user_id; }

            public String getUser_name() { return user_name; }

            public String getAvatar() { return avatar; }

            public String getCreate_at() { return create_at; }

            public String getContent() { return content; }

            public List<String> getComment_image() { return comment_image; }

            public int getPraise() { return praise; }

            public int getIs_praise() { return is_praise; }
        }

        /**
         * A reply; replies sort in the order they were made (by id).
         */
        public static class DataBean implements Comparable<DataBean> {
            private int id;
            private int from_user_id;
            private String from_username;
            private String from_user_avatar;
            private String to_username;
            /** 1 reply to the comment, 2 reply to a reply. */
            private int reply_type;
            private String content;
            private List<String> reply_image;
            private String create_at;
            private int praise;
            private int is_praise;

            public int getId() { return id; }

            public int getFrom_user_id() { return from_user_id; }

            public String getFrom_username() { return from_username; }

            public String getFrom_user_avatar() { return from_user_avatar; }

            public String getTo_username() { return to_username; }

            public int getReply_type() { return reply_type; }

            public String getContent() { return content; }

            public List<String> getReply_image() { return reply_image; }

            public String getCreate_at() { return create_at; }

            public int getPraise() { return praise; }

            /**
             * Together with setIs_praise, this lets the like state of a shown reply change without
             * reloading; neither setter changes the other field.
             */
            public void setPraise(int praise) { this.praise = praise; }

            public int getIs_praise() { return is_praise; }

            public void setIs_praise(int is_praise) { this.is_praise = is_praise; }

            @Override
            public int compareTo(DataBean o) {
                // Integer.compare cannot overflow the way id - o.id could. For ids 5 and 9 it
                // returns a negative number, so 5 sorts first. Equal ids give 0, so a sorted set
                // keeps only one of the two.
                return Integer.compare(id, o.id);
            }
        }
    }
}
