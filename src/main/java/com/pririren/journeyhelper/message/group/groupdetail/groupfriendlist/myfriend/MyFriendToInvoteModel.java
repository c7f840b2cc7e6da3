package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend;

/**
 * Friend row on the invite screen. addStatus is set here, not by the server: 0 not chosen, 1 chosen, 2 already in the group.
 */
public class MyFriendToInvoteModel {

    private String friend_id;
    private String remark_name;
    private String nick_name;
    private String photo_path;
    private int addStatus;

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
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

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }
}
