/*
 * One user returned by a search, filled from server JSON through the setters. It holds their id,
 * username, nickname, photo and sex, plus the current user's relation to them.
 */
package com.pririren.journeyhelper.message.frends.searchfriend;

/**
 * User found by search. status: empty none, "0" applied, "1" friend, "2" refused.
 */
public class SearchFriendModel {

    private String id;
    private String username;
    private String nick_name;
    private String photo_path;
    private String sex;
    /**
     * An empty string and "0" are different states, so a check must tell them apart. The field
     * stays null when the key is absent.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
