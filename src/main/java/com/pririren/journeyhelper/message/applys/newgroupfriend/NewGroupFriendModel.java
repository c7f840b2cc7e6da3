/*
 * One request to join a group, filled from server JSON through the setters. It names two parties:
 * id and name belong to the group, while member_id, nick_name, remark_name and photo_path belong
 * to the applicant. Keep the two ids apart when passing them on.
 */
package com.pririren.journeyhelper.message.applys.newgroupfriend;

/**
 * Group join request row. id is the group, member_id the applicant, name the group's name, content the applicant's message.
 */
public class NewGroupFriendModel {

    private String id;
    private String member_id;
    private String name;
    private String content;
    /**
     * Two names for the applicant are kept side by side: remark_name and nick_name.
     */
    private String remark_name;
    private String nick_name;
    private String photo_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }
}
