/*
 * Wraps the comment page in the standard envelope. Each CommentBean holds the author, time, text,
 * image strings and counters. Only the praise and reply fields can be changed after parsing, so a
 * screen can update a row in place while the other fields keep their parsed values.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Comment/index: a page of a post's comments and the sort they are in.
 */
public class CommentDetailBean extends BaseResult {
    private CommentResult data;

    public CommentResult getData() { return data; }

    public static class CommentResult {
        private List<CommentBean> data;
        /**
         * sort_type is kept as the int sent with the page; nothing here interprets its values.
         */
        private int sort_type;

        public List<CommentBean> getData() { return data; }

        public int getSort_type() { return sort_type; }

        public static class CommentBean {
            private int id;
            private int user_id;
            private String user_name;
            private String avatar;
            private String create_at;
            private String content;
            /**
             * A list of strings per comment; it stays null when the answer carries no such key.
             */
            private List<String> comment_image;
            private int praise;
            private int is_praise;
            private int reply_num;

            public int getId() { return id; }

            public int getUser_id() { return user_id; }

            public String getUser_name() { return user_name; }

            public String getAvatar() { return avatar; }

            public String getCreate_at() { return create_at; }

            public String getContent() { return content; }

            public List<String> getComment_image() { return comment_image; }

            public int getPraise() { return praise; }

            /**
             * praise, is_praise and reply_num are the only writable fields; each setter changes
             * just this in-memory copy.
             */
            public void setPraise(int praise) { this.praise = praise; }

            public int getIs_praise() { return is_praise; }

            public void setIs_praise(int is_praise) { this.is_praise = is_praise; }

            public int getReply_num() { return reply_num; }

            public void setReply_num(int reply_num) { this.reply_num = reply_num; }
        }
    }
}
