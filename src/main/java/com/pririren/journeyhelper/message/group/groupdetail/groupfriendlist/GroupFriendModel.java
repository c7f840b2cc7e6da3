/*
 * Holds one group member as parsed from the server's list response and serialized again as JSON
 * for the detail and invite screens. Most fields are plain strings with getters and setters. The
 * display name falls back from the remark name to the nickname. A separate local drawable id lets
 * the same type serve as the add-member tile, which has no server data.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist;

import android.text.TextUtils;

public class GroupFriendModel {

    private String id;
    private String chat_id;
    private String group_id;
    private String add_time;
    /**
     * An int flag from the server; nothing in these files reads it.
     */
    private int is_friend;
    private String remark_name;
    private String nick_name;
    private String photo_path;

    /**
     * A drawable resource id, set only on the add tile; for server members it stays 0.
     */
    private int photo_path_local_res;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public String getRemark_name() {
        // An empty or null remark name yields the nickname, so with remark "" and nickname "Lee"
        // the grid shows "Lee". If both are empty, the nickname value is returned as it is, which
        // may be null.
        return TextUtils.isEmpty(remark_name) ? nick_name : remark_name;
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

    public int getPhoto_path_local_res() {
        return photo_path_local_res;
    }

    public void setPhoto_path_local_res(int photo_path_local_res) {
        this.photo_path_local_res = photo_path_local_res;
    }
}
