/*
 * Pairs the friend detail screen with its presenter. Each presenter call answers through one view
 * callback that carries the server's info text.
 */
package com.pririren.journeyhelper.message.frends.myfriend.frienddetial;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class FriendDetialContract {
    interface View extends BaseView {

        /**
         * result is 1 on success and 0 on failure, as FriendDetialPresenter sends it.
         */
        void onLoadData(String info, int result, FriendDetial mFriendDetial);

        void onDelete(String info, int result);

        void onSetRemark(String info, int result, String remark);
    }

    interface Presenter extends BasePresenter<View> {
        void MemberDetail(String id);

        void deleteFriend(String id);

        void setRemark(String id, String remark);
    }
}
