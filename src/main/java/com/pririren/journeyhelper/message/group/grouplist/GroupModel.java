/*
 * One group the user belongs to, filled from server JSON through the setters: id, name and
 * picture, all as text.
 */
package com.pririren.journeyhelper.message.group.grouplist;

/**
 * Group row from myGroups. chat_id is the group's id.
 */
public class GroupModel {

    private String chat_id;
    private String name;
    private String pic;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
