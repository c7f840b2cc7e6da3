/*
 * Defines the agreement between the member-detail screen and its presenter. Each presenter request
 * answers through the matching View callback with the server message and a result code, where 1
 * means success and 0 means failure.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfrenddetail;

import com.pririren.journeyhelper.message.frends.myfriend.frienddetial.FriendDetial;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class GroupFrendDetailContract {
    interface View extends BaseView {

        /**
         * remark is the text that was sent, so the view can show it once the update succeeds.
         */
        void onSetRemark(String msg, int result, String remark);

        void onDeleteFriend(String msg, int result);

        void onDeleteFromGroup(String msg, int result);

        /**
         * On failure mFriendDetial is null.
         */
        void onLoadData(String msg, int result, FriendDetial mFriendDetial);

        void onAdd(String msg, int result);
    }


    interface Presenter extends BasePresenter<GroupFrendDetailContract.View> {

        void setRemark(String id, String remark);

        void deleteFriend(String id);

        void deleteGroupMember(String chat_id, String group_id);

        void MemberDetail(String id);

        void apply(String id, String remark);
    }

}
