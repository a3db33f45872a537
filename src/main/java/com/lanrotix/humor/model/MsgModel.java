/*
 * Holds either a conversation row or a single chat message, and tells a multi-type adapter which
 * layout to use by returning type from getItemType. Every field except unread has a setter, so a
 * message can be built in code as well as parsed.
 */
package com.lanrotix.humor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

// 私信: a conversation row, or one message of a chat (type 1 left / 2 right)
public class MsgModel implements MultiItemEntity {

    private String userid;
    private String friend_id;
    private String avatar;
    private String nickname;
    private String content;
    private String time;
    /**
     * create_at is a long kept beside the time string. The two are separate fields, and nothing
     * here keeps them in step.
     */
    private long create_at;
    /**
     * unread has no setter, so it keeps whatever value was parsed, or 0.
     */
    private int unread;
    private int send_static;
    private int error_static;
    /**
     * type stays 0, which is neither of the two item types, until setType is called.
     */
    private int type;

    @Override
    public int getItemType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public int getUnread() {
        return unread;
    }

    public int getSend_static() {
        return send_static;
    }

    public void setSend_static(int send_static) {
        this.send_static = send_static;
    }

    public int getError_static() {
        return error_static;
    }

    public void setError_static(int error_static) {
        this.error_static = error_static;
    }

    public void setType(int type) {
        this.type = type;
    }
}
