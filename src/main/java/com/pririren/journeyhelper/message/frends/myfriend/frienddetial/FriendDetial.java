/*
 * A user's profile, filled from server JSON through the setters: id, photo, the two names and sex.
 * Every field is text, sex included, so values are compared as strings.
 */
package com.pririren.journeyhelper.message.frends.myfriend.frienddetial;

/**
 * User detail from MemberDetail. id is the user's id; sex "0" is male.
 */
public class FriendDetial {

    private String id;
    private String photo_path;
    private String remark_name;
    private String nick_name;
    /**
     * Compared as text; a missing value stays null and equals no code.
     */
    private String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
