/*
 * Models one page of home-feed posts as a response object. HomeBean adds a Result to the fields
 * inherited from BaseResult, and Result holds the page's PostBean list together with total_page
 * and num. Each PostBean is one post, and its type field also serves as its MultiItemEntity item
 * type, so a multi-type list adapter reads the same value that the TYPE_ constants name. Several
 * PostBean accessors carry names that differ from the fields they read and write, so data keyed by
 * field name and data keyed by accessor name meet only through those pairs.
 */
package com.lanrotix.humor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeBean extends BaseResult {

    /**
     * Null until setData runs or something fills the field, so reading getData().getData() needs a
     * null check at both levels.
     */
    private Result data;

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    /**
     * Page payload. Nothing here ties total_page to the size of the list, so a null or empty list
     * can sit beside any page count.
     */
    public static class Result {

        private List<PostBean> data;
        private int total_page;
        /**
         * num is kept as a String, unlike the int total_page, so numeric use needs parsing first.
         */
        private String num;

        public List<PostBean> getData() {
            return data;
        }

        public String getNum() {
            return num;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setData(List<PostBean> data) {
            this.data = data;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * One feed post. Because it is Serializable, an instance can be written with Java
         * serialization, which also needs every object reachable through its non-transient fields
         * to be serializable.
         */
        public static class PostBean implements Serializable, MultiItemEntity {

            /**
             * These are the three named values for type. Because type is a plain int, any other
             * value is stored and returned by getItemType just as it came.
             */
            public static final int TYPE_IMAGE = 1;
            public static final int TYPE_VIDEO = 2;
            public static final int TYPE_TEXT = 3;

            /**
             * No initializer, so this is null until set.
             */
            private List<ADSModel> adArr;
            private String avatar;
            /**
             * Stored under collect_num but reached only through getTrample_num and setTrample_num.
             */
            private int collect_num;
            /**
             * A String here, while the PostBean in PostListResult holds comment_num as an int, so
             * moving values between the two needs conversion.
             */
            private String comment_num;
            /**
             * Starts as an empty string, so getGod_comment returns "" rather than null for a post
             * that never set it, unless null is written later.
             */
            private String god_comment = "";
            private String content;
            /**
             * time is read and written through getUpdate_at and setUpdate_at. create_at is a
             * separate field with its own accessors.
             */
            private String time;
            private int id;
            /**
             * Backs both getType and getItemType, so setting it changes both results.
             */
            private int type;
            private int status;
            private int is_collect;
            private String create_at;
            private int subject_status;
            private int is_public;
            /**
             * topic_id and name are what getSubject_id and getSubject_name expose.
             */
            private int topic_id;
            private int sex;
            /**
             * An int flag here, whereas ThemeModel keeps is_attention as a String.
             */
            private int is_attention;
            private String name;
            private String nickname;
            /**
             * Initialized to an empty list, so getThumb on a new instance returns an empty list,
             * not null. setThumb(null), or any other write of null, undoes that.
             */
            private List<PhotoInfo> imgArr = new ArrayList<>();
            private int userid;
            private String video;
            private String android;
            /**
             * A VideoModel object, kept apart from the video string and video_img.
             */
            private VideoModel videoArr;
            private String video_img;
            private String praise;
            private int is_praise;
            private int is_black;
            private int share_num;
            private int praise_num;
            private int is_step;
            private int is_recomment;

            public List<ADSModel> getAdArr() {
                return adArr;
            }

            public String getAndroid() {
                return android;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getGod_comment() {
                return god_comment;
            }

            public int getId() {
                return id;
            }

            public int getIs_attention() {
                return is_attention;
            }

            public int getIs_black() {
                return is_black;
            }

            public int getIs_collect() {
                return is_collect;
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

            /**
             * MultiItemEntity hook. It returns the same type field as getType, so a post with type
             * 2 reports item type 2, matching TYPE_VIDEO.
             */
            @Override
            public int getItemType() {
                return type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPraise() {
                return praise;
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

            /**
             * Reads topic_id. The accessor name and the field name differ.
             */
            public int getSubject_id() {
                return topic_id;
            }

            /**
             * Returns the name field.
             */
            public String getSubject_name() {
                return name;
            }

            public int getSubject_status() {
                return subject_status;
            }

            /**
             * Returns the imgArr list itself, not a copy, so a caller's edits change this post.
             */
            public List<PhotoInfo> getThumb() {
                return imgArr;
            }

            /**
             * Returns collect_num.
             */
            public int getTrample_num() {
                return collect_num;
            }

            public int getType() {
                return type;
            }

            /**
             * Returns time, not create_at.
             */
            public String getUpdate_at() {
                return time;
            }

            /**
             * Returns userid.
             */
            public int getUser_id() {
                return userid;
            }

            public String getVideo() {
                return video;
            }

            public VideoModel getVideoArr() {
                return videoArr;
            }

            public String getVideo_img() {
                return video_img;
            }

            public void setAdArr(List<ADSModel> adArr) {
                this.adArr = adArr;
            }

            public void setAndroid(String android) {
                this.android = android;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setGod_comment(String god_comment) {
                this.god_comment = god_comment;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_attention(int is_attention) {
                this.is_attention = is_attention;
            }

            public void setIs_black(int is_black) {
                this.is_black = is_black;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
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

            public void setPraise(String praise) {
                this.praise = praise;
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

            /**
             * Writes topic_id, the field that getSubject_id reads.
             */
            public void setSubject_id(int subject_id) {
                this.topic_id = subject_id;
            }

            /**
             * Writes the name field, the field that getSubject_name reads.
             */
            public void setSubject_name(String subject_name) {
                this.name = subject_name;
            }

            public void setSubject_status(int subject_status) {
                this.subject_status = subject_status;
            }

            /**
             * Stores the caller's list itself, so later changes to that list show through
             * getThumb.
             */
            public void setThumb(List<PhotoInfo> thumb) {
                this.imgArr = thumb;
            }

            /**
             * Writes collect_num.
             */
            public void setTrample_num(int trample_num) {
                this.collect_num = trample_num;
            }

            /**
             * Also changes what getItemType returns.
             */
            public void setType(int type) {
                this.type = type;
            }

            public void setUpdate_at(String update_at) {
                this.time = update_at;
            }

            public void setUser_id(int user_id) {
                this.userid = user_id;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideoArr(VideoModel videoArr) {
                this.videoArr = videoArr;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }
        }
    }

}
