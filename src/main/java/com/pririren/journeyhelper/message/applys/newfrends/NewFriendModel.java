/*
 * One friend request, filled from server JSON through the setters: the sender's id, name, photo
 * and the request's status.
 */
package com.pririren.journeyhelper.message.applys.newfrends;

/**
 * Friend request row. status: "0" pending, "1" agreed, "2" refused.
 */
public class NewFriendModel {

    private String member_id;
    private String nick_name;
    private String photo_path;
    /**
     * Text, so it is compared with string codes, not numbers. It stays null when the key is
     * missing.
     */
    private String status;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
