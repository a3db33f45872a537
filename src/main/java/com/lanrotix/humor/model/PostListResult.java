/*
 * Models one page of posts as a response object. PostListResult adds a Result to BaseResult's
 * fields, and Result carries the page's PostBean list plus total_page. This PostBean's accessors
 * match its field names one to one. It differs from HomeBean's PostBean in types and defaults:
 * comment_num is an int, thumb is a list of strings rather than PhotoInfo objects, and no field
 * starts with a value. It implements neither Serializable nor MultiItemEntity.
 */
package com.lanrotix.humor.model;

import java.util.List;

public class PostListResult extends BaseResult {

    /**
     * Null until set, so getData() on a new instance returns null.
     */
    private Result data;

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    /**
     * Page payload. Unlike HomeBean's Result it has no num field, and nothing links total_page to
     * the size of data.
     */
    public static class Result {

        /**
         * Null until set, not an empty list, so iterating it without a check throws
         * NullPointerException.
         */
        private List<PostBean> data;
        /**
         * Defaults to 0 when never set.
         */
        private int total_page;

        public List<PostBean> getData() {
            return data;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setData(List<PostBean> data) {
            this.data = data;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Plain post record. It is not Serializable, so writing it with Java serialization throws
         * NotSerializableException, unlike HomeBean's PostBean.
         */
        public static class PostBean {

            private String avatar;
            private int is_step;
            private String nickname;
            /**
             * An int here, while HomeBean's PostBean stores a field of the same name as a String.
             */
            private int comment_num;
            private String video_img;
            /**
             * Stored under its own name, whereas HomeBean's PostBean keeps trample_num in
             * collect_num.
             */
            private int trample_num;
            /**
             * A plain int. This class defines no named constants for it, unlike HomeBean's
             * PostBean.
             */
            private int type;
            private String content;
            private int is_public;
            private int id;
            private String update_at;
            /**
             * subject_id and subject_name are stored under their own names here, while HomeBean's
             * PostBean stores them as topic_id and name.
             */
            private int subject_id;
            private int sex;
            private String subject_name;
            private int is_recomment;
            private int user_id;
            private int status;
            private String video;
            private String create_at;
            private int share_num;
            private int subject_status;
            /**
             * Images as plain strings with no width or height. Null until set.
             */
            private List<String> thumb;
            private int praise_num;
            /**
             * is_praise, is_step, is_public and is_recomment are ints, and nothing in the class
             * limits them to particular values.
             */
            private int is_praise;

            public String getAvatar() {
                return avatar;
            }

            public int getComment_num() {
                return comment_num;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getId() {
                return id;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public int getIs_public() {
                return is_public;
            }

            public int getIs_recomment() {
                return is_recomment;
            }

            public int getIs_step() {
                return is_step;
            }

            public String getNickname() {
                return nickname;
            }

            public int getPraise_num() {
                return praise_num;
            }

            public int getSex() {
                return sex;
            }

            public int getShare_num() {
                return share_num;
            }

            public int getStatus() {
                return status;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public int getSubject_status() {
                return subject_status;
            }

            /**
             * Returns the stored list itself, so a caller's edits change this post.
             */
            public List<String> getThumb() {
                return thumb;
            }

            public int getTrample_num() {
                return trample_num;
            }

            public int getType() {
                return type;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getVideo() {
                return video;
            }

            public String getVideo_img() {
                return video_img;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public void setIs_public(int is_public) {
                this.is_public = is_public;
            }

            public void setIs_recomment(int is_recomment) {
                this.is_recomment = is_recomment;
            }

            public void setIs_step(int is_step) {
                this.is_step = is_step;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPraise_num(int praise_num) {
                this.praise_num = praise_num;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setShare_num(int share_num) {
                this.share_num = share_num;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public void setSubject_status(int subject_status) {
                this.subject_status = subject_status;
            }

            /**
             * Keeps the caller's list rather than a copy.
             */
            public void setThumb(List<String> thumb) {
                this.thumb = thumb;
            }

            public void setTrample_num(int trample_num) {
                this.trample_num = trample_num;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }
        }
    }
}
