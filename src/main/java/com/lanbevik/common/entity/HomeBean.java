/*
 * Carries one page of the feed: data holds the post list, and num holds a count kept as a String
 * exactly as sent. In PostBean, the identity, author, subject and media fields are read-only. The
 * counters and the reader's own flags have setters, so a screen can show a change in place.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * The feed (/api/Post/index): data.data is the page of posts, data.num the count of new ones.
 */
public class HomeBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<PostBean> data;
        /**
         * A String, not an int, so it must be parsed before use; a null or non-numeric value makes
         * Integer.parseInt throw.
         */
        private String num;

        public List<PostBean> getData() { return data; }

        public String getNum() { return num; }

        /**
         * One post as every post list of backend A sends it; the other lists' PostBeans extend it.
         */
        public static class PostBean {
            /**
             * The fields are private, so subclasses such as DetailBean.PostDetail reach them only
             * through these getters and setters.
             */
            private int id;
            private int type;
            private int user_id;
            private String nickname;
            private String avatar;
            private String create_at;
            private String content;
            private int subject_id;
            private String subject_name;
            private int subject_status;
            /**
             * A list of strings that stays null when the answer has no such key; video and
             * video_img are separate single strings.
             */
            private List<String> thumb;
            private String video;
            private String video_img;
            private int praise_num;
            private int trample_num;
            private int is_praise;
            private int is_step;
            private int comment_num;
            private int share_num;
            private int is_attention;

            public int getId() { return id; }

            public int getType() { return type; }

            public int getUser_id() { return user_id; }

            public String getNickname() { return nickname; }

            public String getAvatar() { return avatar; }

            public String getCreate_at() { return create_at; }

            public String getContent() { return content; }

            public int getSubject_id() { return subject_id; }

            public String getSubject_name() { return subject_name; }

            public int getSubject_status() { return subject_status; }

            public List<String> getThumb() { return thumb; }

            public String getVideo() { return video; }

            public String getVideo_img() { return video_img; }

            public int getPraise_num() { return praise_num; }

            /**
             * Each setter changes only this in-memory copy; nothing here sends the new value to
             * the server.
             */
            public void setPraise_num(int praise_num) { this.praise_num = praise_num; }

            public int getTrample_num() { return trample_num; }

            public void setTrample_num(int trample_num) { this.trample_num = trample_num; }

            public int getIs_praise() { return is_praise; }

            public void setIs_praise(int is_praise) { this.is_praise = is_praise; }

            public int getIs_step() { return is_step; }

            public void setIs_step(int is_step) { this.is_step = is_step; }

            public int getComment_num() { return comment_num; }

            public void setComment_num(int comment_num) { this.comment_num = comment_num; }

            public int getShare_num() { return share_num; }

            public void setShare_num(int share_num) { this.share_num = share_num; }

            public int getIs_attention() { return is_attention; }

            public void setIs_attention(int is_attention) { this.is_attention = is_attention; }
        }
    }
}
