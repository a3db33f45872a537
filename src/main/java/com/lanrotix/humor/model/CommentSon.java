/*
 * Holds one reply: its id, the sending and addressed users, text, time and like state. Only the
 * like flag and the like count have setters, so liking a reply can update it in place.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;

// 评论的回复 ("commentReply")
public class CommentSon implements Serializable {

    private String c_id;
    private UserModel from;
    private UserModel to;
    private String content;
    private String time;
    /**
     * is_praise is a String, not a boolean, and this class does not fix its values.
     */
    private String is_praise;
    private int praise;

    public String getC_id() {
        return c_id;
    }

    public UserModel getFrom() {
        return from;
    }

    public UserModel getTo() {
        return to;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }
}
