package com.pririren.journeyhelper.message.home;

/**
 * Pending counts from messageCount: friend requests and group join requests.
 */
public class MessageCountModel {

    private int friend;
    private int group;

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
