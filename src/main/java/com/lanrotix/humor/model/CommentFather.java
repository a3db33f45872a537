/*
 * Holds one comment: its author, time, text, praise flag and count, reply count, list of replies,
 * the post it belongs to and the user it answers. Each accessor reads or writes one field
 * directly. Several accessor names differ from their fields, such as getMc_text for content and
 * getIs_god for is_top. Because the class is Serializable, any non-null value in commentReply,
 * postData or to must itself be serializable, or writing throws NotSerializableException.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 评论信息
public class CommentFather implements Serializable {

    private String id; //评论id
    private String userid; //用户id
    private String avatar; //用户头像
    private String nickname; //用户昵称
    private String time; //评论时间
    private String is_praise;//是否点过赞0非1是
    /**
     * An int, so it reads 0 until setPraise_num is called.
     */
    private int praise;//点赞量
    private String is_top; //是否是上神，0非1是
    /**
     * Starts as an empty list, so getCommentSons returns non-null until setCommentSons is given
     * null. The setter keeps the caller's list itself.
     */
    private List<CommentSon> commentReply = new ArrayList<CommentSon>(); //帖子回复信息
    private String content; //评论信息
    private String mc_uId;
    private String mc_connect_id; //评论帖子id
    /**
     * Set separately from commentReply, and nothing here keeps it equal to that list's size.
     */
    private int reply_num; //回复量
    private String is_recommend;

    /**
     * Null until set. It has two accessor pairs, getPostData/setPostData and
     * getPostBean/setPostBean, so a write through either pair is seen by both.
     */
    private HomeBean.Result.PostBean postData;  // 帖子信息

    //被评论人
    private UserModel to = new UserModel();
    /**
     * Returns a default UserModel rather than null until setTo replaces it.
     */
    public UserModel getTo() {
        return to;
    }

    public void setTo(UserModel to) {
        this.to = to;
    }

    public HomeBean.Result.PostBean getPostData() {
        return postData;
    }

    public void setPostData(HomeBean.Result.PostBean postData) {
        this.postData = postData;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The parameter is user_id, but it is stored in the userid field.
     */
    public void setUserid(String user_id) {
        this.userid = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public HomeBean.Result.PostBean getPostBean() {
        return postData;
    }

    public void setPostBean(HomeBean.Result.PostBean postData) {
        this.postData = postData;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_num() {
        return praise;
    }

    public void setPraise_num(int praise) {
        this.praise = praise;
    }

    /**
     * Returns the is_top field.
     */
    public String getIs_god() {
        return is_top;
    }

    public void setIs_god(String is_top) {
        this.is_top = is_top;
    }

    public List<CommentSon> getCommentSons() {
        return commentReply;
    }

    public void setCommentSons(List<CommentSon> commentReply) {
        this.commentReply = commentReply;
    }

    /**
     * Returns the time field.
     */
    public String getMc_created() {
        return time;
    }

    public void setMc_created(String time) {
        this.time = time;
    }

    public String getMc_id() {
        return id;
    }

    public void setMc_id(String id) {
        this.id = id;
    }

    public String getMc_uId() {
        return mc_uId;
    }

    public void setMc_uId(String mc_uId) {
        this.mc_uId = mc_uId;
    }

    public String getMc_connect_id() {
        return mc_connect_id;
    }

    public void setMc_connect_id(String mc_connect_id) {
        this.mc_connect_id = mc_connect_id;
    }

    public String getMc_text() {
        return content;
    }

    public void setMc_text(String content) {
        this.content = content;
    }

}
