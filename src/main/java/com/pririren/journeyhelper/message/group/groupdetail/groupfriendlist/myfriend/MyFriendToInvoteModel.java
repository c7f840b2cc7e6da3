/*
 * A friend row from MyFriendModel with an invite selection state added on top.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend;

import com.pririren.journeyhelper.message.frends.myfriend.MyFriendModel;

/**
 * Friend row on the invite screen. addStatus is set here, not by the server: 0 not chosen, 1 chosen, 2 already in the group.
 */
public class MyFriendToInvoteModel extends MyFriendModel {

    /**
     * An int field, so it starts at 0 on every new object.
     */
    private int addStatus;

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }
}
